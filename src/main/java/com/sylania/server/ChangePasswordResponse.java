package com.sylania.server;

/**
 * Response of changePassword.php. data holds the server's text, shown to the user on success and,
 * when status is not 1, as the error.
 */
public class ChangePasswordResponse {

    private int status;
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
