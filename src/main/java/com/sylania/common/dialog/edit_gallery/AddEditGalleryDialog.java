/*
 * Shows a title-less, non-cancelable dialog holding one text field that can be prefilled, plus OK
 * and cancel buttons whose handlers the caller supplies. onCreate reads the title, prefill text
 * and both listeners once, so callers set them before the dialog is first shown. The caller's OK
 * handler can then read the edited text through getTxt.
 */
package com.sylania.common.dialog.edit_gallery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylania.R;

public class AddEditGalleryDialog extends Dialog {

    private Context context;
    /**
     * title and txt are copied into the views only in onCreate, so setting them after the first
     * show does not change what is displayed.
     */
    private String title, txt;
    private EditText etTitle;
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;

    public AddEditGalleryDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AddEditGalleryDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AddEditGalleryDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog, so the close image and the
        // caller's listeners are the only ways to leave it.
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_gallery_dialog);
        etTitle = findViewById(R.id.et_title);
        TextView txtTitle = findViewById(R.id.txt_title);
        TextView txtOk = findViewById(R.id.txt_ok);
        TextView txtCancel = findViewById(R.id.txt_cancel);
        ImageView imgCancel = findViewById(R.id.img_cancel);
        txtTitle.setText(title);
        if (txt != null && !txt.isEmpty()) {
            etTitle.setText(txt);
            // Places the caret after the prefilled text, e.g. "Trip" gives selection 4.
            etTitle.setSelection(txt.length());
        }
        // The listeners are attached as they stand at creation; a listener that was never set
        // leaves that button with no handler.
        txtOk.setOnClickListener(okListener);
        txtCancel.setOnClickListener(cancelListener);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * etTitle is assigned only in onCreate, so this must be called after the dialog has been
     * shown, typically from the OK listener.
     */
    public String getTxt() {
        return etTitle.getText().toString();
    }

    public void setOkListener(View.OnClickListener onClickListener) {
        dismiss();
        okListener = onClickListener;
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        dismiss();
        cancelListener = onClickListener;
    }
}
