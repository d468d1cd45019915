package com.sylania.common.dialog.standard.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetStandardResponse.DataBean.StandardDataBean;

/**
 * Single-choice list of standards for OneTimeStandardDialog. Each row shows a radio button checked
 * from the model's selected flag; a tap makes that row the only selected one and getSelectedItems
 * hands the chosen row back to the dialog.
 */
public class OneTimeStandardAdapter extends SingleChoiceAdapter<StandardDataBean> {

    public OneTimeStandardAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(StandardDataBean bean) {
        return bean.getStd_name();
    }

    @Override
    protected boolean isSelected(StandardDataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(StandardDataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
