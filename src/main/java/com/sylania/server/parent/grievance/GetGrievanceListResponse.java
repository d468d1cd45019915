/*
 * Models a grievance list result: an int status plus a list of DataBean rows. Each row holds one
 * grievance's ids, title, detail text, semester, creation time and two int flags. Values go in
 * through setters and come out unchanged through getters. The class neither interprets status nor
 * filters rows, so callers decide what the codes and flags mean.
 */
package com.sylania.server.parent.grievance;

import java.util.List;

public class GetGrievanceListResponse {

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

    /**
     * Stores the given list reference itself, so later changes to that list show through getData;
     * a null list stays null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int gr_id;
        private int user_id;
        private String user_type;
        private int stu_id;
        private String gr_title;
        private String gr_detail;
        /**
         * Holds another id as an int. Nothing here checks that it matches any gr_id, and if it is
         * never set it reads 0.
         */
        private int reply_for;
        private int current_sem;
        /**
         * The timestamp is kept as the raw string supplied and is never parsed, so any ordering by
         * time needs parsing by the caller.
         */
        private String created_at;
        /**
         * is_close and is_status are ints, not booleans, so any value, not only 0 or 1, is stored
         * as given.
         */
        private int is_close;
        private int is_status;

        public int getGr_id() {
            return gr_id;
        }

        public void setGr_id(int gr_id) {
            this.gr_id = gr_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public int getStu_id() {
            return stu_id;
        }

        public void setStu_id(int stu_id) {
            this.stu_id = stu_id;
        }

        public String getGr_title() {
            return gr_title;
        }

        public void setGr_title(String gr_title) {
            this.gr_title = gr_title;
        }

        public String getGr_detail() {
            return gr_detail;
        }

        public void setGr_detail(String gr_detail) {
            this.gr_detail = gr_detail;
        }

        public int getReply_for() {
            return reply_for;
        }

        public void setReply_for(int reply_for) {
            this.reply_for = reply_for;
        }

        public int getCurrent_sem() {
            return current_sem;
        }

        public void setCurrent_sem(int current_sem) {
            this.current_sem = current_sem;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getIs_close() {
            return is_close;
        }

        public void setIs_close(int is_close) {
            this.is_close = is_close;
        }

        public int getIs_status() {
            return is_status;
        }

        public void setIs_status(int is_status) {
            this.is_status = is_status;
        }
    }
}
