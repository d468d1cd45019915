package com.sylania.server;

import java.util.List;

/**
 * Response of leaveMaster.php: the leave types offered in the leave type dialog.
 */
public class GetLeaveTypeResponse {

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
     * One leave type; its name is what the leave request sends.
     */
    public static class DataBean {

        private int leave_type_id;
        private String leave_type;
        /**
         * Selection state kept on the client for the picker list; it is not part of the server
         * reply and starts false.
         */
        private boolean isSelected;

        public int getLeave_type_id() {
            return leave_type_id;
        }

        public void setLeave_type_id(int leave_type_id) {
            this.leave_type_id = leave_type_id;
        }

        public String getLeave_type() {
            return leave_type;
        }

        public void setLeave_type(String leave_type) {
            this.leave_type = leave_type;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
