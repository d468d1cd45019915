package com.sylania.admin.dialog.fee_summery.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.FeeSummeryTypeModel;

/**
 * Single-choice list of fee summary types for FeeSummeryTypeDialog. Each row shows a radio button
 * checked from the model's selected flag; a tap makes that row the only selected one and
 * getSelectedItems hands the chosen row back to the dialog.
 */
public class FeeSummeryTypeAdapter extends SingleChoiceAdapter<FeeSummeryTypeModel> {

    public FeeSummeryTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(FeeSummeryTypeModel bean) {
        return bean.getName();
    }

    @Override
    protected boolean isSelected(FeeSummeryTypeModel bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(FeeSummeryTypeModel bean, boolean selected) {
        bean.setSelected(selected);
    }
}
