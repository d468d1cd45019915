/*
 * Carries the user id and the old and new passwords for a password change, as a plain holder whose
 * setters store values unchecked.
 */
package com.sylania.server;

/**
 * Parameters for changing the logged-in user's password. Both passwords are sent as typed.
 */
public class ChangePasswordParams {

    private int userId;
    /**
     * Stored exactly as set, with no trimming or comparison to newPassword.
     */
    private String oldPassword;
    private String newPassword;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
