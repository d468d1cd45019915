package com.sylania.server;

import java.util.List;

/**
 * Response of getFeeCategory.php: the fee types of a standard, picked in the fee type dialog.
 */
public class GetFeesTypeResponse {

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
     * One fee type.
     */
    public static class DataBean {

        private int fees_id;
        private String fees_name;
        /**
         * Selection state kept on the client for the picker list; it is not part of the server
         * reply and starts false.
         */
        private boolean isSelected;

        public int getFees_id() {
            return fees_id;
        }

        public void setFees_id(int fees_id) {
            this.fees_id = fees_id;
        }

        public String getFees_name() {
            return fees_name;
        }

        public void setFees_name(String fees_name) {
            this.fees_name = fees_name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
