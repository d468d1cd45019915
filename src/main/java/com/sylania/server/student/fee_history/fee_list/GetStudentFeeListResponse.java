/*
 * Models a reply holding an int status and a list of fee entries, each a plain data holder with
 * getters and setters and no logic. Each DataBean carries a fee's name, amount, paid amount, late
 * fee, date range and fields recording its creation and updates. Amounts and most ids are ints,
 * while the dates and std_id are Strings, so dates must be parsed before they can be compared and
 * amounts can only be whole numbers.
 */
package com.sylania.server.student.fee_history.fee_list;

import java.util.List;

public class GetStudentFeeListResponse {

    private int status;
    /**
     * This stays null until set, and an empty list differs from a missing one, so code that loops
     * over it must check for null first.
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

    public static class DataBean {
        /**
         * This is held separately from fees_amount, and neither value is derived from the other
         * here, so any difference must be computed by the caller; for example, fees_amount 5000
         * and fees_paid_amount 2000 differ by 3000.
         */
        private int fees_paid_amount;

        public int getFees_paid_amount() {
            return fees_paid_amount;
        }

        public void setFees_paid_amount(int fees_paid_amount) {
            this.fees_paid_amount = fees_paid_amount;
        }

        private int fees_id;
        private String fees_name;
        private String fees_description;
        /**
         * std_id is a String while the other ids are ints, so comparing it with an int id needs a
         * conversion first.
         */
        private String std_id;
        /**
         * As an int, the amount cannot hold a fraction such as 1500.50 and overflows beyond
         * 2147483647.
         */
        private int fees_amount;
        /**
         * The start, end and due dates are kept as raw Strings, and this class enforces no format
         * on them.
         */
        private String fees_start_date;
        private String fees_end_date;
        private String fees_due_date;
        private int late_fee;
        private int ledger_id;
        private String current_sem;
        private String created_at;
        private int created_by;
        private String updated_at;
        private int updated_by;
        /**
         * collection_status and is_status are plain ints that default to 0, and this class neither
         * defines nor checks their values.
         */
        private int collection_status;
        private int is_status;

        public int getFees_id() {
            return fees_id;
        }

        public void setFees_id(int fees_id) {
            this.fees_id = fees_id;
        }

        public String getFees_name() {
            return fees_name;
        }

        public void setFees_name(String fees_name) {
            this.fees_name = fees_name;
        }

        public String getFees_description() {
            return fees_description;
        }

        public void setFees_description(String fees_description) {
            this.fees_description = fees_description;
        }

        public String getStd_id() {
            return std_id;
        }

        public void setStd_id(String std_id) {
            this.std_id = std_id;
        }

        public int getFees_amount() {
            return fees_amount;
        }

        public void setFees_amount(int fees_amount) {
            this.fees_amount = fees_amount;
        }

        public String getFees_start_date() {
            return fees_start_date;
        }

        public void setFees_start_date(String fees_start_date) {
            this.fees_start_date = fees_start_date;
        }

        public String getFees_end_date() {
            return fees_end_date;
        }

        public void setFees_end_date(String fees_end_date) {
            this.fees_end_date = fees_end_date;
        }

        public String getFees_due_date() {
            return fees_due_date;
        }

        public void setFees_due_date(String fees_due_date) {
            this.fees_due_date = fees_due_date;
        }

        public int getLate_fee() {
            return late_fee;
        }

        public void setLate_fee(int late_fee) {
            this.late_fee = late_fee;
        }

        public int getLedger_id() {
            return ledger_id;
        }

        public void setLedger_id(int ledger_id) {
            this.ledger_id = ledger_id;
        }

        public String getCurrent_sem() {
            return current_sem;
        }

        public void setCurrent_sem(String current_sem) {
            this.current_sem = current_sem;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getCreated_by() {
            return created_by;
        }

        public void setCreated_by(int created_by) {
            this.created_by = created_by;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(int updated_by) {
            this.updated_by = updated_by;
        }

        public int getCollection_status() {
            return collection_status;
        }

        public void setCollection_status(int collection_status) {
            this.collection_status = collection_status;
        }

        public int getIs_status() {
            return is_status;
        }

        public void setIs_status(int is_status) {
            this.is_status = is_status;
        }
    }
}
