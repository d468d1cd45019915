/*
 * Shows a titleless, non-cancelable confirmation dialog with OK and cancel texts and a close
 * image. The setters store listeners that onCreate attaches once, so they must be set before the
 * first show; the close image only dismisses.
 */
package com.sylania.common.dialog.logout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylania.R;

public class LogoutDialog extends Dialog{

    /*Values*/
    private Context context;

    /*Listeners*/
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;

    public LogoutDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LogoutDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected LogoutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancelling by back key or outside touch is off; only the close image or the stored
        // listeners end the dialog.
        setCancelable(false);
        //This removes the Title of the Dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.logout_dialog);

        TextView txtOk = findViewById(R.id.txt_ok);
        TextView txtCancel = findViewById(R.id.txt_cancel);
        ImageView imgCancel = findViewById(R.id.img_cancel);

        txtOk.setOnClickListener(okListener);
        txtCancel.setOnClickListener(cancelListener);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });
    }

    /**
     * Dismisses first, then stores the listener for onCreate to attach.
     */
    public void setOkListener(View.OnClickListener onClickListener){
        dismiss();
        this.okListener = onClickListener;
    }
    public void setCancelListener(View.OnClickListener onClickListener){
        dismiss();
        this.cancelListener = onClickListener;
    }
}
