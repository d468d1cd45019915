/*
 * Connects TeacherChatFragment's sgType field to the SegmentedGroup with id sgType in the
 * fragment's view, and clears that field again on unbind.
 */
package com.sylania.teacher.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class TeacherChatFragment_ViewBinding implements Unbinder {
  private TeacherChatFragment target;

  @UiThread
  public TeacherChatFragment_ViewBinding(TeacherChatFragment target, View source) {
    this.target = target;

    // Looks up the view by id inside source and casts it to SegmentedGroup; the quoted field
    // description is used in the failure message if the view is missing.
    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherChatFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sgType = null;
  }
}
