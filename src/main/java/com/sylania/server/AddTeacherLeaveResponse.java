package com.sylania.server;

/**
 * Response of leaveRequest.php for a teacher's leave request. message is shown to the user on
 * success as well as when status is not 1.
 */
public class AddTeacherLeaveResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
