/*
 * Bundles the values of one fee transaction: the emp_id, stu_id and fees_id ids, an amount, a mode
 * string, a cr_db marker, and bank and cheque text. Each field is set and read on its own, and
 * nothing is validated, converted or derived. Ints that are never set read 0, and strings read
 * null.
 */
package com.sylania.server;

public class TakeFeeParams {
    private int emp_id;
    private int stu_id;
    private int fees_id;
    /**
     * An int holds whole units only, so no fraction is kept; zero and negative amounts are stored
     * as given.
     */
    private int tran_amount;
    private String tran_mode;
    private String cr_db;
    private String bank_name;
    /**
     * The date stays unparsed text, so its format is whatever the caller supplies.
     */
    private String tran_cheque_date;
    private String tran_cheque_no;

    public String getTran_cheque_no() {
        return tran_cheque_no;
    }

    public void setTran_cheque_no(String tran_cheque_no) {
        this.tran_cheque_no = tran_cheque_no;
    }

    public String getTran_cheque_date() {
        return tran_cheque_date;
    }

    public void setTran_cheque_date(String tran_cheque_date) {
        this.tran_cheque_date = tran_cheque_date;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCr_db() {
        return cr_db;
    }

    public void setCr_db(String cr_db) {
        this.cr_db = cr_db;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public int getFees_id() {
        return fees_id;
    }

    public void setFees_id(int fees_id) {
        this.fees_id = fees_id;
    }

    public String getTran_mode() {
        return tran_mode;
    }

    public void setTran_mode(String tran_mode) {
        this.tran_mode = tran_mode;
    }

    public int getTran_amount() {
        return tran_amount;
    }

    public void setTran_amount(int tran_amount) {
        this.tran_amount = tran_amount;
    }

    public int getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(int emp_id) {
        this.emp_id = emp_id;
    }
}
