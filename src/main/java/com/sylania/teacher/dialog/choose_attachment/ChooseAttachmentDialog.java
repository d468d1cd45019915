/*
 * A titleless dialog that offers camera, gallery or cancel. The caller passes click handlers
 * through setCameraSelected and setGallerySelected, and onCreate attaches them to the two text
 * views. A Dialog runs onCreate only on its first show, so the handlers must be set before that. A
 * handler left null gives its option no click action.
 */
package com.sylania.teacher.dialog.choose_attachment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylania.R;

public class ChooseAttachmentDialog extends Dialog {
    private final Context context;
    private View.OnClickListener cameraSelectedListener = null;
    private View.OnClickListener galleySlectedListener = null;

    public ChooseAttachmentDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChooseAttachmentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ChooseAttachmentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches do not close the dialog; the cancel icon does.
        this.setCancelable(false);
        // The window feature has to be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.choos_attachments_dialog);
        TextView txtCamera = (TextView) findViewById(R.id.txt_camera);
        TextView txtGallery = (TextView) findViewById(R.id.txt_gallery);
        ImageView imgCancel = (ImageView) findViewById(R.id.img_cancel);
        // The handlers are read once, here. Changing them later does not update views that already
        // exist.
        txtCamera.setOnClickListener(cameraSelectedListener);
        txtGallery.setOnClickListener(galleySlectedListener);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setCameraSelected(View.OnClickListener cameraSelectedListener) {
        // Closes the dialog if it is showing, before the camera handler is stored.
        this.dismiss();
        this.cameraSelectedListener = cameraSelectedListener;
    }

    public void setGallerySelected(View.OnClickListener galleySlectedListener) {
        this.dismiss();
        this.galleySlectedListener = galleySlectedListener;
    }
}
