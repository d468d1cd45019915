package com.sylania.server.teacher.unit_test.add;

/**
 * Reply to adding a unit test: status 1 on success; data carries the server's text.
 */
public class AddTeacherUnitTestResponse {

    private int status;
    /**
     * Server text: the confirmation on success, and the error shown to the user when status
     * is not 1.
     */
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
