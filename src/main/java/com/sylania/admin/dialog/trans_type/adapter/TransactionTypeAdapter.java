package com.sylania.admin.dialog.trans_type.adapter;

import android.content.Context;

import com.sylania.common.dialog.SingleChoiceAdapter;
import com.sylania.server.TransactionTypeModel;

/**
 * Single-choice list of transaction types (credit, debit) for TransactionTypeDialog. Each row shows
 * a radio button checked from the model's selected flag; a tap makes that row the only selected one
 * and getSelectedItems hands the chosen row back to the dialog.
 */
public class TransactionTypeAdapter extends SingleChoiceAdapter<TransactionTypeModel> {

    public TransactionTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(TransactionTypeModel bean) {
        return bean.getName();
    }

    @Override
    protected boolean isSelected(TransactionTypeModel bean) {
        return bean.isSelected();
    }

    @Override
    protected void setSelected(TransactionTypeModel bean, boolean selected) {
        bean.setSelected(selected);
    }
}
