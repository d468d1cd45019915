/*
 * Binds the views of one StudentFoExamAdapter row holder to their layout ids and releases them
 * again. The constructor looks up each required view in the row and assigns it to the holder's
 * field, and unbind clears those fields so one binding can be undone only once.
 */
package com.sylania.teacher.exam.add.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class StudentFoExamAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StudentFoExamAdapter.ItemViewHolder target;

  @UiThread
  public StudentFoExamAdapter$ItemViewHolder_ViewBinding(StudentFoExamAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not an
    // ImageView; the quoted field name goes into that error message.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
    // progressview is looked up without a type because the holder declares it as a plain View.
    target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.txtObtainedMark = Utils.findRequiredViewAsType(source, R.id.txt_obtained_mark, "field 'txtObtainedMark'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.txtRollno = Utils.findRequiredViewAsType(source, R.id.txt_rollno, "field 'txtRollno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentFoExamAdapter.ItemViewHolder target = this.target;
    // The first unbind nulls target just below, so any second call on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserImage = null;
    target.progressview = null;
    target.txtName = null;
    target.imgAdd = null;
    target.txtObtainedMark = null;
    target.txtRemark = null;
    target.txtRollno = null;
  }
}
