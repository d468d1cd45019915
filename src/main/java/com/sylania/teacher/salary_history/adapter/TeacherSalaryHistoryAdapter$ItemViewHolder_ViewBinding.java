/*
 * Connects the four row views of TeacherSalaryHistoryAdapter.ItemViewHolder to views looked up by
 * id in the inflated row, and clears them again on unbind. The constructor fills each field
 * through ButterKnife's required lookup, which fails if an id is missing or has the wrong view
 * type.
 */
package com.sylania.teacher.salary_history.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class TeacherSalaryHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TeacherSalaryHistoryAdapter.ItemViewHolder target;

  @UiThread
  public TeacherSalaryHistoryAdapter$ItemViewHolder_ViewBinding(TeacherSalaryHistoryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txtMonth'", TextView.class);
    target.txtPresentDays = Utils.findRequiredViewAsType(source, R.id.txt_present_days, "field 'txtPresentDays'", TextView.class);
    target.txtNetSalary = Utils.findRequiredViewAsType(source, R.id.txt_net_salary, "field 'txtNetSalary'", TextView.class);
    target.imgAttachment = Utils.findRequiredViewAsType(source, R.id.img_attachment, "field 'imgAttachment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSalaryHistoryAdapter.ItemViewHolder target = this.target;
    // Unbinding is allowed once, since target is cleared below and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMonth = null;
    target.txtPresentDays = null;
    target.txtNetSalary = null;
    target.imgAttachment = null;
  }
}
