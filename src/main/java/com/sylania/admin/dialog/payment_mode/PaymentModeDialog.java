/*
 * Shows a dialog in which the user picks one of two fixed payment modes from a list: CASH with id
 * 1 or CHEQUE with id 2. The caller sets the title, button texts, listener and preselected id,
 * then shows the dialog. onCreate applies the texts and buttons, and an on-show listener builds
 * the list and marks one row. After a button press the caller reads the choice with
 * getSelectedItem.
 */
package com.sylania.admin.dialog.payment_mode;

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
import com.sylania.admin.dialog.payment_mode.adapter.PaymentModeAdapter;
import com.sylania.server.PaymentModeModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentModeDialog extends AlertDialog {
    private Context context;
    /**
     * Last choice read from the adapter. getSelectedItem returns it unchanged while no adapter
     * exists, so it is null before the first show.
     */
    private PaymentModeModel bean;
    /**
     * Id of the mode to preselect. The default 0 means none was given, which selects the first
     * row.
     */
    private int checkedItem;
    private PaymentModeAdapter adapter;
    private String positiveBtnTxt;
    private String negativeBtnTxt;
    private String titleTxt;
    private TextView txtError;
    private RecyclerView recyclerView;
    private ViewAnimator viewAnimator;
    private OnBtnClickListener onBtnClickListener;

    public PaymentModeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PaymentModeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected PaymentModeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        setView(content);
        // Back presses and outside touches do not close the dialog, so it ends only through its
        // two buttons.
        setCancelable(false);
        setTitle(titleTxt);
        // Each button forwards to onBtnClickListener only when one is set; with none set, a press
        // just closes the dialog.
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
        // Runs on every show, so the adapter and rows are rebuilt each time. The preselection
        // comes from checkedItem, not from the row picked last time.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                List<PaymentModeModel> beans = new ArrayList<>();
                beans.add(new PaymentModeModel("CASH", 1));
                beans.add(new PaymentModeModel("CHEQUE", 2));
                adapter = new PaymentModeAdapter(context);
                recyclerView.setAdapter(adapter);
                // With checkedItem 0 only index 0 (CASH) is marked, and with 2 only CHEQUE is. An
                // id matching neither, such as 5, leaves no row selected.
                for (int i = 0; i < beans.size(); i++) {
                    if (checkedItem == 0)
                        beans.get(i).setSelected(i == 0);
                    else
                        beans.get(i).setSelected(beans.get(i).getId() == checkedItem);
                }
                adapter.addItems(beans);
                // Switches the animator to child 1 once the rows are in the adapter.
                viewAnimator.setDisplayedChild(1);
            }
        });
        // The view, title and buttons are set before this call because AlertDialog builds its
        // layout from them in onCreate.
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
     * Read only when the dialog shows, so it must be set before show() to change the preselection.
     */
    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    /**
     * Takes the adapter's current selection when the list exists and caches it in bean.
     */
    public PaymentModeModel getSelectedItem() {
        if (adapter != null)
            bean = adapter.getSelectedItems();
        return bean;
    }

    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
