/*
 * Carries one test result record under a status code: the outer class wraps a single DataBean that
 * holds the scores, the test's details and the audit fields together. All state is plain fields
 * set through setters, and nothing is computed, checked or copied, so a value read back is exactly
 * the last one stored, or 0 or null if never set. The data field is null whenever setData was not
 * called or was given null, so callers reading through getData need to handle that case.
 */
package com.sylania.server;

public class GetJNUnitTestResultForStudentResponse {

    /**
     * Status code kept as a raw int; no values are interpreted in this class, and it reads 0 until
     * set.
     */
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
     * Flat record mixing the result's own ids and marks with descriptive fields of the test it
     * belongs to.
     */
    public static class DataBean {

        private int jn_test_result_id;
        private int jn_test_id;
        private int stu_id;
        private int phys_marks;
        private int chem_marks;
        private int maths_marks;
        private int bio_marks;
        /**
         * The total is stored on its own and never derived from the four subject marks, so a
         * caller that changes one mark must also set the total if the two must agree; for example,
         * marks 20, 25, 30 and 15 leave total_marks unchanged until setTotal_marks(90) is called.
         */
        private int total_marks;
        private String remark;
        private String test_title;
        private String description;
        /**
         * std_id and class_id are bare ints; this class does not look them up, so they match other
         * records only by equal value.
         */
        private int std_id;
        private int class_id;
        private String exam_subject;
        /**
         * Date and timestamp fields are kept as Strings with no format check, so comparing or
         * sorting them needs parsing first.
         */
        private String test_date;
        private String created_at;
        private int created_by;
        private String updated_at;
        private int updated_by;
        /**
         * Status flag held as an int whose meanings are not defined in this class.
         */
        private int test_status;
        private String student_name;

        public int getJn_test_result_id() {
            return jn_test_result_id;
        }

        public void setJn_test_result_id(int jn_test_result_id) {
            this.jn_test_result_id = jn_test_result_id;
        }

        public int getJn_test_id() {
            return jn_test_id;
        }

        public void setJn_test_id(int jn_test_id) {
            this.jn_test_id = jn_test_id;
        }

        public int getStu_id() {
            return stu_id;
        }

        public void setStu_id(int stu_id) {
            this.stu_id = stu_id;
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

        public String getTest_title() {
            return test_title;
        }

        public void setTest_title(String test_title) {
            this.test_title = test_title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStd_id() {
            return std_id;
        }

        public void setStd_id(int std_id) {
            this.std_id = std_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getExam_subject() {
            return exam_subject;
        }

        public void setExam_subject(String exam_subject) {
            this.exam_subject = exam_subject;
        }

        public String getTest_date() {
            return test_date;
        }

        public void setTest_date(String test_date) {
            this.test_date = test_date;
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

        public int getTest_status() {
            return test_status;
        }

        public void setTest_status(int test_status) {
            this.test_status = test_status;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }
}
