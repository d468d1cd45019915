/*
 * Presents a single-choice list of admin standards in an AlertDialog built from the select_dialog
 * layout. Callers set the button texts, title, pre-checked standard id and button listener before
 * show(), since onCreate and onShow read these fields at that time. When the dialog appears,
 * onShow looks up the views and requests the standards with this dialog as the callback. The
 * loaded, server-error and device-error callbacks then switch the ViewAnimator to the list or to
 * the error/empty child. Once the list has loaded, getSelectedItem returns the row the adapter
 * reports as selected.
 */
package com.sylania.common.dialog.get_admin_standards;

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
import com.sylania.common.dialog.get_admin_standards.adapter.GetAdminStandardAdapter;
import com.sylania.server.GetAdminStandardResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;

import java.util.List;

public class AdminStandardDialog extends AlertDialog implements CommonCallbacks.GetAdminStandardCallbacks {
    private RecyclerView recyclerView;
    private String positiveBtnTxt, negativeBtnTxt, titleTxt;
    private Context context;
    /**
     * A standard id to pre-check, where 0 means "select the first row".
     */
    private int checkedItem;
    private OnBtnClickListener onBtnClickListener;
    private AppManager amInstance;
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private GetAdminStandardAdapter adapter;
    private GetAdminStandardResponse.DataBean.StandardDataBean bean;

    /**
     * Lazily builds one AppManager and keeps it for this dialog's requests.
     */
    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    public AdminStandardDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AdminStandardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AdminStandardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view, title and buttons are set before super.onCreate, so AlertDialog's layout is
        // built with them.
        final View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        setView(content);
        setCancelable(false);
        setTitle(titleTxt);
        // The button handlers run before AlertDialog's automatic dismiss, so a listener can still
        // call getSelectedItem.
        setButton(DialogInterface.BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onPositiveBtnClick();
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, negativeBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onNegativeBtnClick();
            }
        });
        // Button colors and view lookups happen here because the buttons exist only after
        // creation, and the request is sent only after the fields its callbacks use are assigned.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                getAMInstance().getCMInstance().getAdmintStandards(AdminStandardDialog.this);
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

    @Override
    public void onAdminStandardLoaded(GetAdminStandardResponse response) {
        // The list sits one level down, under getData().getStandard_data(). A missing data object,
        // a missing list or an empty list all show child 2 without setting an error text.
        if (response.getData() == null || response.getData().getStandard_data() == null || response.getData().getStandard_data().size() <= 0) {
            viewAnimator.setDisplayedChild(2);
        } else {
            List<GetAdminStandardResponse.DataBean.StandardDataBean> beans = response.getData().getStandard_data();
            // A fresh adapter is created for each successful load.
            adapter = new GetAdminStandardAdapter(context);
            recyclerView.setAdapter(adapter);
            // Selects rows by std_id. With checkedItem 0, index 0 is checked. With checkedItem 5
            // and ids 2, 5, only the second row is checked. With no matching id, none is checked.
            for (int i = 0; i < beans.size(); i++) {
                if (checkedItem == 0) {
                    beans.get(i).setSelected(i == 0 ? true : false);
                } else {
                    beans.get(i).setSelected(beans.get(i).getStd_id() == checkedItem ? true : false);
                }
            }
            adapter.addItems(beans);
            // Child 1 holds the list.
            viewAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public void onAdminStandardLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onAdminStandardLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // The int is a string resource id looked up through the context.
        txtError.setText(context.getString(message));
    }

    /**
     * Returns the adapter's current choice, or the previously cached bean when no list has loaded
     * yet.
     */
    public GetAdminStandardResponse.DataBean.StandardDataBean getSelectedItem() {
        if (adapter != null)
            bean = adapter.getSelectedItems();
        return bean;
    }

    /**
     * The callback through which callers receive presses of the positive and negative buttons.
     */
    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
