/*
 * Shows a dialog in which the user picks a transaction type from a two-row list: Collect/Credit
 * with id 1 or Return/Debit with id 2. Setters supply the title, button texts, listener and
 * preselected id before show(). onCreate wires the buttons, and an on-show listener fills the list
 * and marks the preselected row. The picked model is read back through getSelectedItem after the
 * user presses a button.
 */
package com.sylania.admin.dialog.trans_type;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sylania.R;
import com.sylania.admin.dialog.trans_type.adapter.TransactionTypeAdapter;
import com.sylania.server.TransactionTypeModel;

import java.util.ArrayList;
import java.util.List;

public class TransactionTypeDialog extends AlertDialog {
    private Context context;
    /**
     * Holds the last selection taken from the adapter. It stays null until the dialog has been
     * shown and getSelectedItem has been called.
     */
    private TransactionTypeModel bean;
    /**
     * Preselected type id. Left at 0, the first row, Collect/Credit, is selected.
     */
    private int checkedItem;
    private String positiveBtnTxt;
    private String negativeBtnTxt;
    private String titleTxt;
    private TextView txtError;
    private TransactionTypeAdapter adapter;
    private RecyclerView recyclerView;
    private ViewAnimator viewAnimator;
    private OnBtnClickListener onBtnClickListener;

    public TransactionTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TransactionTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected TransactionTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        setView(content);
        // Only the positive and negative buttons can close the dialog; back and outside taps are
        // ignored.
        setCancelable(false);
        setTitle(titleTxt);
        // Button presses reach the caller only through onBtnClickListener; with no listener set,
        // the dialog still closes.
        setButton(BUTTON_POSITIVE, positiveBtnTxt, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onPositiveBtnClick();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, negativeBtnTxt, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onNegativeBtnClick();
                }
            }
        });
        // Built again on each show from checkedItem, so a row picked earlier is not remembered
        // unless the caller passes its id back through setCheckedItem.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                List<TransactionTypeModel> beans = new ArrayList<>();
                beans.add(new TransactionTypeModel("Collect/Credit", 1));
                beans.add(new TransactionTypeModel("Return/Debit", 2));
                adapter = new TransactionTypeAdapter(context);
                recyclerView.setAdapter(adapter);
                // For checkedItem 2, row 0 (id 1) gets false and row 1 (id 2) gets true. For 0 the
                // index test marks row 0 instead. An unknown id marks nothing.
                for (int i = 0; i < beans.size(); i++) {
                    if (checkedItem == 0)
                        beans.get(i).setSelected(i == 0);
                    else
                        beans.get(i).setSelected(beans.get(i).getId() == checkedItem);
                }
                adapter.addItems(beans);
                // Shows child 1 after the adapter has its rows.
                viewAnimator.setDisplayedChild(1);
            }
        });
        // The view and buttons must be in place before this call, since AlertDialog lays out its
        // content from them here.
        super.onCreate(savedInstanceState);
    }

    public void setPositiveBtnTxt(String positiveBtnTxt) {
        this.positiveBtnTxt = positiveBtnTxt;
    }

    public void setNegativeBtnTxt(String negativeBtnTxt) {
        this.negativeBtnTxt = negativeBtnTxt;
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * Has effect only if called before the dialog is shown, because the on-show listener reads it.
     */
    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    /**
     * Returns the adapter's current choice when the list exists; otherwise it returns the value
     * cached by an earlier call.
     */
    public TransactionTypeModel getSelectedItem() {
        if (adapter != null)
            bean = adapter.getSelectedItems();
        return bean;
    }

    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
