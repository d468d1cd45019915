/*
 * Carries a leave-status reply: an int status for the call as a whole and a list of the user's
 * leave requests. Each row holds the leave type, reason, start and end dates, approval label,
 * approver remarks, day count and creation date. The accessors only read and write fields and do
 * no validation, so any checks happen wherever the values are used.
 */
package com.sylania.server;

import java.util.List;

/**
 * Response of leaveStatus.php: the leave requests of a user with their approval state.
 */
public class GetLeaveStatusListResponse {

    /**
     * The call's result code, read as an int so an absent key leaves 0; this is a different thing
     * from the String status inside each row.
     */
    private int status;
    /**
     * Null until assigned, so code reading getData must allow for a null list as well as an empty
     * one.
     */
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
     * One leave request. status here is the approval label ("Pending", "Approved", "Rejected")
     * shown as text, unlike the int status of the response.
     */
    public static class DataBean {

        /**
         * An int, so a row without an id reads as 0.
         */
        private int leave_id;
        private String leave_type;
        private String leave_reason;
        /**
         * Start and end dates are stored as the server's strings with no parsing, so comparing or
         * formatting them is left to whoever reads them.
         */
        private String start_date;
        private String end_date;
        /**
         * A text label, so any check against it is a string comparison; the exact spelling and
         * case sent by the server decide whether it matches.
         */
        private String status;
        /**
         * Null until set, since nothing here gives it a default.
         */
        private String approve_remarks;
        /**
         * Taken from the reply as is rather than computed from start_date and end_date, so the two
         * can disagree if the server sends them that way.
         */
        private int total_days;
        private String created_date;

        public int getLeave_id() {
            return leave_id;
        }

        public void setLeave_id(int leave_id) {
            this.leave_id = leave_id;
        }

        public String getLeave_type() {
            return leave_type;
        }

        public void setLeave_type(String leave_type) {
            this.leave_type = leave_type;
        }

        public String getLeave_reason() {
            return leave_reason;
        }

        public void setLeave_reason(String leave_reason) {
            this.leave_reason = leave_reason;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApprove_remarks() {
            return approve_remarks;
        }

        public void setApprove_remarks(String approve_remarks) {
            this.approve_remarks = approve_remarks;
        }

        public int getTotal_days() {
            return total_days;
        }

        public void setTotal_days(int total_days) {
            this.total_days = total_days;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}
