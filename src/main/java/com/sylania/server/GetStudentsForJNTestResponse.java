/*
 * Holds the student list for one JEE/NEET test: an int status and one row per student. Each row
 * carries the student's id, name, roll number and photo, marks for four subjects, a total, a
 * remark and an absent flag. Every field has a plain setter, so rows are mutable and no value is
 * derived from another.
 */
package com.sylania.server;

import java.util.List;

/**
 * Response of getStudentForJNTest.php: the students of a JEE/NEET test with their marks.
 */
public class GetStudentsForJNTestResponse {

    /**
     * A primitive int, so a reply without a status leaves 0.
     */
    private int status;
    /**
     * Null until set; readers check it before iterating.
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
     * One student with the marks of a JEE/NEET test. The add-result screen edits marks, remark and
     * absent in place before they are sent. The third subject is maths for a JEE test and biology
     * otherwise.
     */
    public static class DataBean {

        private int stu_id;
        private String stu_name;
        private int stu_roll_no;
        private String stu_photo;
        /**
         * Marks are ints, so fractional marks cannot be held, and a missing mark reads as 0, the
         * same as a real zero.
         */
        private int phys_marks;
        private int chem_marks;
        /**
         * Both maths_marks and bio_marks exist on every row whatever the test; the subject that
         * does not apply keeps whatever value it was given, or 0 if never set.
         */
        private int maths_marks;
        private int bio_marks;
        /**
         * Stored, not computed: nothing here adds the subject marks. After editing marks in place,
         * total_marks keeps its old value until it is set; for example, marks of 30, 40 and 50
         * give a total of 120 here only if setTotal_marks(120) is called.
         */
        private int total_marks;
        /**
         * Null until set, so an untouched row has no remark rather than an empty one.
         */
        private String remark;
        /**
         * A primitive boolean that reads false unless set; setting it true does not clear or zero
         * the marks fields.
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

        public int getPhys_marks() {
            return phys_marks;
        }

        public void setPhys_marks(int phys_marks) {
            this.phys_marks = phys_marks;
        }

        public int getChem_marks() {
            return chem_marks;
        }

        public void setChem_marks(int chem_marks) {
            this.chem_marks = chem_marks;
        }

        public int getMaths_marks() {
            return maths_marks;
        }

        public void setMaths_marks(int maths_marks) {
            this.maths_marks = maths_marks;
        }

        public int getBio_marks() {
            return bio_marks;
        }

        public void setBio_marks(int bio_marks) {
            this.bio_marks = bio_marks;
        }

        public int getTotal_marks() {
            return total_marks;
        }

        public void setTotal_marks(int total_marks) {
            this.total_marks = total_marks;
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
