package com.sylania.server;

/**
 * Response of the fee receipt and result PDF requests. output is the link of the generated file,
 * which the screens hand to the download service; the file name is the part after the last '/'.
 */
public class DownloadReceiptResponse {

    private int status;
    private String output;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }
}
