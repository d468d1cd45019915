package com.sylania.server;

import java.util.List;

/**
 * Response of getStandard.php and getTeacherStandard.php: the standards a teacher can pick.
 */
public class GetStandardResponse {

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
     * Wrapper around the standard list.
     */
    public static class DataBean {

        private List<StandardDataBean> standard_data;

        public List<StandardDataBean> getStandard_data() {
            return standard_data;
        }

        public void setStandard_data(List<StandardDataBean> standard_data) {
            this.standard_data = standard_data;
        }

        /**
         * One standard. Edit screens also build one by hand with only the id set.
         */
        public static class StandardDataBean {

            private int std_id;
            private String std_name;
            /**
             * Selection state kept on the client for the picker list; it is not part of the server
             * reply and starts false.
             */
            private boolean isSelected;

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

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
