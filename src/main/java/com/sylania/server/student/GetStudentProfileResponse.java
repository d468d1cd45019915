/*
 * Models a student profile response: an int status and one DataBean that groups three parts, the
 * student's own record, one guardian record and a list of document records. Each nested class only
 * stores values through setters and returns them through getters, so nothing is computed,
 * validated or kept consistent between parts. A caller reaches student details via
 * getData().getStudent_info(), and since any level can be unset, each step of that chain may yield
 * null.
 */
package com.sylania.server.student;

import java.util.List;

public class GetStudentProfileResponse {

    private int status;
    /**
     * A single object, not a list as in the other responses here. It reads null when unset, and
     * status is never checked against it.
     */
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

    /**
     * Replaces the whole DataBean reference; passing null clears all three parts at once for later
     * getData calls.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be made without an outer instance. Its three parts are independent,
     * and any of them may be null if never set.
     */
    public static class DataBean {

        private StudentInfoBean student_info;
        private StuGaurdianInfoBean stu_gaurdian_info;
        /**
         * Only the documents part is a list, so a student can have zero, one or many documents
         * while the guardian part holds at most one record.
         */
        private List<StuDocsBean> stu_docs;

        public StudentInfoBean getStudent_info() {
            return student_info;
        }

        /**
         * Stores the given object itself, so later setter calls on that StudentInfoBean are seen
         * through getStudent_info.
         */
        public void setStudent_info(StudentInfoBean student_info) {
            this.student_info = student_info;
        }

        public StuGaurdianInfoBean getStu_gaurdian_info() {
            return stu_gaurdian_info;
        }

        public void setStu_gaurdian_info(StuGaurdianInfoBean stu_gaurdian_info) {
            this.stu_gaurdian_info = stu_gaurdian_info;
        }

        public List<StuDocsBean> getStu_docs() {
            return stu_docs;
        }

        /**
         * Stores the caller's list itself, not a copy, so adding to that list afterwards also
         * changes what getStu_docs returns.
         */
        public void setStu_docs(List<StuDocsBean> stu_docs) {
            this.stu_docs = stu_docs;
        }

        /**
         * Holds the student's record fields exactly as given. Ints that are never set read 0, and
         * strings read null.
         */
        public static class StudentInfoBean {

            private int stu_id;
            private int user_id;
            /**
             * stu_icard_no and stu_enrollment_no are strings while stu_roll_no is an int, so only
             * the roll number cannot keep leading zeros or letters.
             */
            private String stu_icard_no;
            private int stu_roll_no;
            private String stu_title;
            /**
             * stu_fname, stu_mname and stu_lname are stored apart from stu_name, and none is
             * derived from the others. Setting the parts leaves stu_name unchanged, so the two can
             * disagree.
             */
            private String stu_fname;
            private String stu_mname;
            private String stu_lname;
            private String stu_mother_name;
            private String stu_name;
            private String stu_enrollment_no;
            private String stu_address;
            private String stu_email_id;
            private String stu_mobile_no;
            private String stu_bloodgroup;
            /**
             * Dates here, like stu_dob and stu_admission_date, are plain strings kept as supplied,
             * never parsed or compared.
             */
            private String stu_dob;
            private String stu_birthplace;
            private String stu_religion;
            private String stu_cast;
            private String stu_admission_date;
            /**
             * Typed Object, unlike the other dates, so it may hold null, a string or another
             * value; check its type before casting.
             */
            private Object stu_leave_date;
            private String stu_photo;
            private String stu_gender;
            /**
             * std_id and class_id are ints, while std_name and class_name further down are
             * strings. Setting an id does not update the matching name, so both must be set
             * together to stay in step.
             */
            private int std_id;
            private int class_id;
            /**
             * A second int id, independent of std_id; for example, std_id 5 and joined_std_id 3
             * can both be held, and nothing here compares them.
             */
            private int joined_std_id;
            private String past_school;
            private String stu_category;
            private String created_at;
            /**
             * created_by and updated_by are int ids beside the string timestamps, and none of the
             * four is filled in automatically.
             */
            private int created_by;
            private String updated_at;
            private int updated_by;
            /**
             * An int, so any value is stored as given, not only 0 or 1.
             */
            private int is_status;
            /**
             * These read null when unset even when std_id or class_id holds a value, so display
             * code should handle a missing name.
             */
            private String std_name;
            private String class_name;

            public String getStd_name() {
                return std_name;
            }

            public void setStd_name(String std_name) {
                this.std_name = std_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public int getStu_id() {
                return stu_id;
            }

            public void setStu_id(int stu_id) {
                this.stu_id = stu_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getStu_icard_no() {
                return stu_icard_no;
            }

            public void setStu_icard_no(String stu_icard_no) {
                this.stu_icard_no = stu_icard_no;
            }

            /**
             * Returns the int roll number. A result of 0 means either the value was never set or a
             * 0 was stored, and the two cannot be told apart.
             */
            public int getStu_roll_no() {
                return stu_roll_no;
            }

            public void setStu_roll_no(int stu_roll_no) {
                this.stu_roll_no = stu_roll_no;
            }

            public String getStu_title() {
                return stu_title;
            }

            public void setStu_title(String stu_title) {
                this.stu_title = stu_title;
            }

            public String getStu_fname() {
                return stu_fname;
            }

            public void setStu_fname(String stu_fname) {
                this.stu_fname = stu_fname;
            }

            public String getStu_mname() {
                return stu_mname;
            }

            public void setStu_mname(String stu_mname) {
                this.stu_mname = stu_mname;
            }

            public String getStu_lname() {
                return stu_lname;
            }

            public void setStu_lname(String stu_lname) {
                this.stu_lname = stu_lname;
            }

            public String getStu_mother_name() {
                return stu_mother_name;
            }

            public void setStu_mother_name(String stu_mother_name) {
                this.stu_mother_name = stu_mother_name;
            }

            public String getStu_name() {
                return stu_name;
            }

            public void setStu_name(String stu_name) {
                this.stu_name = stu_name;
            }

            public String getStu_enrollment_no() {
                return stu_enrollment_no;
            }

            public void setStu_enrollment_no(String stu_enrollment_no) {
                this.stu_enrollment_no = stu_enrollment_no;
            }

            public String getStu_address() {
                return stu_address;
            }

            public void setStu_address(String stu_address) {
                this.stu_address = stu_address;
            }

            public String getStu_email_id() {
                return stu_email_id;
            }

            public void setStu_email_id(String stu_email_id) {
                this.stu_email_id = stu_email_id;
            }

            public String getStu_mobile_no() {
                return stu_mobile_no;
            }

            public void setStu_mobile_no(String stu_mobile_no) {
                this.stu_mobile_no = stu_mobile_no;
            }

            public String getStu_bloodgroup() {
                return stu_bloodgroup;
            }

            public void setStu_bloodgroup(String stu_bloodgroup) {
                this.stu_bloodgroup = stu_bloodgroup;
            }

            public String getStu_dob() {
                return stu_dob;
            }

            public void setStu_dob(String stu_dob) {
                this.stu_dob = stu_dob;
            }

            public String getStu_birthplace() {
                return stu_birthplace;
            }

            public void setStu_birthplace(String stu_birthplace) {
                this.stu_birthplace = stu_birthplace;
            }

            public String getStu_religion() {
                return stu_religion;
            }

            public void setStu_religion(String stu_religion) {
                this.stu_religion = stu_religion;
            }

            public String getStu_cast() {
                return stu_cast;
            }

            public void setStu_cast(String stu_cast) {
                this.stu_cast = stu_cast;
            }

            public String getStu_admission_date() {
                return stu_admission_date;
            }

            public void setStu_admission_date(String stu_admission_date) {
                this.stu_admission_date = stu_admission_date;
            }

            public Object getStu_leave_date() {
                return stu_leave_date;
            }

            /**
             * Accepts any object, including null, and stores it without a copy, so a mutable
             * object passed in can still be changed by the caller.
             */
            public void setStu_leave_date(Object stu_leave_date) {
                this.stu_leave_date = stu_leave_date;
            }

            public String getStu_photo() {
                return stu_photo;
            }

            public void setStu_photo(String stu_photo) {
                this.stu_photo = stu_photo;
            }

            public String getStu_gender() {
                return stu_gender;
            }

            public void setStu_gender(String stu_gender) {
                this.stu_gender = stu_gender;
            }

            public int getStd_id() {
                return std_id;
            }

            public void setStd_id(int std_id) {
                this.std_id = std_id;
            }

            public int getClass_id() {
                return class_id;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public int getJoined_std_id() {
                return joined_std_id;
            }

            public void setJoined_std_id(int joined_std_id) {
                this.joined_std_id = joined_std_id;
            }

            public String getPast_school() {
                return past_school;
            }

            public void setPast_school(String past_school) {
                this.past_school = past_school;
            }

            public String getStu_category() {
                return stu_category;
            }

            public void setStu_category(String stu_category) {
                this.stu_category = stu_category;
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
         * Holds one guardian's record as plain fields. Its stu_id is separate from the one in
         * StudentInfoBean, and nothing here checks that the two match.
         */
        public static class StuGaurdianInfoBean {

            private int gaurdian_id;
            private int stu_id;
            private String gaurdian_name;
            private String gaurdian_relation;
            /**
             * A whole-number int, so fractional amounts cannot be kept and nothing above
             * Integer.MAX_VALUE fits.
             */
            private int income;
            /**
             * Both contact numbers are strings, so leading zeros and plus signs survive; either
             * may be null when unset.
             */
            private String contact_no1;
            private String contact_no2;
            /**
             * qualification, occupation and email_id are free text with no format checks.
             */
            private String qualification;
            private String occupation;
            private String email_id;

            public int getGaurdian_id() {
                return gaurdian_id;
            }

            public void setGaurdian_id(int gaurdian_id) {
                this.gaurdian_id = gaurdian_id;
            }

            public int getStu_id() {
                return stu_id;
            }

            public void setStu_id(int stu_id) {
                this.stu_id = stu_id;
            }

            public String getGaurdian_name() {
                return gaurdian_name;
            }

            public void setGaurdian_name(String gaurdian_name) {
                this.gaurdian_name = gaurdian_name;
            }

            public String getGaurdian_relation() {
                return gaurdian_relation;
            }

            public void setGaurdian_relation(String gaurdian_relation) {
                this.gaurdian_relation = gaurdian_relation;
            }

            /**
             * Returns 0 both when income was never set and when it was set to 0; the class gives
             * no way to tell these apart.
             */
            public int getIncome() {
                return income;
            }

            public void setIncome(int income) {
                this.income = income;
            }

            public String getContact_no1() {
                return contact_no1;
            }

            public void setContact_no1(String contact_no1) {
                this.contact_no1 = contact_no1;
            }

            public String getContact_no2() {
                return contact_no2;
            }

            public void setContact_no2(String contact_no2) {
                this.contact_no2 = contact_no2;
            }

            public String getQualification() {
                return qualification;
            }

            public void setQualification(String qualification) {
                this.qualification = qualification;
            }

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public String getEmail_id() {
                return email_id;
            }

            public void setEmail_id(String email_id) {
                this.email_id = email_id;
            }
        }

        /**
         * Describes one document entry. Each entry carries its own stu_id, so entries in one list
         * are not forced to share the same student.
         */
        public static class StuDocsBean {

            private int stu_docs_id;
            private int stu_id;
            private String stu_docs_details;
            /**
             * The path is text kept exactly as given; nothing here resolves it, checks that it
             * exists or joins it to a base.
             */
            private String stu_docs_path;
            /**
             * The submission time stays an unparsed string, so any ordering of documents by it
             * needs parsing by the caller.
             */
            private String stu_docs_submited_at;
            /**
             * An int status kept as given, with no range limit applied here.
             */
            private int stu_docs_status;
            /**
             * An int id. Unlike the student record, a document entry has no created_at or updated
             * fields.
             */
            private int created_by;

            public int getStu_docs_id() {
                return stu_docs_id;
            }

            public void setStu_docs_id(int stu_docs_id) {
                this.stu_docs_id = stu_docs_id;
            }

            public int getStu_id() {
                return stu_id;
            }

            public void setStu_id(int stu_id) {
                this.stu_id = stu_id;
            }

            public String getStu_docs_details() {
                return stu_docs_details;
            }

            public void setStu_docs_details(String stu_docs_details) {
                this.stu_docs_details = stu_docs_details;
            }

            public String getStu_docs_path() {
                return stu_docs_path;
            }

            public void setStu_docs_path(String stu_docs_path) {
                this.stu_docs_path = stu_docs_path;
            }

            public String getStu_docs_submited_at() {
                return stu_docs_submited_at;
            }

            public void setStu_docs_submited_at(String stu_docs_submited_at) {
                this.stu_docs_submited_at = stu_docs_submited_at;
            }

            /**
             * Returns the int as stored; which numbers count as valid is not decided here.
             */
            public int getStu_docs_status() {
                return stu_docs_status;
            }

            public void setStu_docs_status(int stu_docs_status) {
                this.stu_docs_status = stu_docs_status;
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
