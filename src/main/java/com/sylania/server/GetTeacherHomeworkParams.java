package com.sylania.server;

/**
 * Request parameters for a teacher's homework list on one date.
 */
public class GetTeacherHomeworkParams {

    private int teacherID;
    /**
     * Sent as given, so the caller supplies the format the server expects.
     */
    private String date;

    public int getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(int teacherID) {
        this.teacherID = teacherID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
