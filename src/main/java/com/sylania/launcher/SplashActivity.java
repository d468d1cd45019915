/*
 * Splash screen that first asks the server for the current app version, then either offers an
 * update or, after a two-second delay, opens the next screen. The "type" extra from the launching
 * Intent, such as one built by the messaging service, is passed on to whichever screen is opened.
 * onResume starts the version request each time the activity comes forward, and the three
 * callbacks decide what follows: a newer version shows an update dialog, a failure shows an error
 * dialog whose button closes the activity, and any other answer calls Init. onPause dismisses
 * whichever dialogs are showing.
 */
package com.sylania.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.login.LoginActivity;
import com.sylania.parent.get_child.ParentsChildActivity;
import com.sylania.select_school.SelectSchoolActivity;
import com.sylania.server.GetVersionResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;

public class SplashActivity extends BaseActivity implements CommonCallbacks.GetVersionCallbacks {

    private String type;
    private AlertViewDialog alertViewDialog, alertViewDialogServerError, alertViewDialogDeviceError;

    private AppManager amInstance;

    /**
     * Kept as a field so Init can remove a navigation it posted earlier before posting a new one.
     */
    private final Handler handler = new Handler();

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Extras are null when the activity is launched without any; type then stays null and null
        // is what gets passed on.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            type = b.getString("type");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after onPause has dismissed a dialog, coming back asks the
        // server again and shows the matching dialog anew.
        getAMInstance().getCMInstance().getVersion(this);
    }

    private void Init() {
        // Init can be reached again on each resume; clearing first leaves only one pending
        // navigation, so the next screen is not opened twice.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SylaNiaApp.getInstance().getCredential() != null) {
                    // A parent login with no student chosen (ID 0) goes to child selection first;
                    // any other logged-in user goes straight to MainActivity.
                    if (SylaNiaApp.getInstance().getLoginType().equalsIgnoreCase("Parent") && SylaNiaApp.getInstance().getStudentID() == 0) {
                        startActivity(new Intent(SplashActivity.this, ParentsChildActivity.class).putExtra("type", type));
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtra("type", type));
                    }
                } else {
                    String source = "plazma";

                    if (source.equalsIgnoreCase("kalrav")) {
                        startActivity(new Intent(SplashActivity.this, SelectSchoolActivity.class).putExtra("type", type));
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class).putExtra("type", type));
                    }
                }
                // Finishing takes the splash off the back stack, so Back from the next screen does
                // not return here.
                finish();
                overridePendingTransition(R.anim.enter, R.anim.leave);
            }
        }, 2000);
    }

    @Override
    public void onVersionLoaded(GetVersionResponse response) {
        if (response.getData() != null && !response.getData().isEmpty()) {
            // Both sides are parsed as decimal numbers, so a server value of "1.2" becomes 1.2,
            // which is greater than 1.13 and shows the update dialog; "1.13" itself or any lower
            // value goes on to Init.
            if (Double.parseDouble(response.getData()) > Double.parseDouble("1.13")) {
                alertViewDialog = new AlertViewDialog(this, R.style.DialogThme);
                alertViewDialog.setAlertTxt(getString(R.string.update_app));
                alertViewDialog.setPositiveBtnTxt(getString(R.string.update));
                alertViewDialog.setNegativeBtnTxt(getString(R.string.cancel));
                alertViewDialog.notShowCancelBtn(true);
                alertViewDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertViewDialog.dismiss();
                        // The session is ended before the store is opened, whether or not an app
                        // is found below to open it.
                        SylaNiaApp.getInstance().logout();
                        Uri uri = Uri.parse("market://details?id="
                                + getPackageName());
                        Intent myAppLinkToMarket = new Intent(
                                Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SplashActivity.this,
                                    " No application found to perform this action",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
                alertViewDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertViewDialog.dismiss();
                        // Declining the update closes the splash without opening any other screen.
                        finish();
                    }
                });
                alertViewDialog.show();
            } else {
                Init();
            }
        } else {
            Init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each dialog is dismissed when the activity leaves the foreground; onResume then requests
        // the version again and rebuilds whichever one applies.
        if (alertViewDialog != null && alertViewDialog.isShowing())
            alertViewDialog.dismiss();
        if (alertViewDialogServerError != null && alertViewDialogServerError.isShowing())
            alertViewDialogServerError.dismiss();
        if (alertViewDialogDeviceError != null && alertViewDialogDeviceError.isShowing())
            alertViewDialogDeviceError.dismiss();
    }

    @Override
    public void onVersionLoadFailedWithServerError(String message) {
        // The failure may arrive after finish() was called, when showing a dialog on this activity
        // is no longer wanted.
        if(!isFinishing()) {
            alertViewDialogServerError = new AlertViewDialog(this, R.style.DialogThme);
            alertViewDialogServerError.setAlertTxt(message);
            alertViewDialogServerError.setPositiveBtnTxt(getString(R.string.dismiss));
            alertViewDialogServerError.notShowCancelBtn(true);
            alertViewDialogServerError.setSingleBtn(true);
            alertViewDialogServerError.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertViewDialogServerError.dismiss();
                    // Its only button closes the activity, so the app goes no further without a
                    // version answer.
                    finish();
                }
            });
            alertViewDialogServerError.show();
        }
    }


    @Override
    public void onVersionLoadFailedWithDeviceError(int message) {
        if(!isFinishing()) {
            alertViewDialogDeviceError = new AlertViewDialog(this, R.style.DialogThme);
            // Here the message is a string resource ID, resolved to text before it is shown.
            alertViewDialogDeviceError.setAlertTxt(getString(message));
            alertViewDialogDeviceError.setPositiveBtnTxt(getString(R.string.dismiss));
            alertViewDialogDeviceError.notShowCancelBtn(true);
            alertViewDialogDeviceError.setSingleBtn(true);
            alertViewDialogDeviceError.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertViewDialogDeviceError.dismiss();
                    finish();
                }
            });
            alertViewDialogDeviceError.show();
        }
    }
}
