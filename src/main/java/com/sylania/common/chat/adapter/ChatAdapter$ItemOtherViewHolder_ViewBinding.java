/*
 * Binds the TextView with id txt_msg in an inflated row to the txtMsg field of an
 * ItemOtherViewHolder. It keeps that holder until unbind, which clears the field and drops the
 * stored holder, so the binding can be released exactly once.
 */
package com.sylania.common.chat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class ChatAdapter$ItemOtherViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ItemOtherViewHolder target;

  @UiThread
  public ChatAdapter$ItemOtherViewHolder_ViewBinding(ChatAdapter.ItemOtherViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming field 'txtMsg', when the row lacks a txt_msg view or it is not a TextView.
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txtMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ItemOtherViewHolder target = this.target;
    // Once cleared, the null target makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMsg = null;
  }
}
