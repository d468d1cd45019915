/*
 * Shows a title-less, non-cancelable alert with a message, an OK text, a cancel text and a close
 * icon. Callers set the texts, listeners and flags before the dialog is first shown, because
 * onCreate reads them once while building the layout; values set afterwards do not reach the
 * views. A null or empty string leaves the text that the layout already holds.
 */
package com.sylania.common.dialog.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylania.R;

public class AlertViewDialog extends Dialog {

    private Context context;

    private String alertTxt;
    private String positiveBtnTxt;
    private String negativeBtnTxt;
    private boolean isSingleBtn;
    private boolean isNotShowCancelBtn;
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;

    public AlertViewDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AlertViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AlertViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so closing depends on the
        // click listeners and the close icon.
        setCancelable(false);
        // The title feature must be turned off before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.get_alert_dialog);
        TextView txt = findViewById(R.id.txt);
        TextView txtOk = findViewById(R.id.txt_ok);
        TextView txtCancel = findViewById(R.id.txt_cancel);
        ImageView imgCancel = findViewById(R.id.img_cancel);
        if (alertTxt != null && !alertTxt.isEmpty())
            txt.setText(alertTxt);

        // Single-button mode hides only the cancel text; the close icon is controlled separately
        // by notShowCancelBtn.
        if (isSingleBtn)
            txtCancel.setVisibility(View.GONE);

        if (positiveBtnTxt != null && !positiveBtnTxt.isEmpty())
            txtOk.setText(positiveBtnTxt);

        if (negativeBtnTxt != null && !negativeBtnTxt.isEmpty())
            txtCancel.setText(negativeBtnTxt);

        if (isNotShowCancelBtn)
            imgCancel.setVisibility(View.GONE);

        // A null listener leaves that text with no click action.
        txtOk.setOnClickListener(okListener);
        txtCancel.setOnClickListener(cancelListener);
        // The close icon always just dismisses and calls neither stored listener.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setAlertTxt(String alertTxt) {
        this.alertTxt = alertTxt;
    }

    public void setPositiveBtnTxt(String positiveBtnTxt) {
        this.positiveBtnTxt = positiveBtnTxt;
    }

    public void setNegativeBtnTxt(String negativeBtnTxt) {
        this.negativeBtnTxt = negativeBtnTxt;
    }

    public void setOkListener(View.OnClickListener onClickListener) {
        dismiss();
        this.okListener = onClickListener;
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        dismiss();
        this.cancelListener = onClickListener;
    }

    public void setSingleBtn(boolean isSingleBtn) {
        this.isSingleBtn = isSingleBtn;
    }

    /**
     * Passing true hides the close icon when onCreate builds the dialog.
     */
    public void notShowCancelBtn(boolean isShowCancelBtn) {
        this.isNotShowCancelBtn = isShowCancelBtn;
    }
}
