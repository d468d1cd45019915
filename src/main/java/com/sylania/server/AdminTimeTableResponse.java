/*
 * Response model for a timetable: a status code, a list of days, and a nested list of lectures.
 * Nothing here links the outer lists of time_table to time_table_days. Pairing them by index, such
 * as day 0 with time_table.get(0), relies on the data supplying both in the same order and length.
 * Times stay as raw strings and are never parsed or compared.
 */
package com.sylania.server;

import java.util.List;

public class AdminTimeTableResponse {

    private int status;

    private List<TimeTableDaysBean> time_table_days;
    /**
     * Each inner list holds the lectures for one outer entry; an empty inner list is allowed and
     * simply has no lectures.
     */
    private List<List<TimeTableBean>> time_table;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TimeTableDaysBean> getTime_table_days() {
        return time_table_days;
    }

    public void setTime_table_days(List<TimeTableDaysBean> time_table_days) {
        this.time_table_days = time_table_days;
    }

    public List<List<TimeTableBean>> getTime_table() {
        return time_table;
    }

    public void setTime_table(List<List<TimeTableBean>> time_table) {
        this.time_table = time_table;
    }

    /**
     * Pairs a numeric day id with its display name; neither value is checked.
     */
    public static class TimeTableDaysBean {

        private int days_id;
        private String days_name;

        public int getDays_id() {
            return days_id;
        }

        public void setDays_id(int days_id) {
            this.days_id = days_id;
        }

        public String getDays_name() {
            return days_name;
        }

        public void setDays_name(String days_name) {
            this.days_name = days_name;
        }
    }

    /**
     * Describes one lecture slot. start_time and end_time are strings, so ordering or overlap
     * checks must parse them elsewhere.
     */
    public static class TimeTableBean {

        private int lecture_id;
        private String start_time;
        private String end_time;
        private String subject_name;
        private String emp_name;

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

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getEmp_name() {
            return emp_name;
        }

        public void setEmp_name(String emp_name) {
            this.emp_name = emp_name;
        }

        public int getLecture_id() {
            return lecture_id;
        }

        public void setLecture_id(int lecture_id) {
            this.lecture_id = lecture_id;
        }
    }
}
