package com.sylania.server;

/**
 * Request parameters for a teacher's lectures on one date. The manager sends the teacher id as
 * text and the date string exactly as set here.
 */
public class GetTeacherLectureParams {

    private int teacherId;
    private String date;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
