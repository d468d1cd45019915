package com.sylania.server.teacher.salary.download;

/**
 * Reply with the download link of one salary slip; data is the full URL of the file.
 */
public class GetDownloadLinkOfSalaryResponse {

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
