/*
 * Shows a non-cancelable selection dialog listing three fixed fee summary types, with one row
 * pre-selected from the id given to setCheckedItem. The caller sets the title, button labels,
 * listener and checked id before the dialog is created, because onCreate reads those fields when
 * it builds the dialog. The list and its adapter are rebuilt each time the dialog is shown. The
 * buttons only forward clicks to OnBtnClickListener, so the caller reads the choice back through
 * getSelectedItem, which asks the adapter built during show.
 */
package com.sylania.admin.dialog.fee_summery;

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
import com.sylania.admin.dialog.fee_summery.adapter.FeeSummeryTypeAdapter;
import com.sylania.server.FeeSummeryTypeModel;

import java.util.ArrayList;
import java.util.List;

public class FeeSummeryTypeDialog extends AlertDialog {
    private Context context;
    private String titleTxt, positiveBtnTxt, negativeBtnTxt;
    private OnBtnClickListener onBtnClickListener;
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private RecyclerView recyclerView;
    private FeeSummeryTypeAdapter adapter;
    /**
     * Last selection read from the adapter; it stays null until getSelectedItem runs after the
     * dialog has been shown at least once.
     */
    private FeeSummeryTypeModel bean;
    /**
     * Id of the type to pre-select; 0, the int default, selects the first row instead of matching
     * an id.
     */
    private int checkedItem;

    public FeeSummeryTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public FeeSummeryTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected FeeSummeryTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * View, title and buttons are registered before super.onCreate because the base AlertDialog
     * builds its layout from what has been set by then; setters called after creation only change
     * the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View content = inflater.inflate(R.layout.select_dialog, null);
        setView(content);
        // Back presses and outside taps do not dismiss the dialog, so the user closes it through
        // one of its buttons.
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

        // Setup is deferred to show time because getButton returns the button views only once the
        // dialog exists; each show creates a new list and adapter from the current checkedItem.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                List<FeeSummeryTypeModel> beans = new ArrayList<>();
                beans.add(new FeeSummeryTypeModel("Fee Structure", 1));
                beans.add(new FeeSummeryTypeModel("Standard Wise", 2));
                beans.add(new FeeSummeryTypeModel("Category Wise", 3));
                adapter = new FeeSummeryTypeAdapter(context);
                recyclerView.setAdapter(adapter);
                // When checkedItem is 0, only the first row (Fee Structure) is marked; otherwise
                // the row whose id matches is marked, e.g. checkedItem 3 selects Category Wise,
                // and an id outside 1 to 3 leaves no row selected.
                for (int i = 0; i < beans.size(); i++) {
                    if (checkedItem == 0) {
                        beans.get(i).setSelected(i == 0);
                    } else {
                        beans.get(i).setSelected(beans.get(i).getId() == checkedItem);
                    }
                }
                adapter.addItems(beans);
                // Switches the animator to child 1 once the items are in the adapter.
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
     * Refreshes the cached bean from the adapter when one exists; before the first show the
     * adapter is null, so this returns the stored value, which is still null at that point.
     */
    public FeeSummeryTypeModel getSelectedItem() {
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
