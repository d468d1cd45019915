package com.sylania.common.dialog.class_dialog.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetClassNSubjectResponse;

/**
 * Single-choice list of classes for ClassDialog. Each row shows a radio button checked from the
 * model's selected flag; a tap makes that row the only selected one; each tap is also reported to
 * the OnViewClickListener, and getSelectedItems hands the chosen row back to the dialog.
 */
public class ClassAdapter extends SingleChoiceAdapter<GetClassNSubjectResponse.DataBean.ClassDataBean> {

    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Told of every tap, with the row that has just become the selected one.
     */
    public interface OnViewClickListener {
        void OnItemSelected(GetClassNSubjectResponse.DataBean.ClassDataBean bean);
    }

    @Override
    protected void onSelected(GetClassNSubjectResponse.DataBean.ClassDataBean bean) {
        if (onViewClickListener != null)
            onViewClickListener.OnItemSelected(bean);
    }

    public ClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(GetClassNSubjectResponse.DataBean.ClassDataBean bean) {
        return bean.getClass_name();
    }

    @Override
    protected boolean isSelected(GetClassNSubjectResponse.DataBean.ClassDataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(GetClassNSubjectResponse.DataBean.ClassDataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
