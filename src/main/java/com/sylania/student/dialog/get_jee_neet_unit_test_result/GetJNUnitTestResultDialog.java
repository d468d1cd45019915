/*
 * Shows a student's JEE/NEET unit test marks in a non-cancelable dialog, fetched for the id given
 * to setJNUnitTestId. onCreate binds the views, attaches the stored listeners, and sends the
 * result request with that id and the app's student id. The loaded callback fills in the marks and
 * shows child 1. An empty response or either failure shows child 2. The exam id from the response
 * is kept for getExamId.
 */
package com.sylania.student.dialog.get_jee_neet_unit_test_result;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetJNUnitTestResultForStudentResponse;
import com.sylania.server.GetStudentJNUnitTestResultParams;
import com.sylania.student.manager.jee_neet.callbacks.StudentJNUnitTestCallbacks;
import com.sylania.teacher.manager.AppManager;

public class GetJNUnitTestResultDialog extends Dialog implements StudentJNUnitTestCallbacks.StudentJNUnitTestResultCallbacks {

    private TextView txtDwnResult;
    private TextView txtChemMark;
    private TextView txtBioMark;
    private TextView txtThirdSubMark;
    private TextView lblThirdSubject;
    private TextView txtRemark;
    /**
     * Must be set through setJNUnitTestId before the dialog is shown, because onCreate reads it
     * once to build the request. If it is never set, it stays 0.
     */
    private int unitTestId;
    private View.OnClickListener okListener = null;
    private View.OnClickListener downloadListener = null;
    private View.OnClickListener cancelListener = null;
    private AppManager amInstance;
    private TextView txtError;
    /**
     * Holds the jn_test_id from the last loaded result and is 0 until a result arrives.
     */
    private int examId;
    private String remarkTxt;
    private ViewAnimator viewAnimator;

    /**
     * Kept so the device-failure callback can resolve its string resource id.
     */
    private Context context;

    public GetJNUnitTestResultDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GetJNUnitTestResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GetJNUnitTestResultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        amInstance = new AppManager();
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps leave the dialog open. The close image calls dismiss
        // itself.
        setCancelable(false);
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Object Initialization
        setContentView(R.layout.get_jee_neet_unit_test_result_dialog);
        txtDwnResult = findViewById(R.id.txt_dwn_result);
        txtChemMark = findViewById(R.id.txt_chem_mark);
        txtBioMark = findViewById(R.id.txt_bio_mark);
        txtThirdSubMark = findViewById(R.id.txt_third_sub_mark);
        lblThirdSubject = findViewById(R.id.lbl_third_subject);
        txtRemark = findViewById(R.id.txt_remark);
        TextView txtOk = findViewById(R.id.txt_ok);
        ImageView imgCancel = findViewById(R.id.img_cancel);
        txtError = findViewById(R.id.txt_error);
        viewAnimator = findViewById(R.id.viewAnimator);

        // okListener and downloadListener are read only here, so setting them after the dialog is
        // created does not reach the views.
        txtOk.setOnClickListener(okListener);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's cancel listener runs first, then the dialog closes whether or not a
                // listener was set.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        txtDwnResult.setOnClickListener(downloadListener);

        //Method Calling.
        GetStudentJNUnitTestResultParams params = new GetStudentJNUnitTestResultParams();
        params.setJNUNitTestId(unitTestId);
        // The student id comes from the app-wide SylaNiaApp instance, not from the caller.
        params.setStudentId(SylaNiaApp.getInstance().getStudentID());
        getAMInstance().getSJNUMInstance().getStudentsUnitTestResult(params, this);
    }

    public int getExamId() {
        return examId;
    }


    public void setJNUnitTestId(int unitTestId) {
        this.unitTestId = unitTestId;
    }

    /**
     * Stores the listener for onCreate to attach, so it must be called before the dialog is shown.
     */
    public void setOkListener(View.OnClickListener okListener) {
        dismiss();
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        dismiss();
        this.cancelListener = cancelListener;
    }

    public void setDownloadListener(View.OnClickListener downloadListener) {
        dismiss();
        this.downloadListener = downloadListener;
    }

    @Override
    public void onStudentJNUnitTestResultLoaded(GetJNUnitTestResultForStudentResponse response) {
        if (response.getData() != null) {
            examId=response.getData().getJn_test_id();
            // A null or empty remark leaves txtRemark unchanged.
            if (response.getData().getRemark() != null && !response.getData().getRemark().isEmpty()) {
                txtRemark.setText(response.getData().getRemark());
            }
            txtChemMark.setText(String.valueOf(response.getData().getChem_marks()));
            txtBioMark.setText(String.valueOf(response.getData().getPhys_marks()));
            // A subject of "JEE" in any case shows maths marks in the third slot. Any other value,
            // such as "NEET", shows biology marks.
            if (response.getData().getExam_subject().equalsIgnoreCase("JEE")){
                txtThirdSubMark.setText(String.valueOf(response.getData().getMaths_marks()));
                lblThirdSubject.setText("Math Marks");
            }else {
                txtThirdSubMark.setText(String.valueOf(response.getData().getBio_marks()));
                lblThirdSubject.setText("Bio Marks");
            }
            viewAnimator.setDisplayedChild(1);
        }else {
            // A null data block shows child 2 without setting txtError.
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentJNUnitTestResultLoadFailedWithServerFailure(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentJNUnitTestResultLoadFailedWithDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        // The failure arrives as a string resource id and is turned into text with the stored
        // context.
        txtError.setText(context.getString(message));
    }

}
