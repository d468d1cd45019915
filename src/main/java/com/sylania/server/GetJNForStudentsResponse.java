/*
 * Holds one reply listing a student's JEE/NEET unit tests: an int status for the call and a list
 * of test rows. Every accessor only reads or writes its field, with no checks or conversions.
 */
package com.sylania.server;

import java.util.List;

/**
 * Response of getTestForStudentJN.php: the JEE/NEET unit tests of a student.
 */
public class GetJNForStudentsResponse {

    /**
     * A primitive int, so a reply mapped without a status key leaves it at 0.
     */
    private int status;
    /**
     * Null until set, so a reply without data makes getData return null rather than an empty list;
     * readers check for null before iterating.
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
     * One JEE/NEET test; its id opens the result dialog.
     */
    public static class DataBean {

        /**
         * An int, so a row missing its id reads as 0, which looks the same as a real id of 0.
         */
        private int jn_test_id;
        private String test_title;
        private String description;
        private String exam_subject;
        /**
         * Kept as the raw string from the reply; nothing here parses it, so its format is whatever
         * the server sends.
         */
        private String test_date;

        public int getJn_test_id() {
            return jn_test_id;
        }

        public void setJn_test_id(int jn_test_id) {
            this.jn_test_id = jn_test_id;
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
    }
}
