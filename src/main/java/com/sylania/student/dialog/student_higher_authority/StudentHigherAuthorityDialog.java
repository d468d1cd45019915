/*
 * Alert dialog that lets a student pick one higher authority from a list loaded from the server,
 * with a title and button texts set by the caller. onCreate inflates the list layout and sets the
 * title and buttons before calling super. Once the dialog is shown, a listener looks up the views,
 * registers the dialog as the leave manager's higher-authority callback and starts the load. The
 * result fills a RecyclerView adapter and preselects one entry based on checkedItem. The caller
 * reads the choice through getSelectedItem.
 */
package com.sylania.student.dialog.student_higher_authority;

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
import com.sylania.server.student.GetStudentHigherAuthorityResponse;
import com.sylania.student.dialog.student_higher_authority.adapter.StudentHigherAuthorityAdapter;
import com.sylania.student.manager.leave.callbacks.StudentLeaveCallbacks;
import com.sylania.teacher.manager.AppManager;

import java.util.List;

public class StudentHigherAuthorityDialog extends AlertDialog implements StudentLeaveCallbacks.StudentHigherAuthorityCallbacks {

    private String positiveBtnTxt;
    private String negativeBtnTxt;
    private String titleTxt;
    private TextView txtError;
    private OnBtnClickListener onBtnClickListener;
    private AppManager amInstance;
    private ViewAnimator viewAnimator;
    private RecyclerView recyclerView;
    private StudentHigherAuthorityAdapter adapter;
    private Context context;
    /**
     * User ID to preselect. A value of 0 means no preference, and the first entry is selected
     * instead.
     */
    private int checkedItem;
    /**
     * Holds the last selection read from the adapter. It is returned as is while no adapter
     * exists, so it is null before any load.
     */
    private GetStudentHigherAuthorityResponse.DataBean bean;

    /**
     * Creates the AppManager lazily and reuses it, so both calls in onShow go through the same
     * instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    public StudentHigherAuthorityDialog(Context context) {
        super(context);
        this.context = context;
    }

    public StudentHigherAuthorityDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected StudentHigherAuthorityDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content, title and buttons are set before super.onCreate because AlertDialog builds
        // its layout from them in its own onCreate. For the same reason, the text setters must be
        // called before the dialog is first shown.
        final View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        setView(content);
        setCancelable(false);
        setTitle(titleTxt);
        setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Either handler runs before AlertDialog dismisses the dialog. With a null
                // listener, the buttons simply close it.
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

        // The views are looked up and the load started only after the dialog is showing, and this
        // happens again each time it is shown.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                StudentHigherAuthorityDialog.this.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                StudentHigherAuthorityDialog.this.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = (TextView) content.findViewById(R.id.txt_error);
                viewAnimator = (ViewAnimator) content.findViewById(R.id.viewAnimator);

                recyclerView = (RecyclerView) content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The callback is registered before the request so that the reply is routed to
                // this dialog.
                getAMInstance().getSLeaveMInstance().setStudentHigherAuthorityCallbacks(StudentHigherAuthorityDialog.this);
                getAMInstance().getSLeaveMInstance().getStudentHigherAuthority();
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

    public interface OnBtnClickListener {
        void onPositiveBtnClick();
        void onNegativeBtnClick();
    }

    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    public GetStudentHigherAuthorityResponse.DataBean getSelectedItem() {
        if (adapter != null) {
            // Reads the adapter's current choice on each call and caches it in bean.
            bean = adapter.getSelectedItems();
        }
        return bean;
    }

    @Override
    public void onStudentHigherAuthorityLoaded(GetStudentHigherAuthorityResponse response) {
        // A null or empty list leads to the error page, and txtError keeps its layout text.
        if (response.getData() != null && response.getData() != null && response.getData().size() > 0) {
            List<GetStudentHigherAuthorityResponse.DataBean> beans = response.getData();
            adapter = new StudentHigherAuthorityAdapter(context);
            recyclerView.setAdapter(adapter);

            // When checkedItem is 0, only the first bean is selected. Otherwise every bean whose
            // user_id equals checkedItem is selected, and none if nothing matches. For example,
            // with IDs 5, 9 and 12 and checkedItem 9, only the second bean is selected. With
            // checkedItem 0, only the bean with ID 5 is selected.
            for (int i = 0; i < beans.size(); i++) {
                if (checkedItem == 0) {
                    beans.get(i).setSelected(i == 0);
                } else {
                    beans.get(i).setSelected(beans.get(i).getUser_id() == checkedItem);
                }
            }
            adapter.addItems(beans);
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentHigherAuthorityLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentHigherAuthorityLoadFailedWithDeviceError(int message) {
        // message is a string resource ID, resolved with the dialog's context.
        viewAnimator.setDisplayedChild(2);
        txtError.setText(context.getString(message));
    }
}
