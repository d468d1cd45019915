/*
 * Carries a date String and standard and class ids as plain fields; the ints start at 0 and the
 * date at null, and nothing checks the date's format or the ids' range.
 */
package com.sylania.server;

public class GetStudentsParams {
    private String date;
    private int standardId;
    private int classId;
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStandardId() {
        return standardId;
    }

    public void setStandardId(int standardId) {
        this.standardId = standardId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
