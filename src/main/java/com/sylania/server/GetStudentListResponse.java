package com.sylania.server;

import java.util.List;

/**
 * Response of getStudentforAttendance.php for the attendance screens: the day's totals and the
 * students of a class.
 */
public class GetStudentListResponse {

    private int status;
    private int total_present;
    private int total_absent;
    private int total_leave;
    private int total_student;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal_present() {
        return total_present;
    }

    public void setTotal_present(int total_present) {
        this.total_present = total_present;
    }

    public int getTotal_absent() {
        return total_absent;
    }

    public void setTotal_absent(int total_absent) {
        this.total_absent = total_absent;
    }

    public int getTotal_leave() {
        return total_leave;
    }

    public void setTotal_leave(int total_leave) {
        this.total_leave = total_leave;
    }

    public int getTotal_student() {
        return total_student;
    }

    public void setTotal_student(int total_student) {
        this.total_student = total_student;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One student row of the attendance list.
     */
    public static class DataBean {

        private int stu_id;
        private String stu_name;
        private int stu_roll_no;
        private String stu_photo;
        /**
         * "A" when the student is already marked absent.
         */
        private String attendance_status;
        /**
         * Client-side switch state, not sent by the server. Starts true (present); the screens
         * clear it for students marked "A".
         */
        private boolean isSelected = true;
        /**
         * Client-side flag, not sent by the server. Starts true; the edit screens lock every row
         * until edit mode is switched on.
         */
        private boolean isEditable = true;

        public int getStu_id() {
            return stu_id;
        }

        public void setStu_id(int stu_id) {
            this.stu_id = stu_id;
        }

        public String getAttendance_status() {
            return attendance_status;
        }

        public void setAttendance_status(String attendance_status) {
            this.attendance_status = attendance_status;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isEditable() {
            return isEditable;
        }

        public void setEditable(boolean editable) {
            isEditable = editable;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public int getStu_roll_no() {
            return stu_roll_no;
        }

        public void setStu_roll_no(int stu_roll_no) {
            this.stu_roll_no = stu_roll_no;
        }

        public String getStu_photo() {
            return stu_photo;
        }

        public void setStu_photo(String stu_photo) {
            this.stu_photo = stu_photo;
        }
    }
}
