/*
 * Maps a teacher's lecture list for a date: an int status and one row per lecture. Each row holds
 * the numeric ids of its standard, class and subject, their names, and the start and end times.
 * The accessors only read and write fields.
 */
package com.sylania.server;

import java.util.List;

/**
 * Response of getTeacherLeture.php: a teacher's lectures on a date.
 */
public class GetTeacherLecture {

    /**
     * A primitive int, so it is 0 when the reply has no status.
     */
    private int status;
    /**
     * Null until set, so readers check for null before listing lectures.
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
     * One lecture; its standard, class and subject are handed to the add-homework screen.
     */
    public static class DataBean {

        /**
         * The three ids and the three names are separate fields with nothing tying them together,
         * so setting an id does not update its name.
         */
        private int std_id;
        private int class_id;
        private int subject_id;
        private String std_name;
        private String class_name;
        private String subject_name;
        /**
         * Times are plain strings as sent, and nothing here checks that start_time comes before
         * end_time. Sorting them as strings follows the clock only if the server pads them to a
         * fixed form such as "09:00", because "9:00" sorts after "10:00".
         */
        private String start_time;
        private String end_time;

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

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getStd_name() {
            return std_name;
        }

        public void setStd_name(String std_name) {
            this.std_name = std_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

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
    }
}
