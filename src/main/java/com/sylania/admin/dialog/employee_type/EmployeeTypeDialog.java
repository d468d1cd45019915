/*
 * An alert dialog that loads employee types through AppManager's getARMInstance and offers them as
 * a selectable RecyclerView list. A synthetic "All" entry with id 0 is added at the top. Callers
 * configure the title, button texts, listener and checkedItem before show(), since onCreate reads
 * those fields. On show, the dialog looks up its views and sends the request. The load callback
 * switches the ViewAnimator to the list (child 1) or to the error view (child 2). getSelectedItem
 * reads the chosen entry back from the adapter.
 */
package com.sylania.admin.dialog.employee_type;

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
import com.sylania.admin.dialog.employee_type.adapter.EmployeeTypeAdapter;
import com.sylania.admin.manager.exam_time_table.callbacks.AdminReportCallbacks;
import com.sylania.server.GetEmployeeTypeResponse;
import com.sylania.teacher.manager.AppManager;

import java.util.List;

public class EmployeeTypeDialog extends AlertDialog implements AdminReportCallbacks.GetEmployeeTypeCallbacks {

    private Context context;
    private String positiveBtnTxt;
    private String negativeBtnTxt;
    private String titleTxt;
    private OnBtnClickListener onBtnClickListener;
    private EmployeeTypeAdapter adapter;
    /**
     * The emp_category_id to preselect; 0 selects the first row, which is the synthetic "All"
     * entry.
     */
    private int checkedItem;
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private RecyclerView recyclerView;
    /**
     * Cached result of getSelectedItem; null until the adapter has returned a selection.
     */
    private GetEmployeeTypeResponse.DataBean bean;
    private AppManager amInstance;

    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    public EmployeeTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public EmployeeTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected EmployeeTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated with a null parent because setView attaches it to the dialog.
        View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        setView(content);
        // Not cancelable, so the dialog closes through its buttons.
        setCancelable(false);
        setTitle(titleTxt);
        setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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

        // getButton returns the buttons only once the dialog is built, so styling, view lookup and
        // the request happen on show. The request is sent again on every show.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = (TextView) content.findViewById(R.id.txt_error);
                viewAnimator = (ViewAnimator) content.findViewById(R.id.viewAnimator);
                recyclerView = (RecyclerView) content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                getAMInstance().getARMInstance().getEmployeeType(EmployeeTypeDialog.this);
            }
        });
        // Runs after setView and setButton so that AlertDialog's own onCreate installs the view
        // and buttons set above.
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
    public void onEmployeeTypeLoaded(GetEmployeeTypeResponse response) {
        // Only a non-empty list is displayed. A null or empty list shows child 2 without the "All"
        // row and leaves txtError unchanged.
        if (response.getData() == null) {
            viewAnimator.setDisplayedChild(2);
        } else if (response.getData() == null) {
            viewAnimator.setDisplayedChild(2);
        } else if (response.getData().size() > 0) {
            List<GetEmployeeTypeResponse.DataBean> beans = response.getData();
            adapter = new EmployeeTypeAdapter(context);
            recyclerView.setAdapter(adapter);

            // The "All" row is inserted into the response's own list at index 0, shifting the
            // server rows down. For example, three types from the server give four rows.
            GetEmployeeTypeResponse.DataBean otherBean = new GetEmployeeTypeResponse.DataBean();
            otherBean.setEmp_category_id(0);
            otherBean.setEmp_category_name("All");
            beans.add(0, otherBean);

            // With checkedItem 0, index 0 (the "All" row) is flagged. With checkedItem 4, only the
            // type whose id is 4 is flagged, and nothing is flagged if no id matches.
            for (int i = 0; i < beans.size(); i++) {
                if (checkedItem == 0)
                    beans.get(i).setSelected(i == 0);
                else
                    beans.get(i).setSelected(beans.get(i).getEmp_category_id() == checkedItem);
            }
            // Selection flags are set before the list is handed over, so the adapter receives them
            // with the items.
            adapter.addItems(beans);

            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onEmployeeTypeLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        // The server message is shown as given; the device variant below resolves a string
        // resource instead.
        txtError.setText(message);
    }

    @Override
    public void onEmployeeTypeLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(context.getString(message));
    }

    /**
     * If no adapter exists (load failed or the dialog was never shown), this returns the cached
     * bean, which starts as null. Otherwise the "All" row may be returned, with id 0.
     */
    public GetEmployeeTypeResponse.DataBean getSelectedItem() {
        if (adapter != null)
            bean = adapter.getSelectedItems();
        return bean;
    }

    /**
     * Button callbacks; no data is passed, so listeners call getSelectedItem to read the choice.
     */
    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
