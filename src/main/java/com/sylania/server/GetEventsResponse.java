package com.sylania.server;

import java.util.List;

/**
 * Response of getEvent.php: the school events shown on the events calendar.
 */
public class GetEventsResponse {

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
     * One event. Start and end dates are raw strings in the "yyyy-MM-dd HH:mm:ss" form the calendar
     * parses; event_docs is the attachment link.
     */
    public static class DataBean {

        private String event_title;
        private String event_start_date;
        private String event_end_date;
        private String event_docs;

        public String getEvent_title() {
            return event_title;
        }

        public void setEvent_title(String event_title) {
            this.event_title = event_title;
        }

        public String getEvent_start_date() {
            return event_start_date;
        }

        public void setEvent_start_date(String event_start_date) {
            this.event_start_date = event_start_date;
        }

        public String getEvent_end_date() {
            return event_end_date;
        }

        public void setEvent_end_date(String event_end_date) {
            this.event_end_date = event_end_date;
        }

        public String getEvent_docs() {
            return event_docs;
        }

        public void setEvent_docs(String event_docs) {
            this.event_docs = event_docs;
        }
    }
}
