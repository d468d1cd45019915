/*
 * Finds the required img_cover view in an item layout and stores it in the holder's imgCover
 * field, failing if the view is missing or of another type. unbind clears that field and drops the
 * holder reference, so a second unbind throws IllegalStateException.
 */
package com.sylania.teacher.gallery.images_of_gallery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;
import com.sylania.utils.AspectImageView;

public class TeacherImagesOfGalleryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TeacherImagesOfGalleryAdapter.ItemViewHolder target;

  @UiThread
  public TeacherImagesOfGalleryAdapter$ItemViewHolder_ViewBinding(
      TeacherImagesOfGalleryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", AspectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherImagesOfGalleryAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
  }
}
