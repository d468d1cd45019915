package com.sylania.server;

import java.util.List;

/**
 * Response of empType.php: the employee categories an admin can pick for employee reports.
 */
public class GetEmployeeTypeResponse {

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
     * One employee category. The report dialog also builds an "All" entry with id 0 itself.
     */
    public static class DataBean {

        private int emp_category_id;
        private String emp_category_name;
        /**
         * Selection state kept on the client for the picker list; it is not part of the server
         * reply and starts false.
         */
        private boolean isSelected;

        public int getEmp_category_id() {
            return emp_category_id;
        }

        public void setEmp_category_id(int emp_category_id) {
            this.emp_category_id = emp_category_id;
        }

        public String getEmp_category_name() {
            return emp_category_name;
        }

        public void setEmp_category_name(String emp_category_name) {
            this.emp_category_name = emp_category_name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
