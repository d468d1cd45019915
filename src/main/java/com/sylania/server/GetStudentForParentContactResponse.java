/*
 * Maps a class's student list for parent contact: an int status and rows pairing each student's
 * name, roll number and photo with a guardian name and a phone number. The accessors are plain
 * field reads and writes with no checks.
 */
package com.sylania.server;

import java.util.List;

/**
 * Response of studentList.php: the students of a class with their guardian's contact.
 */
public class GetStudentForParentContactResponse {

    /**
     * A primitive int, so it stays 0 when the reply has no status.
     */
    private int status;
    /**
     * Null until set; readers check for null before looping over the rows.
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
     * One student row; contact_no1 is the number dialled when tapped.
     */
    public static class DataBean {

        private String stu_photo;
        private String stu_name;
        /**
         * An int, so a row missing its roll number reads as 0 rather than null.
         */
        private int stu_roll_no;
        /**
         * Kept as a String rather than a number, so a leading plus sign, zeros or spaces survive
         * exactly as sent.
         */
        private String contact_no1;
        private String gaurdian_name;

        public String getStu_photo() {
            return stu_photo;
        }

        public void setStu_photo(String stu_photo) {
            this.stu_photo = stu_photo;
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

        public String getContact_no1() {
            return contact_no1;
        }

        public void setContact_no1(String contact_no1) {
            this.contact_no1 = contact_no1;
        }

        public String getGaurdian_name() {
            return gaurdian_name;
        }

        public void setGaurdian_name(String gaurdian_name) {
            this.gaurdian_name = gaurdian_name;
        }
    }
}
