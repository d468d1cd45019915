/*
 * Shows a non-cancelable dialog that loads the class entries for a standard id through the app
 * manager and lists them with one entry preselected. Callers set the title, button texts, standard
 * id and preselected class id before show(), because onCreate reads them only once, when the
 * dialog is first created. Each time the dialog is shown, its show listener looks up the views,
 * registers this dialog as the load callback and sends the request. The three callback methods
 * then switch the ViewAnimator to the list or to the error child. Button presses go to
 * OnBtnClickListener, and getSelectedItem reads the current choice back from the adapter.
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
import com.sylania.common.dialog.class_dialog.adapter.ClassAdapter;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;

import java.util.List;

public class ClassDialog extends AlertDialog implements CommonCallbacks.GetClassNSubjectCallbacks,
        ClassAdapter.OnViewClickListener{

    private AppManager amInstance;
    private String positiveBtnTxt, negativeBtnTxt, titleTxt;
    private OnBtnClickListener onBtnClickListener;
    /**
     * checkedItem is the class id to preselect, with 0 meaning the first entry; stdId is sent with
     * the load request and stays 0 if setStandardId is never called.
     */
    private int checkedItem, stdId;
    /**
     * Holds the last choice, set by OnItemSelected or refreshed from the adapter in
     * getSelectedItem; it is null until one of them runs.
     */
    private GetClassNSubjectResponse.DataBean.ClassDataBean bean;
    private Context context;
    /**
     * These views are looked up in onShow, so they are null before the first show; the load
     * callbacks depend on onShow assigning them before the request goes out.
     */
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private RecyclerView recyclerView;
    private ClassAdapter adapter;

    /**
     * Creates the manager on first use and keeps it, so repeated shows of one dialog reuse the
     * same manager.
     */
    private AppManager getAMInstance(){
        if (amInstance == null){
            amInstance = new AppManager();
        }
        return amInstance;
    }

    /** Creates an AlertDialog with no set theme. */
    public ClassDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Creates an AlertDialog with a specified theme resource.
     */
    public ClassDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The cancelable flag passed here is overridden, because onCreate calls setCancelable(false).
     */
    protected ClassDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The view and buttons are set before super.onCreate because AlertDialog builds its layout
     * from them there; the text setters only store fields, so calling them after the first show
     * changes nothing. Back presses and outside taps do not close the dialog, so the user closes
     * it through the buttons.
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
                if (onBtnClickListener != null){
                    onBtnClickListener.onPositiveBtnClick();
                }
            }
        });

        // set negative button
        setButton(AlertDialog.BUTTON_NEGATIVE, negativeBtnTxt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onBtnClickListener != null){
                    onBtnClickListener.onNegativeBtnClick();
                }
            }
        });

        // Runs on every show, so showing the dialog again repeats the view lookup and sends a new
        // load request. The buttons are only available from getButton once the dialog has been
        // created, which is why they are coloured here.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = content.findViewById(R.id.txt_error);
                viewAnimator = content.findViewById(R.id.viewAnimator);
                recyclerView = content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                // The callback is registered before the request so that the response reaches this
                // dialog.
                getAMInstance().getCMInstance().setClassNSubjectCallbacks(ClassDialog.this);
                getAMInstance().getCMInstance().getClassNSubjects(stdId);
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
    public void onClassNSubjectLoaded(GetClassNSubjectResponse response) {
        // A missing or empty class list shows the error child without setting any text, so
        // txtError is left unchanged.
        if (response.getData() != null &&
                response.getData().getClass_data() != null && response.getData().getClass_data().size() > 0){
            List<GetClassNSubjectResponse.DataBean.ClassDataBean> beans = response.getData().getClass_data();
            adapter = new ClassAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            // With checkedItem 0, only the first entry is selected. Otherwise each entry whose
            // class id equals checkedItem is selected: for ids 3, 7 and 9 and checkedItem 7, only
            // the second entry is selected, and no entry is selected if none matches.
            for(int i=0;i<beans.size();i++){
                if (checkedItem == 0){
                    beans.get(i).setSelected(i == 0);
                }else {
                    beans.get(i).setSelected(beans.get(i).getClass_id() == checkedItem);
                }
            }
            adapter.addItems(beans);
            // Child 1 holds the list and child 2 the error message.
            viewAnimator.setDisplayedChild(1);
        }else{
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onClassNSubjectLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onClassNSubjectLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(context.getString(message));
    }

    @Override
    public void OnItemSelected(GetClassNSubjectResponse.DataBean.ClassDataBean bean) {
        this.bean = bean;
    }

    /**
     * Returns null before any load or click; once the adapter exists, its selection takes
     * precedence over the bean stored by OnItemSelected.
     */
    public GetClassNSubjectResponse.DataBean.ClassDataBean getSelectedItem(){
        if (adapter != null){
            bean = adapter.getSelectedItems();
        }
        return bean;
    }

    /**
     * The dialog's button handlers call these methods only when a listener is set; AlertDialog
     * dismisses the dialog after either press.
     */
    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
