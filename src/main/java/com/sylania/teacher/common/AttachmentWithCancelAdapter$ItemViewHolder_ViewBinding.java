/*
 * Connects an AttachmentWithCancelAdapter item holder to its layout. The constructor looks up the
 * title text and the close icon and stores them on the holder's fields. unbind clears those fields
 * and the stored target.
 */
package com.sylania.teacher.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class AttachmentWithCancelAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private AttachmentWithCancelAdapter.ItemViewHolder target;

    @UiThread
    public AttachmentWithCancelAdapter$ItemViewHolder_ViewBinding(AttachmentWithCancelAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // This lookup throws, with a message that names the field, if the layout lacks the id or
        // the view has another type.
        target.txtAttachmentTitle = Utils.findRequiredViewAsType(source, R.id.txt_attachment_title, "field 'txtAttachmentTitle'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttachmentWithCancelAdapter.ItemViewHolder target = this.target;
        // A second unbind call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAttachmentTitle = null;
        target.imgClose = null;
    }
}
