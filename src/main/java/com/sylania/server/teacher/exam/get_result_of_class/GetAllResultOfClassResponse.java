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
     * One result row, handed as a whole to the results grid adapter. No caller reads a field of
     * it yet.
     */
    public static class DataBean {
    }
}
