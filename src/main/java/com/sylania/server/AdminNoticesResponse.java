package com.sylania.server;

import java.util.List;

/**
 * Response of getNoticeForAdmin.php: a status code and the notices of the requested type
 * (general, student or teacher). data is null when the key is absent.
 */
public class AdminNoticesResponse {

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
     * One notice. url is the attachment link that the notice screens hand to the download
     * service.
     */
    public static class DataBean {

        private String url;
        private String title;
        private String description;
        private String date;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
