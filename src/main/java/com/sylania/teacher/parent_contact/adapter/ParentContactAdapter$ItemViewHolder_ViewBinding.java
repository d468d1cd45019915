/*
 * Wires the six views of one parent-contact row into an ItemViewHolder's fields by resource id,
 * and clears them again on unbind. The constructor keeps the target so that unbind can null those
 * same fields later. Unbind works only once: a second call finds the target already cleared and
 * throws.
 */
package com.sylania.teacher.parent_contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class ParentContactAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private ParentContactAdapter.ItemViewHolder target;

    @UiThread
    public ParentContactAdapter$ItemViewHolder_ViewBinding(ParentContactAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a row layout lacking one of these ids fails here, when the
        // holder is built, rather than later during binding.
        target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
        target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtRollno = Utils.findRequiredViewAsType(source, R.id.txt_rollno, "field 'txtRollno'", TextView.class);
        target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txt_contact_no, "field 'txtContactNo'", TextView.class);
        target.txtParentName = Utils.findRequiredViewAsType(source, R.id.txt_parent_name, "field 'txtParentName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ParentContactAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind call hits the check above.
        this.target = null;

        target.imgUserImage = null;
        target.progressview = null;
        target.txtName = null;
        target.txtRollno = null;
        target.txtContactNo = null;
        target.txtParentName = null;
    }
}
