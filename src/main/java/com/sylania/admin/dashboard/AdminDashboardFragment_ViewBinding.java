/*
 * Connects the sgType field of an AdminDashboardFragment to the SegmentedGroup with id sgType
 * inside the given view, and clears that field again on unbind.
 */
package com.sylania.admin.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AdminDashboardFragment_ViewBinding implements Unbinder {
  private AdminDashboardFragment target;

  @UiThread
  public AdminDashboardFragment_ViewBinding(AdminDashboardFragment target, View source) {
    this.target = target;

    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminDashboardFragment target = this.target;
    // After the first unbind the target is null, so a second call throws and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sgType = null;
  }
}
