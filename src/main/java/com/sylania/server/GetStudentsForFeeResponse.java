/*
 * Maps the student list of the fee screen: an int status and one row per student with id, name,
 * roll number and photo. All of these are read and written through plain accessors.
 */
package com.sylania.server;

import java.util.List;

/**
 * Response of getStudentForFee.php: the students of a class for one fee type.
 */
public class GetStudentsForFeeResponse {

    /**
     * A primitive int, so it is 0 when the reply has no status.
     */
    private int status;
    /**
     * Null until set, so readers check for null before using the list.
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
     * One student row of the fee list; stu_id goes to the take-fee screen.
     */
    public static class DataBean {

        /**
         * An int, so a row missing its id reads as 0, which the reader cannot tell apart from a
         * real id of 0.
         */
        private int stu_id;
        private String stu_name;
        private int stu_roll_no;
        /**
         * Kept as the string sent; nothing here resolves it to a full address or loads the image.
         */
        private String stu_photo;

        public int getStu_id() {
            return stu_id;
        }

        public void setStu_id(int stu_id) {
            this.stu_id = stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public int getStu_roll_no() {
            return stu_roll_no;
        }

        public void setStu_roll_no(int stu_roll_no) {
            this.stu_roll_no = stu_roll_no;
        }

        public String getStu_photo() {
            return stu_photo;
        }

        public void setStu_photo(String stu_photo) {
            this.stu_photo = stu_photo;
        }
    }
}
