/*
 * Collects a student's three subject marks, a remark and an absent flag in a dialog with no title
 * that the back key and outside touches cannot close. Callers store the OK and cancel listeners
 * and the JEE flag before the first show, because onCreate reads those fields once when it binds
 * the views. The getters then read the live field text and checkbox state. Ticking absent disables
 * all four inputs and fades them to half opacity, and unticking restores them. The close image
 * only dismisses and never calls the cancel listener.
 */
package com.sylania.teacher.dialog.get_add_jn_result;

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

public class GetAddJNResultDialog extends Dialog {

    private Context context;
    private EditText etChemMark, etPhyMark, etThirdSubMark, etRemark;
    private CheckBox chkAbsent;
    private String remarkTxt;
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;
    /**
     * Picks the hint of the third mark field: true gives the maths-marks string, and false (the
     * default) gives the biology-marks string.
     */
    private boolean isJee;

    public GetAddJNResultDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public GetAddJNResultDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected GetAddJNResultDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // Window features must be requested before content is added, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.get_add_jn_result_dialog);

        etChemMark = (EditText) findViewById(R.id.et_chem_mark);
        etPhyMark = (EditText) findViewById(R.id.et_phy_mark);
        etThirdSubMark = (EditText) findViewById(R.id.et_third_sub_mark);
        etRemark = (EditText) findViewById(R.id.et_remark);
        TextView txtOk = (TextView) findViewById(R.id.txt_ok);
        TextView txtCancel = (TextView) findViewById(R.id.txt_cancel);
        ImageView imgCancel = (ImageView) findViewById(R.id.img_cancel);

        chkAbsent = (CheckBox) findViewById(R.id.chk_absent);
        // Disabled fields keep their text, so the mark getters still return whatever was typed
        // while absent is ticked; callers must check isAbsent first.
        chkAbsent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etChemMark.setEnabled(!isChecked);
                etPhyMark.setEnabled(!isChecked);
                etThirdSubMark.setEnabled(!isChecked);
                etRemark.setEnabled(!isChecked);

                etChemMark.setAlpha(isChecked ? (float) 0.5 : 1);
                etPhyMark.setAlpha(isChecked ? (float) 0.5 : 1);
                etThirdSubMark.setAlpha(isChecked ? (float) 0.5 : 1);
                etRemark.setAlpha(!isChecked ? 1 : (float) 0.5);
            }
        });

        if (isJee){
            etThirdSubMark.setHint(context.getString(R.string.math_marks));
        }else {
            etThirdSubMark.setHint(context.getString(R.string.bio_marks));
        }

        // Listeners are attached only here, so one stored after the dialog was first created never
        // reaches the buttons.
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
     * Returns the raw text, which may be empty; it works only after onCreate has assigned the
     * field.
     */
    public String getChemMark() {
        return etChemMark.getText().toString();
    }

    public String getPhyMark() {
        return etPhyMark.getText().toString();
    }

    public String getThirdSubMark() {
        return etThirdSubMark.getText().toString();
    }

    public boolean isAbsent() {
        return chkAbsent.isChecked();
    }

    public String getRemark() {
        return etRemark.getText().toString();
    }

    /**
     * Dismisses any showing instance before storing the listener, which takes effect at the next
     * onCreate.
     */
    public void setOkListener(View.OnClickListener okListener) {
        dismiss();
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        dismiss();
        this.cancelListener = cancelListener;
    }

    public void setIsJEE(boolean isJEE) {
        this.isJee = isJEE;
    }
}
