/*
 * Offers a choice between two items, JEE and NEET, inside an AlertDialog whose title and button
 * labels the caller supplies. Callers set the texts, the button listener and the preselected id
 * before showing it. onCreate installs the inflated view, title and buttons before calling
 * super.onCreate, and the show callback then builds the list and marks the preselected item.
 * Button clicks go to OnBtnClickListener, after which the caller reads the choice through
 * getSelectedItem.
 */
package com.sylania.teacher.dialog.jee_neet_subject;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sylania.R;
import com.sylania.server.JNSubjectModel;

import java.util.ArrayList;
import java.util.List;

public class JNSubjectDialog extends AlertDialog {

    private Context context;
    private String positiveBtnTxt, negativeBtnTxt, titleTxt;
    private OnBtnClickListener onBtnClickListener;
    /**
     * Caches the last selection read from the adapter, so getSelectedItem still returns it if the
     * adapter is gone; it is null until the first read.
     */
    private JNSubjectModel bean;
    /**
     * Holds an item id: 0 (the default) selects the first item, and 1 or 2 selects the item with
     * that id.
     */
    private int checkedItem;

    private TextView txtError;
    private ViewAnimator viewAnimator;
    private RecyclerView recyclerView;
    private JNSubjectAdapter adapter;

    public JNSubjectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public JNSubjectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected JNSubjectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated without a parent because setView hands the layout to AlertDialog, which hosts
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        final View content = view;
        setView(view);
        setCancelable(false);
        setTitle(titleTxt);

        // The null check lets the dialog be shown without a listener, and the click then does
        // nothing beyond AlertDialog's own handling.
        setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onPositiveBtnClick();
                }
            }
        });
        setButton(AlertDialog.BUTTON_NEGATIVE, negativeBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onNegativeBtnClick();
                }
            }
        });

        // Buttons and child views are looked up on show, after super.onCreate has built the dialog
        // layout, so getButton returns real buttons.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = (TextView) content.findViewById(R.id.txt_error);
                viewAnimator = (ViewAnimator) content.findViewById(R.id.viewAnimator);
                recyclerView = (RecyclerView) content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                List<JNSubjectModel> beans = new ArrayList<>();
                beans.add(new JNSubjectModel("JEE", 1));
                beans.add(new JNSubjectModel("NEET", 2));

                adapter = new JNSubjectAdapter(context);
                recyclerView.setAdapter(adapter);

                // Example: checkedItem 2 marks NEET selected and JEE unselected, while 0 marks
                // JEE; any other id leaves both unselected.
                for (int i = 0; i < beans.size(); i++) {
                    if (checkedItem == 0) {
                        beans.get(i).setSelected(i == 0);
                    } else {
                        beans.get(i).setSelected(beans.get(i).getId() == checkedItem);
                    }
                }

                adapter.addItems(beans);
                // Items are added before the animator switches to its child at index 1.
                viewAnimator.setDisplayedChild(1);
            }
        });

        // Runs last so the view, title, buttons and show listener set above are in place when
        // AlertDialog builds its layout.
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
     * Before the first show the adapter is null, so this returns the cached bean, which is null if
     * no selection has been read yet.
     */
    public JNSubjectModel getSelectedItem() {
        if (adapter != null) {
            bean = adapter.getSelectedItems();
        }
        return bean;
    }

    /**
     * Receives the positive and negative button clicks.
     */
    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
