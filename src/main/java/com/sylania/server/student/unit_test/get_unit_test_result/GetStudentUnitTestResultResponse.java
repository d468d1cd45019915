package com.sylania.server.student.unit_test.get_unit_test_result;

/**
 * Response with one student's result for one unit test; data is a single object and may be null.
 */
public class GetStudentUnitTestResultResponse {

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
     * The student's mark and the teacher's remark for the test.
     */
    public static class DataBean {

        /**
         * Text, as the teacher side sends marks; "0" for an absent student.
         */
        private String obtained_marks;
        /**
         * May be null or empty when the teacher left no remark.
         */
        private String remark;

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
    }
}
