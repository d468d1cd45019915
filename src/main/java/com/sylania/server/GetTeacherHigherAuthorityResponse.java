package com.sylania.server;

import java.util.List;

/**
 * Response of getHigherAuthority.php for a teacher: the staff a leave request can be sent to.
 */
public class GetTeacherHigherAuthorityResponse {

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
     * One authority; user_login_id is the name shown, user_id is what the request sends.
     */
    public static class DataBean {

        private int user_id;
        private String user_login_id;
        /**
         * Selection state kept on the client for the picker list; it is not part of the server
         * reply and starts false.
         */
        private boolean isSelected;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_login_id() {
            return user_login_id;
        }

        public void setUser_login_id(String user_login_id) {
            this.user_login_id = user_login_id;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
