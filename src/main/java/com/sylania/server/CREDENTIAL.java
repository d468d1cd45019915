/*
 * Holds the login reply that AppApi.loginUser parses: a numeric status and a message, plus
 * admin_id, uid, stud_id and teacher_id, exposed through plain getters and setters that do no
 * checks.
 */
package com.sylania.server;

public class CREDENTIAL {

    /**
     * Any int left unset keeps Java's default of 0, and message stays null, so 0 cannot be told
     * apart from a missing id.
     */
    private int admin_id;
    private int uid;
    private int stud_id;
    private int status;
    private int teacher_id;
    private String message;

    public int getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getStud_id() {
        return stud_id;
    }

    public void setStud_id(int stud_id) {
        this.stud_id = stud_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }
}
