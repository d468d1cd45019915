package com.sylania.server;

/**
 * Response of the admin report requests (exam time table, student, employee, attendance, salary
 * and fee reports). output is the link of the generated report file, which the reports screen
 * hands to the download service.
 */
public class DownloadReportResponse {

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
