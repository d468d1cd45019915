package com.sylania.common.dialog.leave_type.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetLeaveTypeResponse;

/**
 * Single-choice list of leave types for LeaveTypeDialog. Each row shows a radio button checked from
 * the model's selected flag; a tap makes that row the only selected one and getSelectedItems hands
 * the chosen row back to the dialog.
 */
public class LeaveTypeAdapter extends SingleChoiceAdapter<GetLeaveTypeResponse.DataBean> {

    public LeaveTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetLeaveTypeResponse.DataBean bean) {
        return bean.getLeave_type();
    }

    @Override
    protected boolean isSelected(GetLeaveTypeResponse.DataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetLeaveTypeResponse.DataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
