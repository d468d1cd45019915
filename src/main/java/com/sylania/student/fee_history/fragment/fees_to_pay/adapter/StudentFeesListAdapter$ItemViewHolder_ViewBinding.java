/*
 * Copies eight TextView references from an inflated fee row into the fields of a
 * StudentFeesListAdapter.ItemViewHolder, and clears them again on unbind. The constructor must run
 * first, and unbind can run only once per instance; after it the holder's fields are null.
 */
package com.sylania.student.fee_history.fragment.fees_to_pay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class StudentFeesListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder; it is null after unbind, which is how a second
   * unbind call is detected and rejected.
   */
  private StudentFeesListAdapter.ItemViewHolder target;

  @UiThread
  public StudentFeesListAdapter$ItemViewHolder_ViewBinding(StudentFeesListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source view tree by id and throws if the view is missing or is not
    // a TextView, so the row layout must contain all eight ids.
    target.txtFeeName = Utils.findRequiredViewAsType(source, R.id.txt_fee_name, "field 'txtFeeName'", TextView.class);
    target.txtStartDate = Utils.findRequiredViewAsType(source, R.id.txt_start_date, "field 'txtStartDate'", TextView.class);
    target.txtEndDate = Utils.findRequiredViewAsType(source, R.id.txt_end_date, "field 'txtEndDate'", TextView.class);
    target.txtDueDate = Utils.findRequiredViewAsType(source, R.id.txt_due_date, "field 'txtDueDate'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txtTotalAmount'", TextView.class);
    target.txtPaidAmount = Utils.findRequiredViewAsType(source, R.id.txt_paid_amount, "field 'txtPaidAmount'", TextView.class);
    target.txtRemainAmount = Utils.findRequiredViewAsType(source, R.id.txt_remain_amount, "field 'txtRemainAmount'", TextView.class);
    target.txtPayFee = Utils.findRequiredViewAsType(source, R.id.txt_pay_fee, "field 'txtPayFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentFeesListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFeeName = null;
    target.txtStartDate = null;
    target.txtEndDate = null;
    target.txtDueDate = null;
    target.txtTotalAmount = null;
    target.txtPaidAmount = null;
    target.txtRemainAmount = null;
    target.txtPayFee = null;
  }
}
