package com.sylania.admin.dialog.employee_type.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetEmployeeTypeResponse;

/**
 * Single-choice list of employee categories for EmployeeTypeDialog. Each row shows a radio button
 * checked from the model's selected flag; a tap makes that row the only selected one and
 * getSelectedItems hands the chosen row back to the dialog.
 */
public class EmployeeTypeAdapter extends SingleChoiceAdapter<GetEmployeeTypeResponse.DataBean> {

    public EmployeeTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetEmployeeTypeResponse.DataBean bean) {
        return bean.getEmp_category_name();
    }

    @Override
    protected boolean isSelected(GetEmployeeTypeResponse.DataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetEmployeeTypeResponse.DataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
