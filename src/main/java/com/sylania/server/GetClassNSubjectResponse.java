package com.sylania.server;

import java.util.List;

/**
 * Response of getClassSubject.php: the classes and the subjects of one standard, narrowed to one
 * employee when emp_id is sent. The class and subject pickers each read their own list.
 */
public class GetClassNSubjectResponse {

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

        private List<ClassDataBean> class_data;
        private List<SubjectDataBean> subject_data;

        public List<ClassDataBean> getClass_data() {
            return class_data;
        }

        public void setClass_data(List<ClassDataBean> class_data) {
            this.class_data = class_data;
        }

        public List<SubjectDataBean> getSubject_data() {
            return subject_data;
        }

        public void setSubject_data(List<SubjectDataBean> subject_data) {
            this.subject_data = subject_data;
        }

        /**
         * One class, as an id and a display name. Edit screens also build one holding only the
         * id of a saved record.
         */
        public static class ClassDataBean {

            private int class_id;
            private String class_name;
            /**
             * Selection state held only on the client, for the dialog's list; it is not part of
             * the response.
             */
            private boolean isSelected;

            public int getClass_id() {
                return class_id;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }

        /**
         * One subject, as an id and a display name. Edit screens also build one holding only the
         * id of a saved record.
         */
        public static class SubjectDataBean {

            private int subject_id;
            private String subject_name;
            /**
             * Selection state held only on the client, for the dialog's list; it is not part of
             * the response.
             */
            private boolean isSelected;

            public int getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
