/*
 * Connects the twelve view fields of StudentsLeaveForTeacherAdapter.ItemViewHolder to the views
 * inside a row, and later releases them. The constructor looks up each field by its ID within the
 * given row view. unbind clears the stored holder and then sets every field back to null. Only one
 * unbind call per binding is allowed.
 */
package com.sylania.teacher.leave.students_leave.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class StudentsLeaveForTeacherAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private StudentsLeaveForTeacherAdapter.ItemViewHolder target;

  @UiThread
  public StudentsLeaveForTeacherAdapter$ItemViewHolder_ViewBinding(
      StudentsLeaveForTeacherAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is absent from the row or the
    // view has a different class. The row layout must therefore contain all twelve views with
    // exactly these types.
    target.txtLeaveType = Utils.findRequiredViewAsType(source, R.id.txt_leave_type, "field 'txtLeaveType'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'txtStudentName'", TextView.class);
    target.txtLeaveReson = Utils.findRequiredViewAsType(source, R.id.txt_leave_reson, "field 'txtLeaveReson'", TextView.class);
    target.txtStartDate = Utils.findRequiredViewAsType(source, R.id.txt_start_date, "field 'txtStartDate'", TextView.class);
    target.txtEndDate = Utils.findRequiredViewAsType(source, R.id.txt_end_date, "field 'txtEndDate'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.imgAccept = Utils.findRequiredViewAsType(source, R.id.img_accept, "field 'imgAccept'", ImageView.class);
    target.imgReject = Utils.findRequiredViewAsType(source, R.id.img_reject, "field 'imgReject'", ImageView.class);
    target.txtRequestedDate = Utils.findRequiredViewAsType(source, R.id.txt_requested_date, "field 'txtRequestedDate'", TextView.class);
    target.txtTotalDays = Utils.findRequiredViewAsType(source, R.id.txt_total_days, "field 'txtTotalDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentsLeaveForTeacherAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call throws at the check above
    // instead of working on an already cleared holder.
    this.target = null;

    // After this, the holder holds no references to the row's views.
    target.txtLeaveType = null;
    target.txtStudentName = null;
    target.txtLeaveReson = null;
    target.txtStartDate = null;
    target.txtEndDate = null;
    target.txtRemark = null;
    target.txtStatus = null;
    target.llRemark = null;
    target.imgAccept = null;
    target.imgReject = null;
    target.txtRequestedDate = null;
    target.txtTotalDays = null;
  }
}
