package com.sylania.common.dialog.get_admin_standards.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetAdminStandardResponse;

/**
 * Single-choice list of standards for AdminStandardDialog. Each row shows a radio button checked
 * from the model's selected flag; a tap makes that row the only selected one and getSelectedItems
 * hands the chosen row back to the dialog.
 */
public class GetAdminStandardAdapter extends SingleChoiceAdapter<GetAdminStandardResponse.DataBean.StandardDataBean> {

    public GetAdminStandardAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetAdminStandardResponse.DataBean.StandardDataBean bean) {
        return bean.getStd_name();
    }

    @Override
    protected boolean isSelected(GetAdminStandardResponse.DataBean.StandardDataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetAdminStandardResponse.DataBean.StandardDataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
