package com.sylania.server;

/**
 * Parameters for accepting or declining a student's leave request. status is 1 to accept and 0 to
 * decline; remark is empty for an accept and required for a decline.
 */
public class AcceptRejectLeaveParams {

    private int leaveId;
    private int userId;
    private int status;
    private int teacherId;
    private String remark;

    public int getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(int leaveId) {
        this.leaveId = leaveId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
