package com.sylania.common.dialog.subject.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetClassNSubjectResponse;

/**
 * Single-choice list of subjects for SubjectDialog. Each row shows a radio button checked from the
 * model's selected flag; a tap makes that row the only selected one; each tap is also reported to
 * the OnViewClickListener, and getSelectedItems hands the chosen row back to the dialog.
 */
public class SubjectAdapter extends SingleChoiceAdapter<GetClassNSubjectResponse.DataBean.SubjectDataBean> {

    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Told of every tap, with the row that has just become the selected one.
     */
    public interface OnViewClickListener {
        void OnItemSelected(GetClassNSubjectResponse.DataBean.SubjectDataBean item);
    }

    @Override
    protected void onSelected(GetClassNSubjectResponse.DataBean.SubjectDataBean bean) {
        if (onViewClickListener != null)
            onViewClickListener.OnItemSelected(bean);
    }

    public SubjectAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetClassNSubjectResponse.DataBean.SubjectDataBean bean) {
        return bean.getSubject_name();
    }

    @Override
    protected boolean isSelected(GetClassNSubjectResponse.DataBean.SubjectDataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetClassNSubjectResponse.DataBean.SubjectDataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
