/*
 * Binds the ten views of one student card to an ItemViewHolder's fields by resource id, and clears
 * them again on unbind. The constructor looks up each id inside the inflated row view. unbind
 * nulls the same fields and may be called only once.
 */
package com.sylania.teacher.jee_neet.add_result.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class StudentForJNUnitTestAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StudentForJNUnitTestAdapter.ItemViewHolder target;

  @UiThread
  public StudentForJNUnitTestAdapter$ItemViewHolder_ViewBinding(
      StudentForJNUnitTestAdapter.ItemViewHolder target, View source) {
    // Kept so that unbind can reach the holder; it is set to null there to mark the bindings as
    // cleared.
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
    // progressview is bound as a plain View, with no type check.
    target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.txtPhyMark = Utils.findRequiredViewAsType(source, R.id.txt_phy_mark, "field 'txtPhyMark'", TextView.class);
    target.txtChemMark = Utils.findRequiredViewAsType(source, R.id.txt_chem_mark, "field 'txtChemMark'", TextView.class);
    target.lblThirdSubject = Utils.findRequiredViewAsType(source, R.id.lbl_third_subject, "field 'lblThirdSubject'", TextView.class);
    target.txtThirdSubMark = Utils.findRequiredViewAsType(source, R.id.txt_third_sub_mark, "field 'txtThirdSubMark'", TextView.class);
    target.txtRollno = Utils.findRequiredViewAsType(source, R.id.txt_rollno, "field 'txtRollno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentForJNUnitTestAdapter.ItemViewHolder target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserImage = null;
    target.progressview = null;
    target.txtName = null;
    target.txtRemark = null;
    target.imgAdd = null;
    target.txtPhyMark = null;
    target.txtChemMark = null;
    target.lblThirdSubject = null;
    target.txtThirdSubMark = null;
    target.txtRollno = null;
  }
}
