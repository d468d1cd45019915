package com.sylania.server;

/**
 * Response of getOrganization.php. Callers only check the status.
 */
public class GetOrganizationResponse {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
