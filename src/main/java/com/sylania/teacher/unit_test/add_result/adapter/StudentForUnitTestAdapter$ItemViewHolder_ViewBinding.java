/*
 * Connects ItemViewHolder's view fields to the views in one inflated row and clears them again.
 * The constructor looks up each field by resource id in the source view and checks its type.
 * unbind nulls every field and allows only one call.
 */
package com.sylania.teacher.unit_test.add_result.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class StudentForUnitTestAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StudentForUnitTestAdapter.ItemViewHolder target;

  @UiThread
  public StudentForUnitTestAdapter$ItemViewHolder_ViewBinding(StudentForUnitTestAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type raises an error whose description
    // names the field given in the string.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
    // The progress view is kept as a plain View, so no type check is applied to it.
    target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.txtObtainedMark = Utils.findRequiredViewAsType(source, R.id.txt_obtained_mark, "field 'txtObtainedMark'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.txtRollno = Utils.findRequiredViewAsType(source, R.id.txt_rollno, "field 'txtRollno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentForUnitTestAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.imgUserImage = null;
    target.progressview = null;
    target.txtName = null;
    target.imgAdd = null;
    target.txtObtainedMark = null;
    target.txtRemark = null;
    target.txtRollno = null;
  }
}
