package com.sylania.admin.dialog.get_fee_type.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetFeesTypeResponse;

/**
 * Single-choice list of fee types for FeeTypeDialog. Each row shows a radio button checked from the
 * model's selected flag; a tap makes that row the only selected one and getSelectedItems hands the
 * chosen row back to the dialog.
 */
public class FeeTypeAdapter extends SingleChoiceAdapter<GetFeesTypeResponse.DataBean> {

    public FeeTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetFeesTypeResponse.DataBean bean) {
        return bean.getFees_name();
    }

    @Override
    protected boolean isSelected(GetFeesTypeResponse.DataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetFeesTypeResponse.DataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
