package com.sylania.server.student.exams.get_exam_time_table;

import java.util.List;

/**
 * Response of getExamTimeTable.php: a status code and one entry per paper of the exam. data is
 * null when the key is absent.
 */
public class GetExamTimeTableResponse {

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
     * One paper. The date and times are kept as the server's text; the adapter converts the date
     * for display.
     */
    public static class DataBean {

        private String subject_name;
        private String exam_date;
        private String exam_start_time;
        private String exam_end_time;
        private int total_mark;

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getExam_date() {
            return exam_date;
        }

        public void setExam_date(String exam_date) {
            this.exam_date = exam_date;
        }

        public String getExam_start_time() {
            return exam_start_time;
        }

        public void setExam_start_time(String exam_start_time) {
            this.exam_start_time = exam_start_time;
        }

        public String getExam_end_time() {
            return exam_end_time;
        }

        public void setExam_end_time(String exam_end_time) {
            this.exam_end_time = exam_end_time;
        }

        public int getTotal_mark() {
            return total_mark;
        }

        public void setTotal_mark(int total_mark) {
            this.total_mark = total_mark;
        }
    }
}
