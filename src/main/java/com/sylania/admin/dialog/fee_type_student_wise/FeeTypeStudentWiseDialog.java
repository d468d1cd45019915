/*
 * Shows a non-cancelable dialog for picking one of three fixed student fee filters (all, paid,
 * pending), with one row pre-marked from setCheckedItem. The title, button labels, listener and
 * checked id must be set before the dialog is created, since onCreate copies them into the dialog
 * then. Each show builds the item list and a new adapter. The button handlers only notify
 * OnBtnClickListener, and the caller then calls getSelectedItem to read the row the adapter holds
 * as selected.
 */
package com.sylania.admin.dialog.fee_type_student_wise;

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
import com.sylania.admin.dialog.fee_type_student_wise.adapter.FeeTypeStudentWiseAdapter;
import com.sylania.server.FeeTypeStudentWiseModel;

import java.util.ArrayList;
import java.util.List;

public class FeeTypeStudentWiseDialog extends AlertDialog {
    private Context context;
    private String titleTxt, positiveBtnTxt, negativeBtnTxt;
    private OnBtnClickListener onBtnClickListener;
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private RecyclerView recyclerView;
    private FeeTypeStudentWiseAdapter adapter;
    /**
     * Cached result of the last getSelectedItem call; null until that call runs after the adapter
     * exists.
     */
    private FeeTypeStudentWiseModel bean;
    /**
     * Id of the filter to pre-mark; left at 0 it marks the first row, which here is All with id 0,
     * so both rules pick the same row.
     */
    private int checkedItem;

    public FeeTypeStudentWiseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public FeeTypeStudentWiseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected FeeTypeStudentWiseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Inflates the shared select_dialog layout and registers view, title and buttons ahead of
     * super.onCreate, where the base AlertDialog installs them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View content = inflater.inflate(R.layout.select_dialog, null);
        setView(content);
        // Prevents dismissal by back press or outside touch, so the dialog closes through one of
        // its buttons.
        setCancelable(false);
        setTitle(titleTxt);

        setButton(BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onPositiveBtnClick();
            }
        });

        setButton(BUTTON_NEGATIVE, negativeBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onNegativeBtnClick();
            }
        });

        // Runs on each show: the buttons can only be recoloured once getButton returns them, and
        // the list is rebuilt so that a changed checkedItem takes effect on the next show.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                List<FeeTypeStudentWiseModel> beans = new ArrayList<>();
                beans.add(new FeeTypeStudentWiseModel("All", 0));
                beans.add(new FeeTypeStudentWiseModel("Paid Fees", 1));
                beans.add(new FeeTypeStudentWiseModel("Pending Fess", 2));
                adapter = new FeeTypeStudentWiseAdapter(context);
                recyclerView.setAdapter(adapter);
                // Ids run 0 to 2, e.g. checkedItem 2 marks Pending Fess by matching its id, and
                // checkedItem 0 marks index 0 (All). Any other value matches no id and leaves
                // every row unmarked.
                for (int i = 0; i < beans.size(); i++) {
                    if (checkedItem == 0) {
                        beans.get(i).setSelected(i == 0);
                    } else {
                        beans.get(i).setSelected(beans.get(i).getId() == checkedItem);
                    }
                }
                adapter.addItems(beans);
                // Shows animator child 1 after the adapter has received its items.
                viewAnimator.setDisplayedChild(1);

            }
        });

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

    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    /**
     * Pulls the current selection from the adapter when it exists and caches it in bean; called
     * before any show, it returns the cached null.
     */
    public FeeTypeStudentWiseModel getSelectedItem() {
        if (this.adapter != null) {
            this.bean = adapter.getSelectedItems();
        }
        return bean;
    }

    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
