/*
 * Looks up each widget of a fee-history row by its resource id in the source view and stores it in
 * the matching field of the holder, then clears those fields again in unbind. The constructor has
 * to run before the holder's fields are read, and unbind may be called only once for each binding.
 */
package com.sylania.student.fee_history.fragment.fees_history.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class StudentFeesHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StudentFeesHistoryAdapter.ItemViewHolder target;

  @UiThread
  public StudentFeesHistoryAdapter$ItemViewHolder_ViewBinding(
      StudentFeesHistoryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted field name is put into that error message.
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txt_bank_name, "field 'txtBankName'", TextView.class);
    target.txtTransDate = Utils.findRequiredViewAsType(source, R.id.txt_trans_date, "field 'txtTransDate'", TextView.class);
    target.txtReceiptNo = Utils.findRequiredViewAsType(source, R.id.txt_receipt_no, "field 'txtReceiptNo'", TextView.class);
    target.txtTranMode = Utils.findRequiredViewAsType(source, R.id.txt_tran_mode, "field 'txtTranMode'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    target.txtCheckNo = Utils.findRequiredViewAsType(source, R.id.txt_check_no, "field 'txtCheckNo'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.imgAttachment = Utils.findRequiredViewAsType(source, R.id.img_attachment, "field 'imgAttachment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentFeesHistoryAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call stops at the check above instead of
    // touching the holder again.
    this.target = null;

    target.txtBankName = null;
    target.txtTransDate = null;
    target.txtReceiptNo = null;
    target.txtTranMode = null;
    target.txtAmount = null;
    target.txtCheckNo = null;
    target.txtStatus = null;
    target.imgAttachment = null;
  }
}
