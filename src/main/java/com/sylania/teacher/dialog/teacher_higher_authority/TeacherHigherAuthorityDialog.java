/*
 * Shows a non-cancelable dialog that lists the teacher's higher authorities, loaded from the leave
 * manager once the dialog is visible. Callers set the title, button texts, listener and an
 * optional preselected user id before showing it, because onCreate reads them. When the dialog is
 * shown, its views are looked up, the dialog registers itself as the leave manager's callback, and
 * the list is requested. The callbacks then fill a new adapter or switch to the error child. After
 * a button click, getSelectedItem returns the entry that the adapter holds as selected.
 */
package com.sylania.teacher.dialog.teacher_higher_authority;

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
import com.sylania.server.GetTeacherHigherAuthorityResponse;
import com.sylania.teacher.dialog.teacher_higher_authority.adapter.TeacherHigherAuthorityAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.leave.callbacks.TeacherLeaveCallbacks;

import java.util.List;

public class TeacherHigherAuthorityDialog extends AlertDialog implements TeacherLeaveCallbacks.TeacherHigherAuthorityCallbacks {

    private String titleTxt;
    private String positiveBtnTxt;
    private String negativeBtnTxt;

    private RecyclerView recyclerView;
    private ViewAnimator viewAnimator;
    private TextView txtError;

    private TeacherHigherAuthorityAdapter adapter;
    private GetTeacherHigherAuthorityResponse.DataBean bean;

    private OnBtnClickListener onBtnClickListener;
    private Context context;
    private AppManager amInstance;
    /**
     * User id to preselect; 0, the default, means the first entry is selected instead.
     */
    private int checkedItem;

    /**
     * Creates the AppManager on first use and reuses it for the rest of the dialog's life.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    public TeacherHigherAuthorityDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TeacherHigherAuthorityDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected TeacherHigherAuthorityDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Everything is configured before super.onCreate, because AlertDialog builds its content view,
     * title and buttons from these values there; the text fields are read here, so their setters
     * must run before show().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final View view = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);

        setView(view);
        // Back presses and outside touches do not close the dialog; only the two buttons do.
        setCancelable(false);
        setTitle(titleTxt);

        setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is optional; without it a click only dismisses the dialog.
                if (onBtnClickListener != null)
                    onBtnClickListener.onPositiveBtnClick();
            }
        });

        setButton(AlertDialog.BUTTON_NEGATIVE, negativeBtnTxt, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null)
                    onBtnClickListener.onNegativeBtnClick();
            }
        });

        // Work that needs the created dialog goes here: getButton returns the buttons only after
        // creation, and the fetch starts only once the dialog is visible.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getButton(BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = view.findViewById(R.id.txt_error);
                viewAnimator = view.findViewById(R.id.viewAnimator);
                recyclerView = view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                // Registration must come before the request so the result reaches this dialog; the
                // callbacks use recyclerView and viewAnimator, which are assigned just above.
                getAMInstance().getTLeaveMInstance().setTeacherHigherAuthorityCallbacks(TeacherHigherAuthorityDialog.this);
                getAMInstance().getTLeaveMInstance().getHigherAuthority();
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
     * Reads the adapter's current selection and keeps it in bean; before any data has loaded the
     * adapter is null and this returns null.
     */
    public GetTeacherHigherAuthorityResponse.DataBean getSelectedItem() {
        if (adapter != null) {
            bean = adapter.getSelectedItems();
        }
        return bean;
    }

    @Override
    public void onTeacherHigherAuthorityLoaded(GetTeacherHigherAuthorityResponse response) {
        if (response.getData() != null && response.getData() != null && response.getData().size() > 0) {
            List<GetTeacherHigherAuthorityResponse.DataBean> beans = response.getData();
            adapter = new TeacherHigherAuthorityAdapter(context);
            recyclerView.setAdapter(adapter);

            // With no preset selection the first entry is selected
            for (int i = 0; i < beans.size(); i++) {
                // Example: with checkedItem 7 and entries whose user ids are 3, 7 and 9, only the
                // second is selected; if no id matches, none is.
                if (checkedItem == 0)
                    beans.get(i).setSelected(i == 0);
                else
                    beans.get(i).setSelected(beans.get(i).getUser_id() == checkedItem);
            }

            adapter.addItems(beans);
            // Child 1 holds the list; child 2, used for empty data and for failures, holds the
            // error text.
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onTeacherHigherAuthorityLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onTeacherHigherAuthorityLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // Device errors arrive as a string resource id and are resolved through the stored
        // context.
        txtError.setText(context.getString(message));
    }

    /**
     * Lets the caller react to the two buttons; reading the chosen entry is left to
     * getSelectedItem.
     */
    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

}
