/*
 * Holds one month of attendance as a status code, a per-day list and four day counts, each reached
 * only through a plain getter and setter. Nothing here checks that the counts agree with the list.
 */
package com.sylania.server.student;

import java.util.List;

/**
 * Response of studentAttendance.php for one month: one entry per marked day, plus the month's
 * totals computed by the server.
 */
public class GetStudentAttendanceResponse {

    private int status;
    /**
     * Stays null until set, so check it before looping over the days.
     */
    private List<DataBean> data;
    /**
     * The four totals are ints that read 0 until set, so a missing count looks the same as a real
     * zero.
     */
    private int total_present_days;
    private int total_absent_days;
    /**
     * Kept as given, not worked out here from the present, absent and leave counts.
     */
    private int total_working_days;
    private int total_leave_days;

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

    public int getTotal_present_days() {
        return total_present_days;
    }

    public void setTotal_present_days(int total_present_days) {
        this.total_present_days = total_present_days;
    }

    public int getTotal_absent_days() {
        return total_absent_days;
    }

    public void setTotal_absent_days(int total_absent_days) {
        this.total_absent_days = total_absent_days;
    }

    public int getTotal_working_days() {
        return total_working_days;
    }

    public void setTotal_working_days(int total_working_days) {
        this.total_working_days = total_working_days;
    }

    public int getTotal_leave_days() {
        return total_leave_days;
    }

    public void setTotal_leave_days(int total_leave_days) {
        this.total_leave_days = total_leave_days;
    }

    /**
     * One day. date is day-month-year text such as "5-3-2019"; title is "Present", "Absent",
     * "Leave", or empty for a holiday.
     */
    public static class DataBean {

        /**
         * Kept as text; any parsing into day, month and year happens outside this class.
         */
        private String date;
        private String title;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
