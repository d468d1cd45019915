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
     * One notification entry: its title, message text and creation time, as the notifications
     * list shows them.
     */
    public static class DataBean {

        private String title;
        private String message;
        private String created_at;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
