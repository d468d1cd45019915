package com.sylania.server.student.params;

/**
 * Request parameters for a student's lectures on one date. The date string is sent as given.
 */
public class GetStudentLectureParams {

    private int studentId;
    private String date;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
