/*
 * Shows a non-cancelable dialog that loads the class entries of a one-time standard for a standard
 * id and lists them with one entry preselected. The title, button texts, standard id and
 * preselected class id must be set before show(), since onCreate reads them once, on first
 * creation. On every show, the show listener finds the views and sends the request with this
 * dialog passed directly as its callback. The three callback methods switch the ViewAnimator to
 * the list or the error child. The chosen entry is read only through getSelectedItem, which asks
 * the adapter, because no click listener is attached to it.
 */
package com.sylania.common.dialog.class_dialog;

import android.annotation.SuppressLint;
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
import com.sylania.common.dialog.class_dialog.adapter.OnTimeClassAdapter;
import com.sylania.server.GetOneTimeStandardResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;

import java.util.List;

public class OneTimeClassDialog extends AlertDialog implements CommonCallbacks.GetOneTimeStandardNClassCallbacks {

    private AppManager amInstance;
    private String positiveBtnTxt, negativeBtnTxt, titleTxt;
    private OnBtnClickListener onBtnClickListener;
    /**
     * Holds the class id to preselect; 0 selects the first entry.
     */
    private int checkedItem;
    /**
     * Set only by getSelectedItem, so it keeps the last selection that the adapter reported.
     */
    private GetOneTimeStandardResponse.DataBean.ClassDataBean bean;
    private Context context;
    /**
     * These views are assigned in onShow before the request is sent, so the load callbacks can use
     * them; they are null before the first show.
     */
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private RecyclerView recyclerView;
    private OnTimeClassAdapter adapter;
    /**
     * Stays 0 unless setStdId is called before the dialog is shown.
     */
    private int stdId;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    /**
     * Creates an AlertDialog with no set theme.
     */
    public OneTimeClassDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Creates an AlertDialog with a specified theme resource.
     */
    public OneTimeClassDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The cancelable argument has no lasting effect, because onCreate calls setCancelable(false).
     */
    protected OneTimeClassDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The content view and buttons are set before super.onCreate, where AlertDialog builds its
     * layout. Setters called after the first show are not applied, because onCreate does not run
     * again.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // inflate layout
        final View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);

        // set view for this dialog
        setView(content);

        // set cancelable
        setCancelable(false);

        // set title
        setTitle(titleTxt);

        // set positive button
        setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onPositiveBtnClick();
                }
            }
        });

        // set negative button
        setButton(AlertDialog.BUTTON_NEGATIVE, negativeBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onNegativeBtnClick();
                }
            }
        });

        // This listener fires on every show, so each show sends a fresh request; getButton only
        // returns the buttons after creation, so their colour is set here.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                getAMInstance().getCMInstance().getOneTimeStandardsNClass(stdId, OneTimeClassDialog.this);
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

    public void setStdId(int stdId){
        this.stdId = stdId;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    @Override
    public void onOneTimeStandardNClassLoaded(GetOneTimeStandardResponse response) {
        // An absent or empty class list shows the error child without updating txtError.
        if (response.getData() != null &&
                response.getData().getClass_data() != null && response.getData().getClass_data().size() > 0) {
            List<GetOneTimeStandardResponse.DataBean.ClassDataBean> beans = response.getData().getClass_data();
            adapter = new OnTimeClassAdapter(context);
            recyclerView.setAdapter(adapter);
            // With checkedItem 0, only the first entry is selected; otherwise, entries are
            // selected by class id. For example, ids 4, 8 and 8 with checkedItem 8 select the last
            // two, and an unmatched id selects none.
            for (int i = 0; i < beans.size(); i++) {
                if (checkedItem == 0){
                    beans.get(i).setSelected(i == 0);
                }else {
                    beans.get(i).setSelected(beans.get(i).getClass_id() == checkedItem);
                }
            }
            adapter.addItems(beans);
            // Child 1 shows the list and child 2 shows the error message.
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onOneTimeStandardNClassLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onOneTimeStandardNClassLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // The device error arrives as a string resource id, which is resolved with the stored
        // context.
        txtError.setText(context.getString(message));
    }

    /**
     * Returns null until the data has loaded; after that, it returns whatever the adapter reports
     * as selected.
     */
    public GetOneTimeStandardResponse.DataBean.ClassDataBean getSelectedItem() {
        if (adapter != null) {
            bean = adapter.getSelectedItems();
        }
        return bean;
    }

    /**
     * These methods are called by the button handlers when a listener is set; AlertDialog closes
     * itself after the press.
     */
    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
