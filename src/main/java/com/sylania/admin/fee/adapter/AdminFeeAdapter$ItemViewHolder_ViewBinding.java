/*
 * Connects the views of one fee list row to the fields of AdminFeeAdapter.ItemViewHolder by
 * resource id, and clears those fields again in unbind.
 */
package com.sylania.admin.fee.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class AdminFeeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AdminFeeAdapter.ItemViewHolder target;

  @UiThread
  public AdminFeeAdapter$ItemViewHolder_ViewBinding(AdminFeeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if source lacks that id, so the row layout
    // must contain all five views.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
    target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.txtStuName = Utils.findRequiredViewAsType(source, R.id.txt_stu_name, "field 'txtStuName'", TextView.class);
    target.txtCollectFee = Utils.findRequiredViewAsType(source, R.id.txt_collect_fee, "field 'txtCollectFee'", TextView.class);
    target.txtRollno = Utils.findRequiredViewAsType(source, R.id.txt_rollno, "field 'txtRollno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminFeeAdapter.ItemViewHolder target = this.target;
    // Unbinding is allowed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding no longer holds the
    // holder.
    this.target = null;

    target.imgUserImage = null;
    target.progressview = null;
    target.txtStuName = null;
    target.txtCollectFee = null;
    target.txtRollno = null;
  }
}
