/*
 * Groups standard and class listings under a status code, with each entry carrying its own
 * selection flag for the caller to toggle. The outer object wraps a DataBean holding two
 * independent lists. A class entry points back to a standard only through a matching std_id value,
 * and no code here checks or maintains that link. Selection state lives only in the isSelected
 * fields, starts false, changes only through setSelected, and is separate from the numeric
 * is_status.
 */
package com.sylania.server;

import java.util.List;

public class GetOneTimeStandardResponse {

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
         * Lists are stored and returned by reference, so setting an entry's selection through the
         * list returned by getStandardData changes the entries held here.
         */
        private List<StandardDataBean> standardData;
        private List<ClassDataBean> class_data;

        public List<ClassDataBean> getClass_data() {
            return class_data;
        }

        public void setClass_data(List<ClassDataBean> class_data) {
            this.class_data = class_data;
        }


        public List<StandardDataBean> getStandardData() {
            return standardData;
        }

        public void setStandardData(List<StandardDataBean> standardData) {
            this.standardData = standardData;
        }

        public static class StandardDataBean {

            private int std_id;
            private String std_name;
            /**
             * Counts are stored as given, not derived from class_data or any other list, so they
             * can differ from the number of class entries with this std_id.
             */
            private int total_class;
            private int total_subject;
            private int total_stu;
            private int is_status;
            /**
             * A boolean field named isSelected with accessors isSelected() and setSelected, so
             * under JavaBeans naming the property is "selected"; it stays false until a setter
             * runs.
             */
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public int getStd_id() {
                return std_id;
            }

            public void setStd_id(int std_id) {
                this.std_id = std_id;
            }

            public String getStd_name() {
                return std_name;
            }

            public void setStd_name(String std_name) {
                this.std_name = std_name;
            }

            public int getTotal_class() {
                return total_class;
            }

            public void setTotal_class(int total_class) {
                this.total_class = total_class;
            }

            public int getTotal_subject() {
                return total_subject;
            }

            public void setTotal_subject(int total_subject) {
                this.total_subject = total_subject;
            }

            public int getTotal_stu() {
                return total_stu;
            }

            public void setTotal_stu(int total_stu) {
                this.total_stu = total_stu;
            }

            public int getIs_status() {
                return is_status;
            }

            public void setIs_status(int is_status) {
                this.is_status = is_status;
            }
        }

        public static class ClassDataBean {

            /**
             * This std_id matches a StandardDataBean's std_id by value only; filtering classes for
             * a chosen standard means comparing these ints, for example keeping entries with
             * std_id 3 when the standard with std_id 3 is selected.
             */
            private int std_id;
            private String class_name;
            private int is_status;
            private int emp_id;
            private int class_id;
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public int getClass_id() {
                return class_id;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public int getStd_id() {
                return std_id;
            }

            public void setStd_id(int std_id) {
                this.std_id = std_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public int getEmp_id() {
                return emp_id;
            }

            public void setEmp_id(int emp_id) {
                this.emp_id = emp_id;
            }

            public int getIs_status() {
                return is_status;
            }

            public void setIs_status(int is_status) {
                this.is_status = is_status;
            }
        }
    }
}
