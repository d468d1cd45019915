/*
 * Binds the profile fragment's view fields by looking up each id in the inflated view and casting
 * it to the field's type. unbind sets every one of those fields back to null, so the fragment
 * keeps no references to views that have been torn down. The constructor binds once, on the UI
 * thread, and unbind may run only once after it.
 */
package com.sylania.student.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylania.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class StudentProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; when it is null, the bindings are already
   * cleared.
   */
  private StudentProfileFragment target;

  @UiThread
  public StudentProfileFragment_ViewBinding(StudentProfileFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not of the given type; the quoted text
    // names the field in that error.
    target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
    target.rbGuardian = Utils.findRequiredViewAsType(source, R.id.rb_guardian, "field 'rbGuardian'", RadioButton.class);
    target.rbDocumets = Utils.findRequiredViewAsType(source, R.id.rb_documets, "field 'rbDocumets'", RadioButton.class);
    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", SegmentedGroup.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtUserStdClass = Utils.findRequiredViewAsType(source, R.id.txt_user_std_class, "field 'txtUserStdClass'", TextView.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_first_name, "field 'txtFirstName'", TextView.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_last_name, "field 'txtLastName'", TextView.class);
    target.txtBirthDate = Utils.findRequiredViewAsType(source, R.id.txt_birth_date, "field 'txtBirthDate'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtEnrollNo = Utils.findRequiredViewAsType(source, R.id.txt_enroll_no, "field 'txtEnrollNo'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtReligion = Utils.findRequiredViewAsType(source, R.id.txt_religion, "field 'txtReligion'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'txtClass'", TextView.class);
    target.txtBloodGroup = Utils.findRequiredViewAsType(source, R.id.txt_blood_group, "field 'txtBloodGroup'", TextView.class);
    target.txGuardianName = Utils.findRequiredViewAsType(source, R.id.txt_guardian_name, "field 'txGuardianName'", TextView.class);
    target.txtGuardianContact = Utils.findRequiredViewAsType(source, R.id.txt_guardian_contact, "field 'txtGuardianContact'", TextView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.parentViewAnimator = Utils.findRequiredViewAsType(source, R.id.parent_viewAnimator, "field 'parentViewAnimator'", ViewAnimator.class);
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
    // Bound as a plain View, so no type check or cast is made.
    target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.recyclerViewAttachmet = Utils.findRequiredViewAsType(source, R.id.recyclerView_attachmet, "field 'recyclerViewAttachmet'", RecyclerView.class);
    target.docsViewAnimator = Utils.findRequiredViewAsType(source, R.id.docs_viewAnimator, "field 'docsViewAnimator'", ViewAnimator.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    StudentProfileFragment target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so any later call sees the bindings as gone.
    this.target = null;

    // Dropping each reference lets the destroyed views be garbage collected while the fragment
    // object lives on.
    target.rbPersonal = null;
    target.rbGuardian = null;
    target.rbDocumets = null;
    target.sgType = null;
    target.viewAnimator = null;
    target.txtUserName = null;
    target.txtUserStdClass = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtBirthDate = null;
    target.txtGender = null;
    target.txtEmail = null;
    target.txtEnrollNo = null;
    target.txtAddress = null;
    target.txtReligion = null;
    target.txtClass = null;
    target.txtBloodGroup = null;
    target.txGuardianName = null;
    target.txtGuardianContact = null;
    target.txtError = null;
    target.parentViewAnimator = null;
    target.imgUserImage = null;
    target.progressview = null;
    target.recyclerViewAttachmet = null;
    target.docsViewAnimator = null;
  }
}
