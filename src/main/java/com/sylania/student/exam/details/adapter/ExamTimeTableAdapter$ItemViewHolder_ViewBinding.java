/*
 * Links the four TextViews of an exam time table row to the fields of
 * ExamTimeTableAdapter.ItemViewHolder. It looks each one up by ID in the inflated row view, and
 * unbind clears those fields again.
 */
package com.sylania.student.exam.details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class ExamTimeTableAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound is kept until unbind; after unbind it is null, which marks the bindings
   * as cleared.
   */
  private ExamTimeTableAdapter.ItemViewHolder target;

  @UiThread
  public ExamTimeTableAdapter$ItemViewHolder_ViewBinding(ExamTimeTableAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout has no view with this ID or if that view is
    // not a TextView. The quoted field name is used in that error message.
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txtSubject'", TextView.class);
    target.txtTotalMarks = Utils.findRequiredViewAsType(source, R.id.txt_total_marks, "field 'txtTotalMarks'", TextView.class);
    target.txtExamDate = Utils.findRequiredViewAsType(source, R.id.txt_exam_date, "field 'txtExamDate'", TextView.class);
    target.txtExamTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_time, "field 'txtExamTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamTimeTableAdapter.ItemViewHolder target = this.target;
    // A second call to unbind fails loudly instead of silently clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubject = null;
    target.txtTotalMarks = null;
    target.txtExamDate = null;
    target.txtExamTime = null;
  }
}
