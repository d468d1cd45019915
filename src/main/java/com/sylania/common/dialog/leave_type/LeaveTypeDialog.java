/*
 * Shows a non-cancelable AlertDialog that fetches leave types from the teacher leave manager and
 * lists them with one preselected. Callers set the title, button texts, button listener and
 * checkedItem before showing, because onCreate reads them once. When shown, the dialog registers
 * itself as the leave type callback and starts the request. The callbacks switch the ViewAnimator
 * to the list or the error view, and getSelectedItem then reads the choice from the adapter.
 */
package com.sylania.common.dialog.leave_type;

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
import com.sylania.common.dialog.leave_type.adapter.LeaveTypeAdapter;
import com.sylania.server.GetLeaveTypeResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.leave.callbacks.TeacherLeaveCallbacks;

import java.util.List;

public class LeaveTypeDialog extends AlertDialog implements TeacherLeaveCallbacks.LeaveTypeCallbacks{

    /*Values*/
    private Context context;
    /**
     * Leave type id to preselect; the default 0 selects the first loaded item instead.
     */
    private int checkedItem;
    private String positiveBtnTxt, negativeBtnTxt, titleTxt;
    private OnBtnClickListener onBtnClickListener;

    private GetLeaveTypeResponse.DataBean bean;

    /*Adapter*/
    private LeaveTypeAdapter adapter;

    /*AM*/
    private AppManager amInstance;
    /**
     * Creates the AppManager on first use and reuses it for every later call from this dialog.
     */
    private AppManager getAMInstance(){
        if(amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    /*View*/
    private RecyclerView recyclerView;
    private ViewAnimator viewAnimator;
    private TextView txtError;


    public LeaveTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LeaveTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected LeaveTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Title, view and buttons are set before super.onCreate because AlertDialog builds its layout
     * from them there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);

        setView(content);

        setCancelable(false);

        setTitle(titleTxt);

        // AlertDialog dismisses itself after either button's listener runs; with no listener a tap
        // just closes the dialog.
        setButton(BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               if(onBtnClickListener != null)
                   onBtnClickListener.onPositiveBtnClick();
            }
        });

        setButton(BUTTON_NEGATIVE, negativeBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(onBtnClickListener != null)
                    onBtnClickListener.onNegativeBtnClick();
            }
        });

        // Button coloring and the request wait for show, when the buttons exist; the views are
        // found before the request because its callbacks write to them.
        setOnShowListener( new OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                getAMInstance().getTLeaveMInstance().setTeacherLeaveTypeCallbacks(LeaveTypeDialog.this);
                getAMInstance().getTLeaveMInstance().getTeacherLeaveType();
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
     * Once data has loaded this returns the adapter's current selection; before that it returns
     * the stored bean, which is still null.
     */
    public GetLeaveTypeResponse.DataBean getSelectedItem() {
        if(adapter != null)
            bean = adapter.getSelectedItems();
        return bean;
    }

    @Override
    public void onLeaveTypeLoaded(GetLeaveTypeResponse response) {
        // A missing or empty list shows child 2 without changing the error text.
        if(response.getData() != null && response.getData() != null && response.getData().size() > 0){

            final List<GetLeaveTypeResponse.DataBean> beans = response.getData();
            adapter = new LeaveTypeAdapter(context);
            recyclerView.setAdapter(adapter);

            // Example: ids 4, 7, 9 with checkedItem 0 select 4; with 7 only 7 is selected; with 5
            // none is.
            for(int i = 0; i<beans.size(); i++){
                if(checkedItem == 0)
                    beans.get(i).setSelected(i == 0);
                else
                    beans.get(i).setSelected(beans.get(i).getLeave_type_id() == checkedItem);
            }
            adapter.addItems(beans);

            // Child 1 holds the list and child 2 the error text; the initially shown child stays
            // until a callback arrives.
            viewAnimator.setDisplayedChild(1);
        }else{
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onLeaveTypeLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onLeaveTypeLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // Device errors arrive as a string resource id, resolved here against the dialog's
        // context.
        txtError.setText(context.getString(message));
    }

    public interface OnBtnClickListener{
        void onPositiveBtnClick();
        void onNegativeBtnClick();
    }
}
