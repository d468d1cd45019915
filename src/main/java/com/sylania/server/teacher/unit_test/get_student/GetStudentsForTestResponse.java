package com.sylania.server.teacher.unit_test.get_student;

import java.util.List;

/**
 * Response with one page of the students of a unit test, with any marks already stored.
 */
public class GetStudentsForTestResponse {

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
     * One student row. The add-result screen edits obtained_marks, remark and absent in place
     * before the upload.
     */
    public static class DataBean {

        private int stu_id;
        private String stu_name;
        private int stu_roll_no;
        private String stu_photo;
        /**
         * Upper bound for the mark typed in the result dialog.
         */
        private int total_marks;
        /**
         * Text, as typed in the result dialog; "0" for an absent student.
         */
        private String obtained_marks;
        private String remark;
        /**
         * Client-side flag set from the result dialog and sent as is_absent 1 or 0.
         */
        private boolean absent;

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

        public int getTotal_marks() {
            return total_marks;
        }

        public void setTotal_marks(int total_marks) {
            this.total_marks = total_marks;
        }

        public String getObtained_marks() {
            return obtained_marks;
        }

        public void setObtained_marks(String obtained_marks) {
            this.obtained_marks = obtained_marks;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isAbsent() {
            return absent;
        }

        public void setAbsent(boolean absent) {
            this.absent = absent;
        }
    }
}
