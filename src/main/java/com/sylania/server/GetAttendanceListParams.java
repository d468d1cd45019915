package com.sylania.server;

/**
 * Request parameters for a day's attendance list of one standard, class and subject. subjectId is
 * 0 in one-time attendance mode; the date is sent as a string in the form the calendar builds.
 */
public class GetAttendanceListParams {

    private int stdId;
    private int classId;
    private int subjectId;
    private String date;

    public int getStdId() {
        return stdId;
    }

    public void setStdId(int stdId) {
        this.stdId = stdId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
