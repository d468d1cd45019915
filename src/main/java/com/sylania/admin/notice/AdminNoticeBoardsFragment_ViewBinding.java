/*
 * Binds the notice board fragment's sgType field to the SegmentedGroup view with id sgType, and
 * clears that field on unbind.
 */
package com.sylania.admin.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AdminNoticeBoardsFragment_ViewBinding implements Unbinder {
  private AdminNoticeBoardsFragment target;

  @UiThread
  public AdminNoticeBoardsFragment_ViewBinding(AdminNoticeBoardsFragment target, View source) {
    this.target = target;

    // Throws if the inflated layout has no view with this id or if the view is not a
    // SegmentedGroup.
    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminNoticeBoardsFragment target = this.target;
    // A second unbind throws, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sgType = null;
  }
}
