package com.sylania.common.dialog.standard.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.GetStandardResponse.DataBean.StandardDataBean;

/**
 * Single-choice list of standards for StandardDialog. Each row shows a radio button checked from
 * the model's selected flag; a tap makes that row the only selected one; each tap is also reported
 * to the OnViewClickListener, and getSelectedItems hands the chosen row back to the dialog.
 */
public class StandardAdapter extends SingleChoiceAdapter<StandardDataBean> {

    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Told of every tap, with the row that has just become the selected one.
     */
    public interface OnViewClickListener {
        void OnItemSelected(StandardDataBean bean);
    }

    @Override
    protected void onSelected(StandardDataBean bean) {
        if (onViewClickListener != null)
            onViewClickListener.OnItemSelected(bean);
    }

    public StandardAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(StandardDataBean bean) {
        return bean.getStd_name();
    }

    @Override
    protected boolean isSelected(StandardDataBean bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(StandardDataBean bean, boolean selected) {
        bean.setSelected(selected);
    }
}
