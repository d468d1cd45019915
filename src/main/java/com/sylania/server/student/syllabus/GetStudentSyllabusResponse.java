package com.sylania.server.student.syllabus;

import java.util.List;

/**
 * Response with the syllabus entries of the logged-in student's standard; data may be null or
 * empty when there are none.
 */
public class GetStudentSyllabusResponse {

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
     * One syllabus entry. url is the full download link of its attached file.
     */
    public static class DataBean {

        private String url;
        private String syllabus_title;
        private String syllabus_description;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSyllabus_title() {
            return syllabus_title;
        }

        public void setSyllabus_title(String syllabus_title) {
            this.syllabus_title = syllabus_title;
        }

        public String getSyllabus_description() {
            return syllabus_description;
        }

        public void setSyllabus_description(String syllabus_description) {
            this.syllabus_description = syllabus_description;
        }
    }
}
