/*
 * Copies the three segment views of StudentFeesFragment out of a given layout into the fragment's
 * fields, and clears them again on unbind. The constructor must run once the layout exists, and
 * unbind may run only once.
 */
package com.sylania.student.fee_history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class StudentFeesFragment_ViewBinding implements Unbinder {
  private StudentFeesFragment target;

  @UiThread
  public StudentFeesFragment_ViewBinding(StudentFeesFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the id is missing or the
    // view has a different type.
    target.rbFeesToPaid = Utils.findRequiredViewAsType(source, R.id.rb_fees_to_paid, "field 'rbFeesToPaid'", RadioButton.class);
    target.rbFeesHistory = Utils.findRequiredViewAsType(source, R.id.rb_fees_history, "field 'rbFeesHistory'", RadioButton.class);
    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentFeesFragment target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbFeesToPaid = null;
    target.rbFeesHistory = null;
    target.sgType = null;
  }
}
