package com.sylania.server;

/**
 * Response of app_version.php: a status code and the latest app version as text. The splash
 * screen parses data as a decimal number, so the server must send something like "1.14".
 */
public class GetVersionResponse {

    private int status;
    /**
     * The version number kept as the server sent it; null or empty when the server has none.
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
