/*
 * Shows a titleless, non-cancelable dialog with a remark text field, OK and cancel texts, and a
 * close image. onCreate inflates the layout and attaches whatever listeners the setters stored at
 * that moment, so callers set them before the first show. The OK listener can then read
 * getRemarkTxt.
 */
package com.sylania.common.dialog.give_remark;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylania.R;

public class GiveRemarkDialog extends Dialog{

    /*Values*/
    private Context context;

    /*Listeners*/
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;

    /*View*/
    private EditText etRemark;


    public GiveRemarkDialog(Context context) {
        super(context);
        this.context = context;
    }

    public GiveRemarkDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GiveRemarkDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back-key and outside-touch cancelling are off, so only the close image or the caller's
        // listeners end the dialog.
        setCancelable(false);
        //This removes the Title of the Dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.remark_dialog);

        etRemark = findViewById(R.id.et_remark);
        TextView txtOk = findViewById(R.id.txt_ok);
        TextView txtCancel = findViewById(R.id.txt_cancel);
        ImageView imgCancel = findViewById(R.id.img_cancel);

        txtOk.setOnClickListener(okListener);
        txtCancel.setOnClickListener(cancelListener);
        // The close image only dismisses; it never invokes the stored cancel listener.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Works only after onCreate has assigned etRemark, and returns the text as typed, possibly
     * empty.
     */
    public String getRemarkTxt(){
        return etRemark.getText().toString();
    }

    /**
     * Dismisses first, then stores the listener; it reaches the OK text only if set before
     * onCreate runs.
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
