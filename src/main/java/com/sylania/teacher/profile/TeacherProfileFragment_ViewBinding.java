/*
 * Connects TeacherProfileFragment's view fields to a given view tree and can later disconnect
 * them. The constructor looks up each id and assigns the view to the matching field of the target.
 * unbind nulls those same fields and clears the target, so the fragment no longer holds the views.
 * The two methods must touch the same set of fields, and unbind may run only once for each
 * binding.
 */
package com.sylania.teacher.profile;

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

/**
 * Keeps a reference to the fragment between binding and unbinding; unbind uses it and clears it.
 */
public class TeacherProfileFragment_ViewBinding implements Unbinder {
  private TeacherProfileFragment target;

  @UiThread
  public TeacherProfileFragment_ViewBinding(TeacherProfileFragment target, View source) {
    this.target = target;

    // Each line uses the same order of arguments: the root view, the id, a label for error
    // messages and the expected class, to which the view is cast.
    target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
    target.rbExperience = Utils.findRequiredViewAsType(source, R.id.rb_experience, "field 'rbExperience'", RadioButton.class);
    target.rbDocumets = Utils.findRequiredViewAsType(source, R.id.rb_documets, "field 'rbDocumets'", RadioButton.class);
    target.sgType = Utils.findRequiredViewAsType(source, R.id.sgType, "field 'sgType'", SegmentedGroup.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtUserEmail = Utils.findRequiredViewAsType(source, R.id.txt_user_email, "field 'txtUserEmail'", TextView.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_first_name, "field 'txtFirstName'", TextView.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_last_name, "field 'txtLastName'", TextView.class);
    target.txtBirthDate = Utils.findRequiredViewAsType(source, R.id.txt_birth_date, "field 'txtBirthDate'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtMobileNo = Utils.findRequiredViewAsType(source, R.id.txt_mobile_no, "field 'txtMobileNo'", TextView.class);
    target.txtBankNo = Utils.findRequiredViewAsType(source, R.id.txt_bank_no, "field 'txtBankNo'", TextView.class);
    target.txtQualification = Utils.findRequiredViewAsType(source, R.id.txt_qualification, "field 'txtQualification'", TextView.class);
    target.txtMaterialStatus = Utils.findRequiredViewAsType(source, R.id.txt_material_status, "field 'txtMaterialStatus'", TextView.class);
    target.txtBloodGroup = Utils.findRequiredViewAsType(source, R.id.txt_blood_group, "field 'txtBloodGroup'", TextView.class);
    target.txtHobbies = Utils.findRequiredViewAsType(source, R.id.txt_hobbies, "field 'txtHobbies'", TextView.class);
    target.txtSpecialization = Utils.findRequiredViewAsType(source, R.id.txt_specialization, "field 'txtSpecialization'", TextView.class);
    target.txtReference = Utils.findRequiredViewAsType(source, R.id.txt_reference, "field 'txtReference'", TextView.class);
    target.txtJoiningDate = Utils.findRequiredViewAsType(source, R.id.txt_joining_date, "field 'txtJoiningDate'", TextView.class);
    target.txtExperience = Utils.findRequiredViewAsType(source, R.id.txt_experience, "field 'txtExperience'", TextView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.parentViewAnimator = Utils.findRequiredViewAsType(source, R.id.parent_viewAnimator, "field 'parentViewAnimator'", ViewAnimator.class);
    target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.img_user_image, "field 'imgUserImage'", ImageView.class);
    // This field is a plain View, so the untyped lookup is used and no cast is needed.
    target.progressview = Utils.findRequiredView(source, R.id.progressview, "field 'progressview'");
    target.recyclerViewAttachmet = Utils.findRequiredViewAsType(source, R.id.recyclerView_attachmet, "field 'recyclerViewAttachmet'", RecyclerView.class);
    target.docsViewAnimator = Utils.findRequiredViewAsType(source, R.id.docs_viewAnimator, "field 'docsViewAnimator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the field can be cleared before the view fields
    // are released.
    TeacherProfileFragment target = this.target;
    // A second call finds the target already null and fails here, which stops a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this object drops its reference to the fragment
    // even if a later line fails.
    this.target = null;

    // Nulls every field assigned in the constructor so the fragment stops holding views after they
    // are destroyed; any field added to the constructor needs a matching line here.
    target.rbPersonal = null;
    target.rbExperience = null;
    target.rbDocumets = null;
    target.sgType = null;
    target.viewAnimator = null;
    target.txtUserName = null;
    target.txtUserEmail = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtBirthDate = null;
    target.txtGender = null;
    target.txtEmail = null;
    target.txtMobileNo = null;
    target.txtBankNo = null;
    target.txtQualification = null;
    target.txtMaterialStatus = null;
    target.txtBloodGroup = null;
    target.txtHobbies = null;
    target.txtSpecialization = null;
    target.txtReference = null;
    target.txtJoiningDate = null;
    target.txtExperience = null;
    target.txtError = null;
    target.parentViewAnimator = null;
    target.imgUserImage = null;
    target.progressview = null;
    target.recyclerViewAttachmet = null;
    target.docsViewAnimator = null;
  }
}
