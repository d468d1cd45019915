/*
 * Looks up each view of one leave-status row by its id inside the row view and stores it in the
 * matching ItemViewHolder field, then on unbind sets those fields back to null so the holder stops
 * referring to the views. The constructor binds every field at once, and unbind may run only once
 * per binding.
 */
package com.sylania.teacher.leave.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class TeacherLeaveStatusListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null value means the bindings were already cleared.
   */
  private TeacherLeaveStatusListAdapter.ItemViewHolder target;

  @UiThread
  public TeacherLeaveStatusListAdapter$ItemViewHolder_ViewBinding(
      TeacherLeaveStatusListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
    // from the row or the view is not of the given class, so a layout mismatch shows up when the
    // row is created.
    target.txtLeaveType = Utils.findRequiredViewAsType(source, R.id.txt_leave_type, "field 'txtLeaveType'", TextView.class);
    target.txtLeaveReson = Utils.findRequiredViewAsType(source, R.id.txt_leave_reson, "field 'txtLeaveReson'", TextView.class);
    target.txtStartDate = Utils.findRequiredViewAsType(source, R.id.txt_start_date, "field 'txtStartDate'", TextView.class);
    target.txtEndDate = Utils.findRequiredViewAsType(source, R.id.txt_end_date, "field 'txtEndDate'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.txtRequestedDate = Utils.findRequiredViewAsType(source, R.id.txt_requested_date, "field 'txtRequestedDate'", TextView.class);
    target.txtTotalDays = Utils.findRequiredViewAsType(source, R.id.txt_total_days, "field 'txtTotalDays'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLeaveStatusListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call reaches the null check above
    // and throws.
    this.target = null;

    target.txtLeaveType = null;
    target.txtLeaveReson = null;
    target.txtStartDate = null;
    target.txtEndDate = null;
    target.txtStatus = null;
    target.txtRemark = null;
    target.txtRequestedDate = null;
    target.txtTotalDays = null;
    target.imgDelete = null;
    target.llRemark = null;
  }
}
