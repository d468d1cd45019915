package com.sylania.server.parent.get_parents_child;

import java.util.List;

/**
 * Response of getParentStudents.php: a status code and, inside data, the students linked to the
 * parent's mobile number.
 */
public class GetChildsOfParent {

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

    public static class DataBean {

        /**
         * May be null or empty when no student is linked to the number.
         */
        private List<StudentInfoBean> student_info;

        public List<StudentInfoBean> getStudent_info() {
            return student_info;
        }

        public void setStudent_info(List<StudentInfoBean> student_info) {
            this.student_info = student_info;
        }

        /**
         * One child of the parent. stu_id is the id the app stores as the current student.
         */
        public static class StudentInfoBean {

            private int stu_id;
            private String stu_name;
            private String stu_photo;
            private String std_name;
            private String class_name;

            public int getStu_id() {
                return stu_id;
            }

            public void setStu_id(int stu_id) {
                this.stu_id = stu_id;
            }

            public String getStu_name() {
                return stu_name;
            }

            public void setStu_name(String stu_name) {
                this.stu_name = stu_name;
            }

            public String getStu_photo() {
                return stu_photo;
            }

            public void setStu_photo(String stu_photo) {
                this.stu_photo = stu_photo;
            }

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
        }
    }
}
