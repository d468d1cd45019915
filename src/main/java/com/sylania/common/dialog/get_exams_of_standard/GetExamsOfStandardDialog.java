/*
 * Shows a selection dialog that cannot be cancelled, fetches the exams of one standard and lists
 * them for the user to pick from. Callers set the title, button texts, listener, standard id and
 * optional preselected exam id before showing it, because onCreate and the show listener read
 * those fields at that point. When the dialog appears, the show listener looks up the views and
 * passes the dialog itself as the callback to the exam manager's getExamOfStandard. The load
 * callbacks then switch the ViewAnimator to child 1 for the list or child 2 for the error text,
 * and getSelectedItem reads the choice back from the adapter.
 */
package com.sylania.common.dialog.get_exams_of_standard;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sylania.R;
import com.sylania.common.dialog.get_exams_of_standard.adapter.GetExamsOfStandardAdapter;
import com.sylania.server.teacher.exam.get_exam.GetExamsOfStandardsResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.exam.callbacks.TeacherExamCallbacks;

import java.util.List;

public class GetExamsOfStandardDialog extends AlertDialog implements TeacherExamCallbacks.GetExamsOfStandardCallbacks {

    private int stdId;
    private Context context;
    private String positiveBtnTxt, negativeBtnTxt, titleTxt;
    private OnBtnClickListener onBtnClickListener;
    private AppManager amInstance;
    private GetExamsOfStandardsResponse.DataBean bean;
    private RecyclerView recyclerView;
    private ViewAnimator viewAnimator;
    private TextView txtError;
    private GetExamsOfStandardAdapter adapter;
    /**
     * Exam id to preselect; 0, the default, means the first row is preselected instead.
     */
    private int checkedItem;

    /**
     * Creates the AppManager on first use and reuses that same instance for later calls on this
     * dialog.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    public GetExamsOfStandardDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GetExamsOfStandardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GetExamsOfStandardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View, title and buttons are set before super.onCreate so the AlertDialog installs them
        // when it builds its layout; title or button texts set through the setters after that are
        // not picked up.
        View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        setView(content);
        // Only the two buttons can close the dialog; the back press and taps outside it do not.
        setCancelable(false);
        setTitle(titleTxt);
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
        // The buttons and inflated views are only touched once the dialog is showing, when
        // getButton returns the created buttons; the load also starts here, after recyclerView and
        // viewAnimator are assigned, so the callbacks can use them.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                txtError = (TextView) content.findViewById(R.id.txt_error);
                viewAnimator = (ViewAnimator) content.findViewById(R.id.viewAnimator);
                recyclerView = (RecyclerView) content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // stdId is read at this moment, so setStandardId has to be called before show.
                getAMInstance().getTEMInstance().getExamOfStandard(stdId, GetExamsOfStandardDialog.this);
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

    public void setStandardId(int stdId){
        this.stdId = stdId;
    }

    @Override
    public void onExamsOfStandardLoaded(GetExamsOfStandardsResponse response) {
        if (response.getData() != null && response.getData().size() > 0) {
            List<GetExamsOfStandardsResponse.DataBean> beans = response.getData();
            adapter = new GetExamsOfStandardAdapter(context);
            recyclerView.setAdapter(adapter);

            // Without a checked item the first entry is preselected
            for (int i = 0; i < beans.size(); i++) {
                // Example: checkedItem 7 with exam ids 3, 7 and 9 selects only the second row; if
                // no exam id equals 7, no row is selected.
                if (checkedItem == 0) {
                    beans.get(i).setSelected(i == 0);
                } else {
                    beans.get(i).setSelected(beans.get(i).getExam_id() == (checkedItem));
                }
            }

            adapter.addItems(beans);
            // Child 1 holds the list; a null or empty data list shows child 2 instead without
            // setting txtError, so it keeps the text it already has.
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onExamsOfStandardLoadFailedWithServerError(String message) {
        // A server failure shows its message as given; a device failure in the next callback first
        // resolves a string resource id through the context.
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onExamsOfStandardLoadFailedWithDeviceError(@StringRes int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(context.getString(message));
    }

    /**
     * Returns the adapter's current selection and caches it in bean; before any list has loaded
     * the adapter is null, so this returns null.
     */
    public GetExamsOfStandardsResponse.DataBean getSelectedItem() {
        if (adapter != null) {
            bean = adapter.getSelectedItems();
        }
        return bean;
    }

    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
