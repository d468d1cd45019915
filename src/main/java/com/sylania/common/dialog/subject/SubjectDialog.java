/*
 * A dialog that loads the subjects for one standard and lets the user pick one from a list.
 * Callers set the title, button labels, listener, standard id and optional preselected subject id
 * before the dialog is created, because onCreate and onShow read those fields. When the window
 * shows, it finds its views and asks the manager for subjects. The load callbacks then either fill
 * a SubjectAdapter or switch the ViewAnimator to its error child. The chosen subject is read back
 * through getSelectedItem.
 */
package com.sylania.common.dialog.subject;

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
import com.sylania.common.dialog.subject.adapter.SubjectAdapter;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;

import java.util.List;

public class SubjectDialog extends AlertDialog implements CommonCallbacks.GetClassNSubjectCallbacks,SubjectAdapter.OnViewClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private String positiveBtnTxt,negativeBtnTxt,titleTxt;
    private OnBtnClickListener onBtnClickListener;
    private int checkedItem,stdId;
    private SubjectAdapter adapter;
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private GetClassNSubjectResponse.DataBean.SubjectDataBean bean;
    private AppManager amInstance;
    /**
     * Creates the AppManager on first use and reuses it afterwards, so the callback registration
     * and the load request in onShow go through one instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }
    public SubjectDialog(Context context) {
        super(context);

        this.context = context;
    }

    public SubjectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected SubjectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so root layout params of select_dialog are
        // not applied. It is passed to setView before super.onCreate, which is where AlertDialog
        // installs its content.
        final View content = LayoutInflater.from(context).inflate(R.layout.select_dialog,null);


        setView(content);
        // With back-press and outside-tap cancelling turned off, the dialog closes only through
        // its two buttons.
        setCancelable(false);
        // titleTxt and the two button labels are read only here, so their setters must run before
        // the first show(); later calls do not change a dialog that is already created.
        setTitle(titleTxt);


        setButton(DialogInterface.BUTTON_POSITIVE, positiveBtnTxt, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The listener may be unset, in which case the click only lets AlertDialog dismiss
                // the dialog.
                if (onBtnClickListener != null) {
                    onBtnClickListener.onPositiveBtnClick();
                }

            }
        });

        setButton(DialogInterface.BUTTON_NEGATIVE, negativeBtnTxt, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (onBtnClickListener != null) {
                    onBtnClickListener.onNegativeBtnClick();
                }
            }
        });

        // View lookup and the load request wait until the window is shown, so getButton returns
        // real buttons. Until this runs, recyclerView, viewAnimator and txtError are null, and the
        // load callbacks depend on them.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                ((TextView)getButton(DialogInterface.BUTTON_POSITIVE)).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                ((TextView)getButton(DialogInterface.BUTTON_NEGATIVE)).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

                txtError = (TextView) content.findViewById(R.id.txt_error);
                viewAnimator = (ViewAnimator) content.findViewById(R.id.viewAnimator);
                recyclerView = (RecyclerView)content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                // The dialog is registered as the receiver before the request is made, so the
                // result for stdId reaches onClassNSubjectLoaded or one of the failure methods.
                getAMInstance().getCMInstance().setClassNSubjectCallbacks(SubjectDialog.this);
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

    /**
     * 0 means no preselection. Any other value is compared with each subject id when data arrives.
     */
    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    public void setStandardId(int stdId) {
        this.stdId = stdId;
    }

    @Override
    public void onClassNSubjectLoaded(GetClassNSubjectResponse response) {
        // Only a non-empty subject list shows child 1, the list. A null data object, a null list
        // or an empty list shows child 2 without setting any error text.
        if(response.getData()!=null &&response.getData().getSubject_data()!=null &&response.getData().getSubject_data().size()>0) {
            List<GetClassNSubjectResponse.DataBean.SubjectDataBean>beans = response.getData().getSubject_data();
            adapter  = new SubjectAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            for (int i = 0;i< beans.size();i++){
                // Example: with checkedItem 0 and three subjects, only index 0 is selected. With
                // checkedItem 7, every subject whose id is 7 is selected, and none is if no id
                // matches.
                if(checkedItem==0){
                    if(i==0){
                        beans.get(i).setSelected(true);
                    }
                    else{
                        beans.get(i).setSelected(false);
                    }
                }
                else {
                    beans.get(i).setSelected(beans.get(i).getSubject_id() == checkedItem ? true : false);
                }
            }
            // Flags are set before the items are handed over, so the adapter starts with the
            // initial selection.
            adapter.addItems(beans);
            viewAnimator.setDisplayedChild(1);
        }
        else{
            viewAnimator.setDisplayedChild(2);
        }

    }

    @Override
    public void onClassNSubjectLoadFailedWithServerError(String error) {

        viewAnimator.setDisplayedChild(2);
        txtError.setText(error);

    }

    @Override
    public void onClassNSubjectLoadFailedWithDeviceError(int error) {

        viewAnimator.setDisplayedChild(2);
        // The error arrives as a string resource id and is resolved against the dialog's context.
        txtError.setText(context.getString(error));

    }

    @Override
    public void OnItemSelected(GetClassNSubjectResponse.DataBean.SubjectDataBean item) {

        // Holds the item the adapter reports on click.
        bean = item;
    }

    /**
     * Once a list has loaded, this asks the adapter for its selection. Before that, or after a
     * failed load, it returns whatever OnItemSelected stored, which is null if nothing was
     * clicked.
     */
    public GetClassNSubjectResponse.DataBean.SubjectDataBean getSelectedItem() {
        if(adapter!=null)
            bean = adapter.getSelectedItems();
        return bean;
    }

    /**
     * Invoked from the dialog's positive and negative button handlers.
     */
    public interface OnBtnClickListener{

        void onPositiveBtnClick();
        void onNegativeBtnClick();

    }


}
