package com.sylania.server.student.params;

/**
 * Request parameters for a student's attendance in one month. Only the month number (1 to 12) is
 * sent, no year.
 */
public class GetStudentAttendanceParams {

    private int studentId;
    private int month;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
