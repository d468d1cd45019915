package com.sylania.server.teacher.exam.get_exam;

import java.util.List;

/**
 * Response with the exams of one standard, as listed in the exam selection dialog.
 */
public class GetExamsOfStandardsResponse {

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
     * One exam of the standard.
     */
    public static class DataBean {

        private int exam_id;
        private String exam_title;
        private int std_id;
        /**
         * Client-side selection flag for the dialog's list; it is not part of the JSON.
         */
        private boolean selected;

        public int getExam_id() {
            return exam_id;
        }

        public void setExam_id(int exam_id) {
            this.exam_id = exam_id;
        }

        public String getExam_title() {
            return exam_title;
        }

        public void setExam_title(String exam_title) {
            this.exam_title = exam_title;
        }

        public int getStd_id() {
            return std_id;
        }

        public void setStd_id(int std_id) {
            this.std_id = std_id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
