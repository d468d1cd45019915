/*
 * Models the reply to a salary-history request: an int status and a list of per-month records.
 * Each record holds an id, the month and year as text, the days present and the net pay. Callers
 * take the list from getData, guard against it being null or empty, and pass a chosen record's
 * salary_id back in a separate request for its slip.
 */
package com.sylania.server.teacher.salary;

import java.util.List;

/**
 * Response with the logged-in teacher's monthly salary records; data may be null or empty.
 */
public class GetTeacherSalaryHistoryResponse {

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
     * One month's salary record.
     */
    public static class DataBean {

        /**
         * Sent back to ask for this record's download link.
         */
        private int salary_id;
        /**
         * Month and year stay as the server's text; nothing here parses or orders them.
         */
        private String month_name;
        private String year;
        private int present_days;
        /**
         * Net pay is a whole int; show it through String.valueOf, since setText(int) treats an int
         * as a resource id.
         */
        private int emp_net_salary;

        public int getSalary_id() {
            return salary_id;
        }

        public void setSalary_id(int salary_id) {
            this.salary_id = salary_id;
        }

        public String getMonth_name() {
            return month_name;
        }

        public void setMonth_name(String month_name) {
            this.month_name = month_name;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public int getPresent_days() {
            return present_days;
        }

        public void setPresent_days(int present_days) {
            this.present_days = present_days;
        }

        public int getEmp_net_salary() {
            return emp_net_salary;
        }

        public void setEmp_net_salary(int emp_net_salary) {
            this.emp_net_salary = emp_net_salary;
        }
    }
}
