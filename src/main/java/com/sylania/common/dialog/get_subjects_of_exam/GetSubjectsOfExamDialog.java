/*
 * Shows a selection dialog that cannot be cancelled, fetches the subjects of one exam in one
 * standard for the teacher and lists them for picking. Callers set the title, button texts,
 * listener, standard id, exam id and optional preselected subject id before showing it, since
 * onCreate and the show listener read those fields at that point. On show, the listener looks up
 * the views, builds a GetSubjectOfExamParams request and passes the dialog itself as the callback
 * to getSubjectsOfExam. The load callbacks switch the ViewAnimator to child 1 for the list or
 * child 2 for the error text, and getSelectedItem reads the choice back from the adapter.
 */
package com.sylania.common.dialog.get_subjects_of_exam;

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
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.get_subjects_of_exam.adapter.GetSubjectsOfExamAdapter;
import com.sylania.server.teacher.exam.get_subject_of_exam.GetSubjectOfExamResponse;
import com.sylania.server.teacher.exam.get_subject_of_exam.params.GetSubjectOfExamParams;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.exam.callbacks.TeacherExamCallbacks;

import java.util.List;

public class GetSubjectsOfExamDialog extends AlertDialog implements TeacherExamCallbacks.GetSubjectsOfExamCallbacks {

    /**
     * Sent as the standard and exam of the request built when the dialog is shown; both must be
     * set before show.
     */
    private int stdId, examId;
    private Context context;
    private String positiveBtnTxt, negativeBtnTxt, titleTxt;
    private OnBtnClickListener onBtnClickListener;
    private AppManager amInstance;
    private com.sylania.server.teacher.exam.get_subject_of_exam.GetSubjectOfExamResponse.SubjectBean bean;
    private RecyclerView recyclerView;
    private ViewAnimator viewAnimator;
    private TextView txtError;
    private GetSubjectsOfExamAdapter adapter;
    /**
     * Subject id to preselect; 0, the default, means the first row is preselected instead.
     */
    private int checkedItem;

    /**
     * Creates the AppManager on first use and reuses that same instance for every later call on
     * this dialog.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    public GetSubjectsOfExamDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GetSubjectsOfExamDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GetSubjectsOfExamDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View, title and buttons are set before super.onCreate so the AlertDialog installs them
        // when it builds its layout; title or button texts changed through the setters afterwards
        // have no effect.
        View content = LayoutInflater.from(context).inflate(R.layout.select_dialog, null);
        setView(content);
        // Only the two buttons close the dialog; the back press and taps outside it are ignored.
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
        // Button colours and view lookups wait until the dialog is showing, when the buttons
        // exist; the request is sent only after recyclerView and viewAnimator are assigned, so the
        // load callbacks find them set.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                txtError = (TextView) content.findViewById(R.id.txt_error);
                viewAnimator = (ViewAnimator) content.findViewById(R.id.viewAnimator);
                recyclerView = (RecyclerView) content.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                // The teacher id comes from the app singleton and is read at show time, alongside
                // the exam and standard ids set earlier.
                GetSubjectOfExamParams params = new GetSubjectOfExamParams();
                params.setExamId(examId);
                params.setStandardId(stdId);
                params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
                getAMInstance().getTEMInstance().getSubjectsOfExam(params, GetSubjectsOfExamDialog.this);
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

    public void setExamId(int examId){
        this.examId = examId;
    }

    @Override
    public void onSubjectsOfExamLoaded(GetSubjectOfExamResponse response) {
        if (response.getSubject() != null && response.getSubject().size() > 0) {
            List<GetSubjectOfExamResponse.SubjectBean> beans = response.getSubject();
            adapter = new GetSubjectsOfExamAdapter(context);
            recyclerView.setAdapter(adapter);

            // Without a checked item the first entry is preselected
            for (int i = 0; i < beans.size(); i++) {
                // Example: checkedItem 12 with subject ids 5, 12 and 20 selects only the second
                // row; with checkedItem 12 and ids 5 and 20, no row is selected.
                if (checkedItem == 0) {
                    beans.get(i).setSelected(i == 0);
                } else {
                    beans.get(i).setSelected(beans.get(i).getSub_id() == (checkedItem));
                }
            }

            adapter.addItems(beans);
            // Child 1 shows the list; a null or empty subject list shows child 2 instead without
            // setting txtError, so it keeps its existing text.
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onSubjectsOfExamLoadFailedWithServerError(String message) {
        // A server failure shows its message as given; a device failure in the next callback first
        // resolves a string resource id through the context.
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onSubjectsOfExamLoadFailedWithDeviceError(@StringRes int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(context.getString(message));
    }

    /**
     * Returns the adapter's current selection and caches it in bean; before any subjects have
     * loaded the adapter is null and this returns null.
     */
    public GetSubjectOfExamResponse.SubjectBean getSelectedItem() {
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
