/*
 * Fills the view fields of StudentFeeDetailsActivity by id lookups and clears them on unbind. The
 * one-argument constructor searches the activity's whole window, so setContentView must already
 * have run. The two-argument constructor searches whatever view tree it is given.
 */
package com.sylania.student.fee_history.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;
import com.sylania.utils.CenterTitleToolbar;

public class StudentFeeDetailsActivity_ViewBinding implements Unbinder {
  private StudentFeeDetailsActivity target;

  @UiThread
  public StudentFeeDetailsActivity_ViewBinding(StudentFeeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentFeeDetailsActivity_ViewBinding(StudentFeeDetailsActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws at once, with the
    // quoted field name in the message, rather than leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CenterTitleToolbar.class);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bank_name, "field 'txtBankName'", TextView.class);
    target.txtTransDate = Utils.findRequiredViewAsType(source, R.id.txt_trans_date, "field 'txtTransDate'", TextView.class);
    target.txtTransMode = Utils.findRequiredViewAsType(source, R.id.txt_trans_mode, "field 'txtTransMode'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    target.txtCheckNo = Utils.findRequiredViewAsType(source, R.id.txt_check_no, "field 'txtCheckNo'", TextView.class);
    target.llCheckNo = Utils.findRequiredViewAsType(source, R.id.ll_check_no, "field 'llCheckNo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentFeeDetailsActivity target = this.target;
    // unbind works only once. The target is nulled before its fields, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.txtBankName = null;
    target.txtTransDate = null;
    target.txtTransMode = null;
    target.txtAmount = null;
    target.txtCheckNo = null;
    target.llCheckNo = null;
  }
}
