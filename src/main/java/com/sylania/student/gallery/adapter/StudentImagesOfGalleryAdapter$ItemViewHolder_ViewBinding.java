/*
 * Connects an ItemViewHolder to its layout: the constructor looks up img_cover in the source view
 * and stores it in imgCover, and unbind drops both that reference and the target.
 */
package com.sylania.student.gallery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;
import com.sylania.utils.AspectImageView;

public class StudentImagesOfGalleryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StudentImagesOfGalleryAdapter.ItemViewHolder target;

  @UiThread
  public StudentImagesOfGalleryAdapter$ItemViewHolder_ViewBinding(
      StudentImagesOfGalleryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws when the view is absent or is not an AspectImageView.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", AspectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentImagesOfGalleryAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
  }
}
