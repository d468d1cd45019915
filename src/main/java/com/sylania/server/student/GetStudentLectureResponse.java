package com.sylania.server.student;

import java.util.List;

/**
 * Response of getStudentTimetable.php: a status code and the student's lectures for the date
 * asked. data is null when the key is absent.
 */
public class GetStudentLectureResponse {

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
     * One lecture: its subject, start and end time, and the teacher who gives it.
     */
    public static class DataBean {

        private String subject_name;
        private String start_time;
        private String end_time;
        private String emp_name;

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEmp_name() {
            return emp_name;
        }

        public void setEmp_name(String emp_name) {
            this.emp_name = emp_name;
        }
    }
}
