package com.sylania.teacher.dialog.teacher_higher_authority.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetTeacherHigherAuthorityResponse;

/**
 * Single-choice list of TeacherHigherAuthorityDialog: each row shows an authority's login name with
 * a radio button checked from the bean's selected flag; tapping a row makes it the only selected
 * bean, which getSelectedItems hands back.
 */
public class TeacherHigherAuthorityAdapter extends SingleChoiceAdapter<GetTeacherHigherAuthorityResponse.DataBean> {

    public TeacherHigherAuthorityAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetTeacherHigherAuthorityResponse.DataBean bean) {
        return bean.getUser_login_id();
    }

    @Override
    protected boolean isSelected(GetTeacherHigherAuthorityResponse.DataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetTeacherHigherAuthorityResponse.DataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
