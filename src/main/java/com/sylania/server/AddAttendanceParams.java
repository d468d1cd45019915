package com.sylania.server;

/**
 * Parameters for marking one student's attendance. status is 1 for present and 0 for absent;
 * subjectId is 0 in one-time attendance mode. The date is sent as the text the screen received.
 */
public class AddAttendanceParams {

    private int teacherId;
    private int stud_id;
    private int subjectId;
    private int status;
    private String remark;
    private String date;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getStud_id() {
        return stud_id;
    }

    public void setStud_id(int stud_id) {
        this.stud_id = stud_id;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
