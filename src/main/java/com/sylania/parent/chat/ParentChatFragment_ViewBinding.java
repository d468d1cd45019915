/*
 * Binds ParentChatFragment's segmented group from an inflated layout and clears that field again
 * on unbind.
 */
package com.sylania.parent.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ParentChatFragment_ViewBinding implements Unbinder {
  private ParentChatFragment target;

  @UiThread
  public ParentChatFragment_ViewBinding(ParentChatFragment target, View source) {
    this.target = target;

    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", SegmentedGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentChatFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sgType = null;
  }
}
