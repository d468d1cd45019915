package com.sylania.server;

/**
 * Response of getFeeValidaaionAdmin.php: the paid, unpaid and total amounts of one fee for one
 * student.
 */
public class GetFeesDataResponse {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fee totals as whole amounts; the take-fee screen shows them as text and parses them back as
     * ints.
     */
    public static class DataBean {

        private int paid_fees;
        private int unpaid_fees;
        private int total_fees;

        public int getPaid_fees() {
            return paid_fees;
        }

        public void setPaid_fees(int paid_fees) {
            this.paid_fees = paid_fees;
        }

        public int getUnpaid_fees() {
            return unpaid_fees;
        }

        public void setUnpaid_fees(int unpaid_fees) {
            this.unpaid_fees = unpaid_fees;
        }

        public int getTotal_fees() {
            return total_fees;
        }

        public void setTotal_fees(int total_fees) {
            this.total_fees = total_fees;
        }
    }
}
