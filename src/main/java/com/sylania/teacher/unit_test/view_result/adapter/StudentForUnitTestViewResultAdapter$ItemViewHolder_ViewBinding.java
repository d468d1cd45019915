/*
 * Connects the views of one StudentForUnitTestViewResultAdapter row to the fields of its
 * ItemViewHolder, and later clears them. The constructor looks up each id in the row view and
 * stores the view in the holder. unbind nulls the same fields and can succeed only once per
 * binding.
 */
package com.sylania.teacher.unit_test.view_result.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class StudentForUnitTestViewResultAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StudentForUnitTestViewResultAdapter.ItemViewHolder target;

  @UiThread
  public StudentForUnitTestViewResultAdapter$ItemViewHolder_ViewBinding(StudentForUnitTestViewResultAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks one of these ids, the lookup throws, and
    // the quoted field name appears in its message.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
    target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtObtainedMark = Utils.findRequiredViewAsType(source, R.id.txt_obtained_mark, "field 'txtObtainedMark'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.txtRollno = Utils.findRequiredViewAsType(source, R.id.txt_rollno, "field 'txtRollno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentForUnitTestViewResultAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserImage = null;
    target.progressview = null;
    target.txtName = null;
    target.txtObtainedMark = null;
    target.txtRemark = null;
    target.txtRollno = null;
  }
}
