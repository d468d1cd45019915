/*
 * Binds and releases the imgCover view of an ItemViewHolder for ButterKnife. The constructor looks
 * up img_cover in the row view and throws if it is missing or is not an AspectImageView. unbind
 * clears the field and the target, so a second unbind throws IllegalStateException.
 */
package com.sylania.admin.gallery.images_of_gallery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;
import com.sylania.utils.AspectImageView;

public class AdminImagesOfGalleryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AdminImagesOfGalleryAdapter.ItemViewHolder target;

  @UiThread
  public AdminImagesOfGalleryAdapter$ItemViewHolder_ViewBinding(
      AdminImagesOfGalleryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", AspectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminImagesOfGalleryAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
  }
}
