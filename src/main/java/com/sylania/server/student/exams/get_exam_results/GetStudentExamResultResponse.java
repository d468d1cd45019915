package com.sylania.server.student.exams.get_exam_results;

import java.util.List;

/**
 * Response of getExamResultForStudent.php: a status code and the student's results for one exam.
 * data is null when the key is absent.
 */
public class GetStudentExamResultResponse {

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
     * One result row: a subject with its total and obtained marks.
     */
    public static class DataBean {

        private String subject_name;
        private int total_mark;
        private String obtained_marks;

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public int getTotal_mark() {
            return total_mark;
        }

        public void setTotal_mark(int total_mark) {
            this.total_mark = total_mark;
        }

        public String getObtained_marks() {
            return obtained_marks;
        }

        public void setObtained_marks(String obtained_marks) {
            this.obtained_marks = obtained_marks;
        }
    }
}
