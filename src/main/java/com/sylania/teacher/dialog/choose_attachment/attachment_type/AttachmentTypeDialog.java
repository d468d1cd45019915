/*
 * A titleless dialog that offers documents, photo or cancel. setDocumentSelected and
 * setPhotoSelected store the click handlers, and onCreate attaches them to the two text views.
 * Because onCreate runs only when the dialog is first shown, the handlers must be in place before
 * that show. A null handler leaves its option with no click action.
 */
package com.sylania.teacher.dialog.choose_attachment.attachment_type;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylania.R;

public class AttachmentTypeDialog extends Dialog {
    private final Context context;
    private View.OnClickListener documentSelectedListener = null;
    private View.OnClickListener photoSlectedListener = null;

    public AttachmentTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AttachmentTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AttachmentTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Since the dialog is not cancelable, the cancel icon is its own way to close.
        this.setCancelable(false);
        // This request must come before setContentView, which fixes the window's features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.attachments_type_dialog);
        TextView txtDocumets = (TextView) findViewById(R.id.txt_documets);
        TextView txtPhoto = (TextView) findViewById(R.id.txt_photo);
        ImageView imgCancel = (ImageView) findViewById(R.id.img_cancel);
        // The fields are read once, here, so handlers set after the first show never reach these
        // views.
        txtDocumets.setOnClickListener(documentSelectedListener);
        txtPhoto.setOnClickListener(photoSlectedListener);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setDocumentSelected(View.OnClickListener documentSelectedListener) {
        // Dismisses any open instance before the documents handler is stored.
        this.dismiss();
        this.documentSelectedListener = documentSelectedListener;
    }

    public void setPhotoSelected(View.OnClickListener photoSelectedListener) {
        // Dismisses any open instance before the photo handler is stored.
        this.dismiss();
        this.photoSlectedListener = photoSelectedListener;
    }
}
