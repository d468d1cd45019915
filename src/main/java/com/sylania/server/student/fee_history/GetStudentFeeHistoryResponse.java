/*
 * Models a reply with an int status and a list of fee payment entries, and makes each entry
 * Parcelable so it can be passed between Android components. Only DataBean is Parcelable; the
 * outer response is not. writeToParcel and the Parcel constructor must handle the ten fields in
 * the same order and with the same types, because a Parcel holds values by position, not by name.
 */
package com.sylania.server.student.fee_history;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetStudentFeeHistoryResponse {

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

    public static class DataBean implements Parcelable {
        /**
         * This explicit no-argument constructor is needed because declaring the Parcel constructor
         * removes Java's implicit one, and without it new DataBean() would not compile.
         */
        public DataBean(){

        }

        /**
         * This reads the fields back in the order writeToParcel wrote them: two Strings, two ints,
         * then six Strings. Swapping any two reads corrupts the entry; for example, reading
         * fees_pay_tran_id before tran_cheque_no would swap those two numbers. The read also
         * replaces the "" default of trans_staus with whatever String was written, which may be
         * null.
         */
        protected DataBean(Parcel in) {
            year = in.readString();
            tran_mode = in.readString();
            tran_cheque_no = in.readInt();
            fees_pay_tran_id = in.readInt();
            tran_cheque_date = in.readString();
            tran_bank = in.readString();
            tran_amount = in.readString();
            tran_date = in.readString();
            url = in.readString();
            trans_staus = in.readString();
        }

        public String getTrans_staus() {
            return trans_staus;
        }

        public void setTrans_staus(String trans_staus) {
            this.trans_staus = trans_staus;
        }

        /**
         * Android uses this to rebuild entries from a Parcel; newArray returns an array of the
         * requested size with every slot null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private  String url;

        private String year;
        private int fees_pay_tran_id;

        public int getFees_pay_tran_id() {
            return fees_pay_tran_id;
        }

        public void setFees_pay_tran_id(int fees_pay_tran_id) {
            this.fees_pay_tran_id = fees_pay_tran_id;
        }
        private String tran_mode;
        /**
         * The cheque number is held as an int, so it loses any leading zeros; for example, 001234
         * would be stored as 1234.
         */
        private int tran_cheque_no;
        private String tran_cheque_date;
        private String tran_bank;
        private String tran_amount;
        private String tran_date;
        /**
         * This starts as the empty string rather than null, so getTrans_staus on an entry built
         * with new DataBean() returns "".
         */
        private String trans_staus = "";

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getTran_mode() {
            return tran_mode;
        }

        public void setTran_mode(String tran_mode) {
            this.tran_mode = tran_mode;
        }

        public int getTran_cheque_no() {
            return tran_cheque_no;
        }

        public void setTran_cheque_no(int tran_cheque_no) {
            this.tran_cheque_no = tran_cheque_no;
        }

        public String getTran_cheque_date() {
            return tran_cheque_date;
        }

        public void setTran_cheque_date(String tran_cheque_date) {
            this.tran_cheque_date = tran_cheque_date;
        }

        public String getTran_bank() {
            return tran_bank;
        }

        public void setTran_bank(String tran_bank) {
            this.tran_bank = tran_bank;
        }

        public String getTran_amount() {
            return tran_amount;
        }

        public void setTran_amount(String tran_amount) {
            this.tran_amount = tran_amount;
        }

        public String getTran_date() {
            return tran_date;
        }

        public void setTran_date(String tran_date) {
            this.tran_date = tran_date;
        }

        @Override
        public int describeContents() {
            // This returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(year);
            parcel.writeString(tran_mode);
            parcel.writeInt(tran_cheque_no);
            parcel.writeInt(fees_pay_tran_id);
            parcel.writeString(tran_cheque_date);
            parcel.writeString(tran_bank);
            parcel.writeString(tran_amount);
            parcel.writeString(tran_date);
            parcel.writeString(url);
            parcel.writeString(trans_staus);
        }
    }
}
