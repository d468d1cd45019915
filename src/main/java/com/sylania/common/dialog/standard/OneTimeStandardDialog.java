/*
 * Shows a non-cancelable AlertDialog that fetches one-time standards through the common manager
 * and lists them with one preselected. Callers set the title, button texts, button listener and
 * checkedItem before showing, since onCreate reads them once. When shown, it passes itself as the
 * callback for the request. The callbacks switch the ViewAnimator to the list or the error view,
 * and getSelectedItem reads the choice from the adapter.
 */
package com.sylania.common.dialog.standard;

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
import com.sylania.common.dialog.standard.adapter.OneTimeStandardAdapter;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.GetStandardResponse.DataBean.StandardDataBean;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;

import java.util.List;

public class OneTimeStandardDialog extends AlertDialog implements CommonCallbacks.GetOneTimeStandardCallbacks{

    /*Values*/
    private Context context;
    /**
     * Standard id to preselect; the default 0 selects the first loaded item instead.
     */
    private int checkedItem;
    private String positiveBtnTxt, negativeBtnTxt, titleTxt;
    private OnBtnClickListener onBtnClickListener;

    private StandardDataBean bean;

    /*Adapter*/
    private OneTimeStandardAdapter adapter;

    /*AM*/
    private AppManager amInstance;
    /**
     * Lazily creates one AppManager and reuses it for all later calls from this dialog.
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

    public OneTimeStandardDialog(Context context) {
        super(context);
        this.context = context;
    }

    public OneTimeStandardDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected OneTimeStandardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Title, view and buttons must be set before super.onCreate because AlertDialog builds its
     * layout from them there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);

        setView(content);

        setCancelable(false);

        setTitle(titleTxt);

        // AlertDialog dismisses itself after either button's listener runs; without a listener a
        // tap only closes it.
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

        // Coloring and the request wait until show, when the buttons exist; views are looked up
        // first because the callbacks write to them.
        setOnShowListener( new OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                getAMInstance().getCMInstance().getOneTimeStandards(OneTimeStandardDialog.this);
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
    public void onOneTimeStandardLoaded(GetStandardResponse response) {
        // Data missing at either level, or an empty list, shows child 2 without setting an error
        // message.
        if(response.getData() != null && response.getData().getStandard_data() != null && response.getData().getStandard_data().size() > 0){

            final List<StandardDataBean> beans = response.getData().getStandard_data();
            adapter = new OneTimeStandardAdapter(context);
            recyclerView.setAdapter(adapter);

            // Example: std ids 3, 6, 8 with checkedItem 0 select 3; with 6 only 6 is selected;
            // with 5 nothing is.
            for(int i = 0; i<beans.size(); i++){
                if(checkedItem == 0)
                    beans.get(i).setSelected(i == 0);
                else
                    beans.get(i).setSelected(beans.get(i).getStd_id() == checkedItem);
            }
            adapter.addItems(beans);

            // Child 1 holds the list and child 2 the error text; the initial child stays until a
            // callback arrives.
            viewAnimator.setDisplayedChild(1);
        }else{
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onOneTimeStandardLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onOneTimeStandardLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // The device error is a string resource id, resolved against the dialog's context.
        txtError.setText(context.getString(message));
    }

    /**
     * Once loaded, returns the adapter's current selection; before that the stored bean, still
     * null.
     */
    public StandardDataBean getSelectedItem() {
        if(adapter != null)
            bean = adapter.getSelectedItems();
        return bean;
    }

    public interface OnBtnClickListener{
        void onPositiveBtnClick();
        void onNegativeBtnClick();
    }
}
