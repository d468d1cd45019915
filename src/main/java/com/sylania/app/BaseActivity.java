/*
 * Gives every activity one lazily built, non-cancelable progress dialog and a single-button error
 * dialog, which fragments and managers' callbacks reach through these methods.
 * showProcessingDialog and hideProgress are meant to pair around a piece of work, and onDestroy
 * dismisses a dialog still showing.
 */
package com.sylania.app;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sylania.R;
import com.sylania.common.dialog.alert.AlertViewDialog;

/**
 * The base of the app's activities: the processing dialog and the error dialogs that every
 * manager's callbacks (BaseCallbacks) ask for.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Built on the first showProcessingDialog and reused afterwards, so repeated calls show the
     * same dialog instead of stacking new ones.
     */
    private ProgressDialog progressDialog;

    public void showProcessingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Processing...");
            progressDialog.setCancelable(false);
        }
        // Skips showing once the activity is finishing, since its window is going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showDeviceError(int error) {
        showApiError(getString(error));
    }

    public void showApiError(String message) {
        if (isFinishing()) {
            return;
        }
        final AlertViewDialog dialog = new AlertViewDialog(this, R.style.DialogThme);
        dialog.setAlertTxt(message);
        dialog.setPositiveBtnTxt(getString(R.string.dismiss));
        dialog.notShowCancelBtn(true);
        dialog.setSingleBtn(true);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog window is not left attached to a destroyed
        // activity.
        hideProgress();
        super.onDestroy();
    }
}
