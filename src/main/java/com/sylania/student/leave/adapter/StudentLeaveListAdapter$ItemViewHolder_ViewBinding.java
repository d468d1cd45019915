/*
 * Fills an adapter row holder's view fields by looking up each id in the row view and casting it
 * to the field's type, and clears them again on unbind. A missing id or a view of the wrong type
 * makes the lookup throw, naming the field in the message, so layout and field list must stay in
 * step.
 */
package com.sylania.student.leave.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class StudentLeaveListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards marks the bindings as cleared.
   */
  private StudentLeaveListAdapter.ItemViewHolder target;

  @UiThread
  public StudentLeaveListAdapter$ItemViewHolder_ViewBinding(
      StudentLeaveListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id, so every id here must exist in the row
    // layout the adapter inflates.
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
    StudentLeaveListAdapter.ItemViewHolder target = this.target;
    // A second unbind call hits this check because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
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
