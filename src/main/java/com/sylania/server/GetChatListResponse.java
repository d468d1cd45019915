package com.sylania.server;

import java.util.List;

/**
 * Response of refreshChatHistory.php: the messages between two users, oldest first.
 */
public class GetChatListResponse {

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
     * One message. tag "outgoing_msg" marks a message sent by the current user; any other value,
     * or null, is shown as received. The chat screen also builds one itself for a message just
     * sent.
     */
    public static class DataBean {

        private String msg_text;
        private String tag;

        public String getMsg_text() {
            return msg_text;
        }

        public void setMsg_text(String msg_text) {
            this.msg_text = msg_text;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
