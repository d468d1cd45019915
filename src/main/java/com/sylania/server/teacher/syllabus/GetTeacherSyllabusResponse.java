/*
 * Holds an int status and a list of nested records, each carrying numeric ids, several text fields
 * and a creation time kept as a string. Both levels only store and return what they are given.
 * Nothing here fills, copies, parses or checks the values, so the list stays null and the numbers
 * stay zero until set.
 */
package com.sylania.server.teacher.syllabus;

import java.util.List;

public class GetTeacherSyllabusResponse {

    private int status;
    /**
     * setData keeps the caller's list itself and getData returns that same reference, so changes
     * made through either are visible to both.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Field names use underscores and the accessors repeat them as written, so renaming a
         * field means renaming its getter and setter too.
         */
        private int syllabus_id;
        private int std_id;
        private String syllabus_title;
        private String syllabus_description;
        /**
         * The file path and the url are separate strings; nothing here derives one from the other.
         */
        private String syllabus_file_path;
        private String url;
        /**
         * Kept as raw text; no date format is parsed or checked here.
         */
        private String created_at;
        private int created_by;
        /**
         * Any int is accepted; no range or set of allowed values is enforced.
         */
        private int is_status;
        private String std_name;

        public String getStd_name() {
            return std_name;
        }

        public void setStd_name(String std_name) {
            this.std_name = std_name;
        }

        public int getSyllabus_id() {
            return syllabus_id;
        }

        public void setSyllabus_id(int syllabus_id) {
            this.syllabus_id = syllabus_id;
        }

        public int getStd_id() {
            return std_id;
        }

        public void setStd_id(int std_id) {
            this.std_id = std_id;
        }

        public String getSyllabus_title() {
            return syllabus_title;
        }

        public void setSyllabus_title(String syllabus_title) {
            this.syllabus_title = syllabus_title;
        }

        public String getSyllabus_description() {
            return syllabus_description;
        }

        public void setSyllabus_description(String syllabus_description) {
            this.syllabus_description = syllabus_description;
        }

        public String getSyllabus_file_path() {
            return syllabus_file_path;
        }

        public void setSyllabus_file_path(String syllabus_file_path) {
            this.syllabus_file_path = syllabus_file_path;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getCreated_by() {
            return created_by;
        }

        public void setCreated_by(int created_by) {
            this.created_by = created_by;
        }

        public int getIs_status() {
            return is_status;
        }

        public void setIs_status(int is_status) {
            this.is_status = is_status;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
