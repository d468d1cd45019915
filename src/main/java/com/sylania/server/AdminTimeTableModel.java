package com.sylania.server;

import java.util.List;

/**
 * One day row of the admin time table screen. Not a server response: the screen builds it from
 * GetAdminTimeTableResponse, with the day's name as title and that day's lectures as subjectBean.
 * subjectBean stays null for a day without a matching time table entry.
 */
public class AdminTimeTableModel {

    private String title;
    private List<GetAdminTimeTableResponse.TimeTableBean> subjectBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GetAdminTimeTableResponse.TimeTableBean> getSubjectBean() {
        return subjectBean;
    }

    public void setSubjectBean(List<GetAdminTimeTableResponse.TimeTableBean> subjectBean) {
        this.subjectBean = subjectBean;
    }
}
