package com.sylania.common.dialog.class_dialog.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetOneTimeStandardResponse;

/**
 * Single-choice list of classes for OneTimeClassDialog. Each row shows a radio button checked from
 * the model's selected flag; a tap makes that row the only selected one and getSelectedItems hands
 * the chosen row back to the dialog.
 */
public class OnTimeClassAdapter extends SingleChoiceAdapter<GetOneTimeStandardResponse.DataBean.ClassDataBean> {

    public OnTimeClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetOneTimeStandardResponse.DataBean.ClassDataBean bean) {
        return bean.getClass_name();
    }

    @Override
    protected boolean isSelected(GetOneTimeStandardResponse.DataBean.ClassDataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetOneTimeStandardResponse.DataBean.ClassDataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
