package com.sylania.server;

import java.util.List;

/**
 * Response of getStandardForAdmin.php: every standard of the school, for the admin's standard
 * picker.
 */
public class GetAdminStandardResponse {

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

        private List<StandardDataBean> standard_data;

        public List<StandardDataBean> getStandard_data() {
            return standard_data;
        }

        public void setStandard_data(List<StandardDataBean> standard_data) {
            this.standard_data = standard_data;
        }

        /**
         * One standard, as an id and a display name.
         */
        public static class StandardDataBean {

            private int std_id;
            private String std_name;
            /**
             * Selection state held only on the client, for the dialog's list; it is not part of
             * the response.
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
