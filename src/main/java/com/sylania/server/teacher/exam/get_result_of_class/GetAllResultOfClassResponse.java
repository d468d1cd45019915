/*
 * Plain getter and setter holder for the class results reply: the outer object carries an int
 * status and the row list, and each row pairs one student's name, roll number and photo with the
 * exam's total and that student's obtained mark. Nothing is computed or checked here; callers read
 * back exactly what was set.
 */
package com.sylania.server.teacher.exam.get_result_of_class;

import java.util.List;

/**
 * Response with the stored exam results of one class; data may be null or empty when there are
 * none.
 */
public class GetAllResultOfClassResponse {

    private int status;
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

    /**
     * One student's result row, shown by the results grid adapter.
     */
    public static class DataBean {

        private String stu_name;
        /**
         * An int, so show it through String.valueOf, since setText(int) takes a resource id.
         */
        private int stu_roll_no;
        private String stu_photo;
        private int total_marks;
        /**
         * Text while total_marks is an int, so any comparison or percentage must parse it first,
         * and Integer.parseInt throws on non-numeric text.
         */
        private String obtained_marks;

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public int getStu_roll_no() {
            return stu_roll_no;
        }

        public void setStu_roll_no(int stu_roll_no) {
            this.stu_roll_no = stu_roll_no;
        }

        public String getStu_photo() {
            return stu_photo;
        }

        public void setStu_photo(String stu_photo) {
            this.stu_photo = stu_photo;
        }

        public int getTotal_marks() {
            return total_marks;
        }

        public void setTotal_marks(int total_marks) {
            this.total_marks = total_marks;
        }

        public String getObtained_marks() {
            return obtained_marks;
        }

        public void setObtained_marks(String obtained_marks) {
            this.obtained_marks = obtained_marks;
        }
    }
}
