/*
 * Holds an int status and a list of teacher entries, each with a name, a first contact number and
 * a user id. Values go in through setters and come back unchanged through getters, with no checks
 * and no derived values.
 */
package com.sylania.server;

import java.util.List;

public class GetTeacherListResponse {

    private int status;
    private List<TeachersBean> teachers;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    /**
     * Stores the list it is given, not a copy, so later changes to that list also show through
     * getTeachers; null is stored as null.
     */
    public void setTeachers(List<TeachersBean> teachers) {
        this.teachers = teachers;
    }

    /**
     * Static nested, so entries can be built without an outer instance. Strings that are never set
     * read back as null, and user_id reads back as 0.
     */
    public static class TeachersBean {

        private String teacher_name;
        private String contact_no1;
        private int user_id;

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getContact_no1() {
            return contact_no1;
        }

        public void setContact_no1(String contact_no1) {
            this.contact_no1 = contact_no1;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
