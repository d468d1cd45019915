/*
 * Finds the six row views of an ItemViewHolder by id and stores them in its fields, failing
 * through ButterKnife's Utils if a required view is missing or has the wrong type. unbind clears
 * those fields and works only once: after the first call target is null, so a second call throws
 * IllegalStateException.
 */
package com.sylania.teacher.attendance.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class TeacherAttendanceListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TeacherAttendanceListAdapter.ItemViewHolder target;

  @UiThread
  public TeacherAttendanceListAdapter$ItemViewHolder_ViewBinding(
      TeacherAttendanceListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup carries the field name so a missing or mistyped id in the row layout is reported
    // against that field.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
    target.imgRemark = Utils.findRequiredViewAsType(source, R.id.img_remark, "field 'imgRemark'", ImageView.class);
    target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtRollno = Utils.findRequiredViewAsType(source, R.id.txt_rollno, "field 'txtRollno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAttendanceListAdapter.ItemViewHolder target = this.target;
    // target doubles as the bound flag; nulling it before clearing the fields makes any later
    // unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserImage = null;
    target.imgRemark = null;
    target.progressview = null;
    target.txtName = null;
    target.txtStatus = null;
    target.txtRollno = null;
  }
}
