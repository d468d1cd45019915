package com.sylania.common.dialog.get_subjects_of_exam.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.teacher.exam.get_subject_of_exam.GetSubjectOfExamResponse;

/**
 * Single-choice list of an exam's subjects for GetSubjectsOfExamDialog. Each row shows a radio
 * button checked from the model's selected flag; a tap makes that row the only selected one and
 * getSelectedItems hands the chosen row back to the dialog.
 */
public class GetSubjectsOfExamAdapter extends SingleChoiceAdapter<GetSubjectOfExamResponse.SubjectBean> {

    public GetSubjectsOfExamAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetSubjectOfExamResponse.SubjectBean bean) {
        return bean.getSubject_name();
    }

    @Override
    protected boolean isSelected(GetSubjectOfExamResponse.SubjectBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetSubjectOfExamResponse.SubjectBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
