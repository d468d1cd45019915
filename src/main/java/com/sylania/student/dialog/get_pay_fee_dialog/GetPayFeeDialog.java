/*
 * Modal, untitled dialog that collects an amount typed by the user and passes OK and cancel clicks
 * to listeners the caller supplies. The listeners are bound to the text buttons only inside
 * onCreate, so they must be set before the dialog is first shown. The close image dismisses the
 * dialog on its own. The caller reads the raw entry through getAmount once the dialog has been
 * created.
 */
package com.sylania.student.dialog.get_pay_fee_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylania.R;

public class GetPayFeeDialog extends Dialog {

    private View.OnClickListener okListener = null, cancelListener = null;
    private EditText etAmount;
    private Context context;

    public GetPayFeeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GetPayFeeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GetPayFeeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and taps outside the dialog cannot close it, so only the buttons and the
        // close image can.
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_fee_dialog);

        etAmount = (EditText)findViewById(R.id.et_amount);

        TextView txtOk = (TextView) findViewById(R.id.txt_ok);
        TextView txtCancel = (TextView) findViewById(R.id.txt_cancel);
        ImageView imgCancel = (ImageView) findViewById(R.id.img_cancel);

        // A listener that is still null leaves its button without a click handler, so tapping it
        // does nothing and the dialog stays open.
        txtOk.setOnClickListener(okListener);
        txtCancel.setOnClickListener(cancelListener);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetPayFeeDialog.this.dismiss();
            }
        });
    }

    /**
     * Returns the text without parsing, so it may be empty. etAmount is null until onCreate runs,
     * so calling this earlier throws.
     */
    public String getAmount() {
        return etAmount.getText().toString();
    }

    public void setOkListener(View.OnClickListener onClickListener) {
        this.dismiss();
        okListener = onClickListener;
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        this.dismiss();
        cancelListener = onClickListener;
    }
}
