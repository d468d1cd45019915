/*
 * Modal dialog that fetches one student's result for a given unit test and shows the obtained mark
 * and the remark. onCreate builds the views, then sends a request with the stored unitTestId and
 * the app's current student ID through the student unit test manager, passing itself as the
 * callback. The reply comes back through the three callback methods, which switch the ViewAnimator
 * to either the result page or the error page. setUnitTestId and the listener setters must be
 * called before the dialog is shown, because onCreate reads their values only once.
 */
package com.sylania.student.dialog.get_unit_test_result_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.unit_test.get_unit_test_result.GetStudentUnitTestResultResponse;
import com.sylania.server.student.unit_test.get_unit_test_result.params.GetStudentUnitTestResultParams;
import com.sylania.student.manager.unit_test.callbacks.StudentUnitTestCallbacks;
import com.sylania.teacher.manager.AppManager;

public class GetUnitTestResultDialog extends Dialog implements StudentUnitTestCallbacks.StudentUnitTestResultCallbacks {

    private View.OnClickListener okListener = null, cancelListener = null;
    private TextView txtObtainedMark, txtRemark;
    /**
     * Sent unchanged in the request, so it stays 0 if setUnitTestId is never called.
     */
    private int unitTestId;
    private String remarkTxt;
    private AppManager amInstance;
    private TextView txtError;
    private ViewAnimator viewAnimator;
    private Context context;

    public GetUnitTestResultDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GetUnitTestResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GetUnitTestResultDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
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
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.get_unit_test_result_dialog);

        txtObtainedMark = (TextView) findViewById(R.id.txt_obtained_mark);
        txtRemark = (TextView) findViewById(R.id.txt_remark);

        TextView txtOk = (TextView) findViewById(R.id.txt_ok);
        ImageView imgCancel = (ImageView) findViewById(R.id.img_cancel);
        txtError = (TextView) findViewById(R.id.txt_error);
        viewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator);

        // The listener is bound only here, so a later setOkListener call does not change the
        // button. A null listener leaves the button inert.
        txtOk.setOnClickListener(okListener);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's cancel listener runs first, then the dialog dismisses whether or
                // not a listener was set.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                GetUnitTestResultDialog.this.dismiss();
            }
        });

        // The request goes out on every onCreate. The ViewAnimator stays on its first child until
        // one of the callbacks switches it.
        GetStudentUnitTestResultParams params = new GetStudentUnitTestResultParams();
        params.setUnitTestId(unitTestId);
        params.setStudId(SylaNiaApp.getInstance().getStudentID());
        getAMInstance().getSUMInstance().getStudentsUnitTestResult(params, this);
    }

    public String getObtainedMark() {
        return txtObtainedMark.getText().toString();
    }

    public String getRemark() {
        return txtRemark.getText().toString();
    }

    public void setUnitTestId(int unitTestId) {
        this.unitTestId = unitTestId;
    }

    public void setOkListener(View.OnClickListener onClickListener) {
        this.dismiss();
        okListener = onClickListener;
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        this.dismiss();
        cancelListener = onClickListener;
    }

    @Override
    public void onStudentUnitTestResultLoaded(GetStudentUnitTestResultResponse response) {
        // A response with null data counts as no result. The error page is shown, but txtError
        // keeps whatever text the layout gives it.
        if(response.getData() != null) {
            // Only a non-empty remark replaces the layout's default remark text.
            if(response.getData().getRemark() != null && !response.getData().getRemark().isEmpty()) {
                txtRemark.setText(response.getData().getRemark());
            }
            // The mark is converted with String.valueOf before display, and then the result page
            // is shown.
            txtObtainedMark.setText(String.valueOf(response.getData().getObtained_marks()));
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentUnitTestResultLoadFailedWithServerFailure(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentUnitTestResultLoadFailedWithDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(context.getString(message));
    }
}
