package com.sylania.server;

import java.util.List;

/**
 * Response of getStudentforAttendance.php as read by the teacher's attendance screen: the day's
 * recorded attendance per student plus the class totals. The totals are read even when data is
 * null or empty.
 */
public class GetAttendanceListResponse {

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
     * One student's attendance for the day. attendance_status is a letter such as "P" or "A";
     * remark is the text given when the student was not marked present.
     */
    public static class DataBean {

        private String stu_name;
        private int stu_roll_no;
        private String stu_photo;
        private String attendance_status;
        private String remark;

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

        public String getAttendance_status() {
            return attendance_status;
        }

        public void setAttendance_status(String attendance_status) {
            this.attendance_status = attendance_status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
