package com.sylania.admin.dialog.payment_mode.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.PaymentModeModel;

/**
 * Single-choice list of payment modes (cash, cheque) for PaymentModeDialog. Each row shows a radio
 * button checked from the model's selected flag; a tap makes that row the only selected one and
 * getSelectedItems hands the chosen row back to the dialog.
 */
public class PaymentModeAdapter extends SingleChoiceAdapter<PaymentModeModel> {

    public PaymentModeAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(PaymentModeModel bean) {
        return bean.getName();
    }

    @Override
    protected boolean isSelected(PaymentModeModel bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(PaymentModeModel bean, boolean selected) {
        bean.setSelected(selected);
    }
}
