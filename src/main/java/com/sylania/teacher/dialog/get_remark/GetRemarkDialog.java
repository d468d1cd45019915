/*
 * Shows an optionally prefilled remark with an OK control and a close image in a dialog with no
 * title that the back key and outside touches cannot close. Callers store the remark text and the
 * OK listener before the first show, because onCreate copies both into the views only once. Clicks
 * on OK go straight to the caller's listener, and the close image only dismisses.
 */
package com.sylania.teacher.dialog.get_remark;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylania.R;

public class GetRemarkDialog extends Dialog {

    private Context context;
    /**
     * Null or empty leaves the layout's own text in the remark view.
     */
    private String remarkTxt;
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;

    public GetRemarkDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public GetRemarkDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GetRemarkDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.get_remark_dialog);

        TextView etRemark = (TextView) findViewById(R.id.et_remark);
        TextView txtOk = (TextView) findViewById(R.id.txt_ok);
        ImageView imgCancel = (ImageView) findViewById(R.id.img_cancel);

        // Checking for null first avoids calling isEmpty on an unset remark.
        if (remarkTxt != null && !remarkTxt.isEmpty()) {
            etRemark.setText(remarkTxt);
        }

        txtOk.setOnClickListener(okListener);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Must be called before the first show; later calls do not change the text already displayed.
     */
    public void setRemarkTxt(String remarkTxt) {
        this.remarkTxt = remarkTxt;
    }

    /**
     * Dismisses first; the listener reaches the OK view only when onCreate next runs.
     */
    public void setOkListener(View.OnClickListener okListener) {
        dismiss();
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        dismiss();
        this.cancelListener = cancelListener;
    }
}
