package com.sylania.server;

import java.util.List;

/**
 * Response of getNotification.php: a status code and the list of notifications for the user.
 * data is null when the key is absent.
 */
public class NotificationsResponse {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One notification entry. No caller reads a field of it yet, so it maps no keys.
     */
    public static class DataBean {
    }
}
