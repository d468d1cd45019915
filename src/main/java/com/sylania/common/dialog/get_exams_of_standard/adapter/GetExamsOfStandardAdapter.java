package com.sylania.common.dialog.get_exams_of_standard.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.teacher.exam.get_exam.GetExamsOfStandardsResponse;

/**
 * Single-choice list of a standard's exams for GetExamsOfStandardDialog. Each row shows a radio
 * button checked from the model's selected flag; a tap makes that row the only selected one and
 * getSelectedItems hands the chosen row back to the dialog.
 */
public class GetExamsOfStandardAdapter extends SingleChoiceAdapter<GetExamsOfStandardsResponse.DataBean> {

    public GetExamsOfStandardAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetExamsOfStandardsResponse.DataBean bean) {
        return bean.getExam_title();
    }

    @Override
    protected boolean isSelected(GetExamsOfStandardsResponse.DataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetExamsOfStandardsResponse.DataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
