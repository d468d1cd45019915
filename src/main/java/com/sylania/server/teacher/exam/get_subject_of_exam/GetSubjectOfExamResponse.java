package com.sylania.server.teacher.exam.get_subject_of_exam;

import java.util.List;

/**
 * Response with the subjects a teacher can grade for one exam of a standard; the rows come under
 * the JSON key "subject".
 */
public class GetSubjectOfExamResponse {

    private int status;
    private List<SubjectBean> subject;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SubjectBean> getSubject() {
        return subject;
    }

    public void setSubject(List<SubjectBean> subject) {
        this.subject = subject;
    }

    /**
     * One subject of the exam.
     */
    public static class SubjectBean {

        private int sub_id;
        private String subject_name;
        /**
         * Client-side selection flag for the dialog's list; it is not part of the JSON.
         */
        private boolean selected;

        public int getSub_id() {
            return sub_id;
        }

        public void setSub_id(int sub_id) {
            this.sub_id = sub_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
