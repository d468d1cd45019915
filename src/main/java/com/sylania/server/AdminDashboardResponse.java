/*
 * Response model for a dashboard summary: a status code, one EmployeeBean with staff totals, and a
 * list of StudentBean entries, each pairing a name with its student totals. The counts are plain
 * fields with no logic. Unset ints read as 0, and unset objects and lists read as null, so callers
 * should check employee and student before use.
 */
package com.sylania.server;

import java.util.List;

public class AdminDashboardResponse {

    private EmployeeBean employee;
    private int status;
    private List<StudentBean> student;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<StudentBean> getStudent() {
        return student;
    }

    public void setStudent(List<StudentBean> student) {
        this.student = student;
    }

    public EmployeeBean getEmployee() {
        return employee;
    }

    public void setEmployee(EmployeeBean employee) {
        this.employee = employee;
    }

    /**
     * Stores the total, absent and present counts as separate values. Nothing ties them together,
     * so 30, 2 and 29 are kept exactly as given.
     */
    public static class StudentBean {

        private String std_name;
        /**
         * The getter and setter for this field spell it TStudent, so accessor-based mapping sees
         * that name rather than the field name.
         */
        private int tStudent;
        private int tAbsentStudent;
        private int tPresentStudent;

        public String getStd_name() {
            return std_name;
        }

        public void setStd_name(String std_name) {
            this.std_name = std_name;
        }

        public int getTStudent() {
            return tStudent;
        }

        public void setTStudent(int tStudent) {
            this.tStudent = tStudent;
        }

        public int getTAbsentStudent() {
            return tAbsentStudent;
        }

        public void setTAbsentStudent(int tAbsentStudent) {
            this.tAbsentStudent = tAbsentStudent;
        }

        public int getTPresentStudent() {
            return tPresentStudent;
        }

        public void setTPresentStudent(int tPresentStudent) {
            this.tPresentStudent = tPresentStudent;
        }
    }

    /**
     * Holds the staff counterpart of the student totals, with no name field, because only one
     * EmployeeBean exists per response.
     */
    public static class EmployeeBean {

        private int tEmp;
        private int tAbsentEmp;
        private int tPresentEmp;

        public int getTEmp() {
            return tEmp;
        }

        public void setTEmp(int tEmp) {
            this.tEmp = tEmp;
        }

        public int getTAbsentEmp() {
            return tAbsentEmp;
        }

        public void setTAbsentEmp(int tAbsentEmp) {
            this.tAbsentEmp = tAbsentEmp;
        }

        public int getTPresentEmp() {
            return tPresentEmp;
        }

        public void setTPresentEmp(int tPresentEmp) {
            this.tPresentEmp = tPresentEmp;
        }
    }
}
