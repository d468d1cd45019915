package com.sylania.server;

/**
 * Request parameters for one student's JEE/NEET test result, sent as jn_test_id and stud_id.
 */
public class GetStudentJNUnitTestResultParams {

    private int JNUNitTestId;
    private int studentId;

    public int getJNUNitTestId() {
        return JNUNitTestId;
    }

    public void setJNUNitTestId(int JNUNitTestId) {
        this.JNUNitTestId = JNUNitTestId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }
}
