/*
 * Collects one obtained mark, a remark and an absent flag in a dialog with no title that the back
 * key and outside touches cannot close. onCreate binds the views once and attaches whichever OK
 * and cancel listeners are stored at that moment, so callers set them before the first show.
 * Afterwards, usually from the OK listener, callers read the field text and the checkbox state
 * through the getters. Ticking absent disables both inputs and fades them to half opacity, and
 * unticking restores them. The close image just dismisses.
 */
package com.sylania.teacher.dialog.get_add_result;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylania.R;

public class GetAddResultDialog extends Dialog {

    private Context context;
    private EditText etObtainedMark, etRemark;
    private CheckBox chkAbsent;
    private String remarkTxt;
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;

    public GetAddResultDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public GetAddResultDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GetAddResultDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, the close image or the caller's listeners are the only ways the
        // dialog goes away.
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.get_add_result_dialog);

        etObtainedMark = (EditText) findViewById(R.id.et_obtained_mark);
        etRemark = (EditText) findViewById(R.id.et_remark);
        TextView txtOk = (TextView) findViewById(R.id.txt_ok);
        TextView txtCancel = (TextView) findViewById(R.id.txt_cancel);
        ImageView imgCancel = (ImageView) findViewById(R.id.img_cancel);

        chkAbsent = (CheckBox) findViewById(R.id.chk_absent);
        // The listener fires only on changes, so the initial enabled state comes from the layout
        // until the box is first toggled.
        chkAbsent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etObtainedMark.setEnabled(!isChecked);
                etRemark.setEnabled(!isChecked);

                etObtainedMark.setAlpha(isChecked ? (float) 0.5 : 1);
                etRemark.setAlpha(!isChecked ? 1 : (float) 0.5);
            }
        });

        // A listener that is still null here leaves that button without a click handler.
        txtOk.setOnClickListener(okListener);
        txtCancel.setOnClickListener(cancelListener);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns unparsed text, possibly empty, even when absent is ticked; parsing and validation
     * are left to the caller.
     */
    public String getObtainedMark() {
        return etObtainedMark.getText().toString();
    }

    public String getRemark() {
        return etRemark.getText().toString();
    }

    public boolean isAbsent() {
        return chkAbsent.isChecked();
    }

    /**
     * The dialog is dismissed first, and the new listener applies only when onCreate runs again.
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
