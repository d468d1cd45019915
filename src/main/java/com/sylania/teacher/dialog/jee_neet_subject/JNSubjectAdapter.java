package com.sylania.teacher.dialog.jee_neet_subject;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.JNSubjectModel;

/**
 * Single-choice list of JNSubjectDialog (JEE or NEET): each row shows the name with a radio button
 * checked from the model's selected flag; tapping a row makes it the only selected model, which
 * getSelectedItems hands back.
 */
public class JNSubjectAdapter extends SingleChoiceAdapter<JNSubjectModel> {

    public JNSubjectAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(JNSubjectModel bean) {
        return bean.getName();
    }

    @Override
    protected boolean isSelected(JNSubjectModel bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(JNSubjectModel bean, boolean selected) {
        bean.setSelected(selected);
    }
}
