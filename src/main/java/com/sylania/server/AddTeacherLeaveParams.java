package com.sylania.server;

/**
 * Parameters for a teacher's leave request. userType is "T" for a teacher; higherAuthority is the
 * user id of the staff member asked; leaveType is the leave type's name, not its id. The dates are
 * sent as the text shown on screen.
 */
public class AddTeacherLeaveParams {

    private String userType;
    private int userId;
    private int higherAuthority;
    private String leaveType;
    private String leaveReason;
    private String startDate;
    private String endDate;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHigherAuthority() {
        return higherAuthority;
    }

    public void setHigherAuthority(int higherAuthority) {
        this.higherAuthority = higherAuthority;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
