package com.sylania.server;

/**
 * Generic reply for write requests that return no record, such as deletes, gallery changes,
 * chat messages, grievances and fee entries. data holds the server's text, which is shown to the
 * user on success and, when status is not 1, as the error.
 */
public class CommonResponse {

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
