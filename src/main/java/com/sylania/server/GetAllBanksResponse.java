package com.sylania.server;

import java.util.List;

/**
 * Response of getBanks.php: the banks offered when a fee is paid by cheque.
 */
public class GetAllBanksResponse {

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
     * One bank, as an id and a name. The name is what the fee request sends.
     */
    public static class DataBean {

        private int bank_master_id;
        private String bank_name;
        /**
         * Selection state held only on the client, for the dialog's list; it is not part of the
         * response.
         */
        private boolean isSelected;

        public int getBank_master_id() {
            return bank_master_id;
        }

        public void setBank_master_id(int bank_master_id) {
            this.bank_master_id = bank_master_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
