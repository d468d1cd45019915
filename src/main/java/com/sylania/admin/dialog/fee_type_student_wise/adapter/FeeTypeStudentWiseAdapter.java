package com.sylania.admin.dialog.fee_type_student_wise.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.FeeTypeStudentWiseModel;

/**
 * Single-choice list of student-wise fee report types for FeeTypeStudentWiseDialog. Each row shows
 * a radio button checked from the model's selected flag; a tap makes that row the only selected one
 * and getSelectedItems hands the chosen row back to the dialog.
 */
public class FeeTypeStudentWiseAdapter extends SingleChoiceAdapter<FeeTypeStudentWiseModel> {

    public FeeTypeStudentWiseAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(FeeTypeStudentWiseModel bean) {
        return bean.getName();
    }

    @Override
    protected boolean isSelected(FeeTypeStudentWiseModel bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(FeeTypeStudentWiseModel bean, boolean selected) {
        bean.setSelected(selected);
    }
}
