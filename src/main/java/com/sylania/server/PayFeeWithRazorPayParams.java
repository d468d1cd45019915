package com.sylania.server;

/**
 * Parameters reported to the server after a successful Razorpay payment. txNo is the Razorpay
 * payment id and amt the amount in rupees, not paise.
 */
public class PayFeeWithRazorPayParams {

    private int feeId;
    private int studentId;
    private String txNo;
    private int amt;

    public int getFeeId() {
        return feeId;
    }

    public void setFeeId(int feeId) {
        this.feeId = feeId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getTxNo() {
        return txNo;
    }

    public void setTxNo(String txNo) {
        this.txNo = txNo;
    }

    public int getAmt() {
        return amt;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }
}
