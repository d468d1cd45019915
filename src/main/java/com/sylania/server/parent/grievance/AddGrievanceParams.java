package com.sylania.server.parent.grievance;

/**
 * Parameters for a parent's new grievance: its title and description, plus the user and student
 * ids it is filed for.
 */
public class AddGrievanceParams {

    private String title;
    private String description;
    private int userId;
    private int studId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStudId() {
        return studId;
    }

    public void setStudId(int studId) {
        this.studId = studId;
    }
}
