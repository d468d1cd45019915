/*
 * Models a profile result: a status code wrapping a DataBean that holds an attendance option
 * string, one staff record and a list of document records. Every nested type is a plain holder
 * with default-constructed state, so ints read 0 and references read null until set, and no getter
 * computes, trims or validates anything. The document records tie back to the staff record only
 * through an equal emp_id int, and nothing in this file enforces that the two agree.
 */
package com.sylania.server;

import java.util.List;

public class GetProfileResponse {

    /**
     * Raw int status, not interpreted here; it reads 0 when never set, so a status of 0 cannot be
     * told apart from an unset value.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean groups the three payload parts; any of them can be null independently, so a present
     * teacher_info says nothing about whether teacher_docs is set.
     */
    public static class DataBean {

        /**
         * The attendance option is a free String; no allowed values are listed or checked in this
         * class.
         */
        private String attendance_option;
        private TeacherInfoBean teacher_info;
        /**
         * The list is held by reference and stays null if never set, so callers iterating it
         * should test for null first; an empty list and a null list are distinct states here.
         */
        private List<TeacherDocsBean> teacher_docs;

        public String getAttendance_option() {
            return attendance_option;
        }

        public void setAttendance_option(String attendance_option) {
            this.attendance_option = attendance_option;
        }

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(TeacherInfoBean teacher_info) {
            this.teacher_info = teacher_info;
        }

        public List<TeacherDocsBean> getTeacher_docs() {
            return teacher_docs;
        }

        public void setTeacher_docs(List<TeacherDocsBean> teacher_docs) {
            this.teacher_docs = teacher_docs;
        }

        /**
         * Flat staff record with identity, personal, contact, qualification and audit fields; each
         * field maps one-to-one to a getter and setter pair.
         */
        public static class TeacherInfoBean {

            /**
             * emp_id and user_id are separate ints with no link enforced between them; matching
             * against other records happens by value.
             */
            private int emp_id;
            private int user_id;
            /**
             * emp_icard_no and emp_no are Strings, so leading zeros or letters are kept as given
             * rather than lost to integer parsing; for example, "007" stays "007".
             */
            private String emp_icard_no;
            private String emp_no;
            private String emp_title;
            /**
             * Name parts are stored separately with no combined full-name field, so display code
             * must join first, middle and last names itself and handle a null middle name.
             */
            private String emp_first_name;
            private String emp_middle_name;
            private String emp_last_name;
            private String emp_gender;
            /**
             * Birth and joining dates are Strings with no format check, so any date arithmetic
             * needs parsing first.
             */
            private String emp_dob;
            private String emp_cast_category;
            private String emp_cast;
            private String emp_bloodgroup;
            private String emp_joining_date;
            private String emp_email_id;
            private String emp_maritalstatus;
            /**
             * The mobile number is kept as a String, preserving any leading zero or "+" exactly as
             * set.
             */
            private String emp_mobile_no;
            /**
             * The address is typed Object, so the getter gives no static type; callers must test
             * the runtime type, such as String, before using it, and it may be null.
             */
            private Object emp_address;
            /**
             * The photo is a String value only; no loading or path resolution happens in this
             * class.
             */
            private String emp_photo;
            private String emp_bankaccount_no;
            private String emp_qualification;
            /**
             * Experience year and month are Strings, so combining 2 years and 6 months into 30
             * months requires parsing each part first.
             */
            private String emp_experience_year;
            private String emp_experience_month;
            /**
             * Category, department and designation are int ids only; their names are not resolved
             * here.
             */
            private int emp_category_id;
            private int emp_department_id;
            private int emp_designation_id;
            /**
             * Audit timestamps are Strings and the created_by and updated_by ints are stored as
             * given; setting other fields does not touch them.
             */
            private String created_at;
            private int created_by;
            private String updated_at;
            private int updated_by;
            /**
             * Status flag as an int with no defined meanings in this class.
             */
            private int is_status;

            public int getEmp_id() {
                return emp_id;
            }

            public void setEmp_id(int emp_id) {
                this.emp_id = emp_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getEmp_icard_no() {
                return emp_icard_no;
            }

            public void setEmp_icard_no(String emp_icard_no) {
                this.emp_icard_no = emp_icard_no;
            }

            public String getEmp_no() {
                return emp_no;
            }

            public void setEmp_no(String emp_no) {
                this.emp_no = emp_no;
            }

            public String getEmp_title() {
                return emp_title;
            }

            public void setEmp_title(String emp_title) {
                this.emp_title = emp_title;
            }

            public String getEmp_first_name() {
                return emp_first_name;
            }

            public void setEmp_first_name(String emp_first_name) {
                this.emp_first_name = emp_first_name;
            }

            public String getEmp_middle_name() {
                return emp_middle_name;
            }

            public void setEmp_middle_name(String emp_middle_name) {
                this.emp_middle_name = emp_middle_name;
            }

            public String getEmp_last_name() {
                return emp_last_name;
            }

            public void setEmp_last_name(String emp_last_name) {
                this.emp_last_name = emp_last_name;
            }

            public String getEmp_gender() {
                return emp_gender;
            }

            public void setEmp_gender(String emp_gender) {
                this.emp_gender = emp_gender;
            }

            public String getEmp_dob() {
                return emp_dob;
            }

            public void setEmp_dob(String emp_dob) {
                this.emp_dob = emp_dob;
            }

            public String getEmp_cast_category() {
                return emp_cast_category;
            }

            public void setEmp_cast_category(String emp_cast_category) {
                this.emp_cast_category = emp_cast_category;
            }

            public String getEmp_cast() {
                return emp_cast;
            }

            public void setEmp_cast(String emp_cast) {
                this.emp_cast = emp_cast;
            }

            public String getEmp_bloodgroup() {
                return emp_bloodgroup;
            }

            public void setEmp_bloodgroup(String emp_bloodgroup) {
                this.emp_bloodgroup = emp_bloodgroup;
            }

            public String getEmp_joining_date() {
                return emp_joining_date;
            }

            public void setEmp_joining_date(String emp_joining_date) {
                this.emp_joining_date = emp_joining_date;
            }

            public String getEmp_email_id() {
                return emp_email_id;
            }

            public void setEmp_email_id(String emp_email_id) {
                this.emp_email_id = emp_email_id;
            }

            public String getEmp_maritalstatus() {
                return emp_maritalstatus;
            }

            public void setEmp_maritalstatus(String emp_maritalstatus) {
                this.emp_maritalstatus = emp_maritalstatus;
            }

            public String getEmp_mobile_no() {
                return emp_mobile_no;
            }

            public void setEmp_mobile_no(String emp_mobile_no) {
                this.emp_mobile_no = emp_mobile_no;
            }

            public Object getEmp_address() {
                return emp_address;
            }

            public void setEmp_address(Object emp_address) {
                this.emp_address = emp_address;
            }

            public String getEmp_photo() {
                return emp_photo;
            }

            public void setEmp_photo(String emp_photo) {
                this.emp_photo = emp_photo;
            }

            public String getEmp_bankaccount_no() {
                return emp_bankaccount_no;
            }

            public void setEmp_bankaccount_no(String emp_bankaccount_no) {
                this.emp_bankaccount_no = emp_bankaccount_no;
            }

            public String getEmp_qualification() {
                return emp_qualification;
            }

            public void setEmp_qualification(String emp_qualification) {
                this.emp_qualification = emp_qualification;
            }

            public String getEmp_experience_year() {
                return emp_experience_year;
            }

            public void setEmp_experience_year(String emp_experience_year) {
                this.emp_experience_year = emp_experience_year;
            }

            public String getEmp_experience_month() {
                return emp_experience_month;
            }

            public void setEmp_experience_month(String emp_experience_month) {
                this.emp_experience_month = emp_experience_month;
            }

            public int getEmp_category_id() {
                return emp_category_id;
            }

            public void setEmp_category_id(int emp_category_id) {
                this.emp_category_id = emp_category_id;
            }

            public int getEmp_department_id() {
                return emp_department_id;
            }

            public void setEmp_department_id(int emp_department_id) {
                this.emp_department_id = emp_department_id;
            }

            public int getEmp_designation_id() {
                return emp_designation_id;
            }

            public void setEmp_designation_id(int emp_designation_id) {
                this.emp_designation_id = emp_designation_id;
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

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public int getUpdated_by() {
                return updated_by;
            }

            public void setUpdated_by(int updated_by) {
                this.updated_by = updated_by;
            }

            public int getIs_status() {
                return is_status;
            }

            public void setIs_status(int is_status) {
                this.is_status = is_status;
            }
        }

        /**
         * One uploaded document record; it links to the staff record only by holding the same
         * emp_id value.
         */
        public static class TeacherDocsBean {

            private int emp_docs_id;
            private int emp_id;
            private String emp_docs_details;
            /**
             * The document category is an int id whose meaning is not defined here.
             */
            private int emp_docs_category_id;
            /**
             * The path is stored as a plain String; no URL building or file access happens in this
             * class.
             */
            private String emp_docs_path;
            /**
             * The submission time is kept as a String in whatever form it was set.
             */
            private String emp_docs_submited_at;
            /**
             * The document status is a raw int, 0 until set, with no values interpreted here.
             */
            private int emp_docs_status;
            /**
             * created_by is kept as a bare int with no check against emp_id.
             */
            private int created_by;

            public int getEmp_docs_id() {
                return emp_docs_id;
            }

            public void setEmp_docs_id(int emp_docs_id) {
                this.emp_docs_id = emp_docs_id;
            }

            public int getEmp_id() {
                return emp_id;
            }

            public void setEmp_id(int emp_id) {
                this.emp_id = emp_id;
            }

            public String getEmp_docs_details() {
                return emp_docs_details;
            }

            public void setEmp_docs_details(String emp_docs_details) {
                this.emp_docs_details = emp_docs_details;
            }

            public int getEmp_docs_category_id() {
                return emp_docs_category_id;
            }

            public void setEmp_docs_category_id(int emp_docs_category_id) {
                this.emp_docs_category_id = emp_docs_category_id;
            }

            public String getEmp_docs_path() {
                return emp_docs_path;
            }

            public void setEmp_docs_path(String emp_docs_path) {
                this.emp_docs_path = emp_docs_path;
            }

            public String getEmp_docs_submited_at() {
                return emp_docs_submited_at;
            }

            public void setEmp_docs_submited_at(String emp_docs_submited_at) {
                this.emp_docs_submited_at = emp_docs_submited_at;
            }

            public int getEmp_docs_status() {
                return emp_docs_status;
            }

            public void setEmp_docs_status(int emp_docs_status) {
                this.emp_docs_status = emp_docs_status;
            }

            public int getCreated_by() {
                return created_by;
            }

            public void setCreated_by(int created_by) {
                this.created_by = created_by;
            }
        }
    }
}
