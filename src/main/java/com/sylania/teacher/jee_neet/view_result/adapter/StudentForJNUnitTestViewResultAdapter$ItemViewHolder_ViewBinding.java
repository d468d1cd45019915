/*
 * Links the fields of a student-result row holder to the views of its row layout, and later
 * releases them. The constructor looks up each view by id inside the row view and stores it on the
 * holder. unbind clears all those references again. Each binding object serves exactly one holder
 * and can be unbound only once.
 */
package com.sylania.teacher.jee_neet.view_result.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

public class StudentForJNUnitTestViewResultAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private StudentForJNUnitTestViewResultAdapter.ItemViewHolder target;

  @UiThread
  public StudentForJNUnitTestViewResultAdapter$ItemViewHolder_ViewBinding(StudentForJNUnitTestViewResultAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // a different type. A layout change therefore fails when the row is created rather than
    // showing up later as a null.
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
    // progressview only has to exist; any View type is accepted.
    target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.txtPhyMark = Utils.findRequiredViewAsType(source, R.id.txt_phy_mark, "field 'txtPhyMark'", TextView.class);
    target.txtChemMark = Utils.findRequiredViewAsType(source, R.id.txt_chem_mark, "field 'txtChemMark'", TextView.class);
    target.lblThirdSubject = Utils.findRequiredViewAsType(source, R.id.lbl_third_subject, "field 'lblThirdSubject'", TextView.class);
    target.txtThirdSubMark = Utils.findRequiredViewAsType(source, R.id.txt_third_sub_mark, "field 'txtThirdSubMark'", TextView.class);
    target.txtRollno = Utils.findRequiredViewAsType(source, R.id.txt_rollno, "field 'txtRollno'", TextView.class);
  }
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared before the holder's fields are, so a
    // second unbind hits the null check and throws instead of running again.
    StudentForJNUnitTestViewResultAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserImage = null;
    target.progressview = null;
    target.txtName = null;
    target.txtRemark = null;
    target.txtPhyMark = null;
    target.txtChemMark = null;
    target.lblThirdSubject = null;
    target.txtThirdSubMark = null;
    target.txtRollno = null;
  }
}
