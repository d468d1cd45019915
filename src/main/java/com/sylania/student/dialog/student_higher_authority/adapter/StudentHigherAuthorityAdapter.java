package com.sylania.student.dialog.student_higher_authority.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.student.GetStudentHigherAuthorityResponse;

/**
 * Single-choice list of higher authorities: each row shows the person's name with a radio button,
 * and tapping a row makes it the only selected bean, which getSelectedItems hands back.
 */
public class StudentHigherAuthorityAdapter extends SingleChoiceAdapter<GetStudentHigherAuthorityResponse.DataBean> {

    public StudentHigherAuthorityAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetStudentHigherAuthorityResponse.DataBean bean) {
        return bean.getEmp_first_name() + " " + bean.getEmp_last_name();
    }

    @Override
    protected boolean isSelected(GetStudentHigherAuthorityResponse.DataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetStudentHigherAuthorityResponse.DataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
