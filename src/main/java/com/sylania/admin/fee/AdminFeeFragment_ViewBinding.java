/*
 * Connects AdminFeeFragment's annotated fields to views in its inflated layout. It also routes
 * clicks on the standard, class and fee type texts to onStudentReportViewClicked. The constructor
 * does the lookups and attaches the listeners. unbind reverses both, clearing the fields and
 * removing the listeners, and may run only once.
 */
package com.sylania.admin.fee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylania.R;

public class AdminFeeFragment_ViewBinding implements Unbinder {
  private AdminFeeFragment target;

  /**
   * Kept so unbind can remove the click listeners from the same views.
   */
  private View viewTxtStandard;
  private View viewTxtClass;
  private View viewTxtFeeType;

  @UiThread
  public AdminFeeFragment_ViewBinding(final AdminFeeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_standard, "field 'txtStandard' and method 'onStudentReportViewClicked'");
    target.txtStandard = Utils.castView(view, R.id.txt_standard, "field 'txtStandard'", TextView.class);
    viewTxtStandard = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStudentReportViewClicked(clickedView);
      }
    });
    // Same pattern as the standard text: bind the field, keep the view, and route its clicks to
    // the shared handler.
    view = Utils.findRequiredView(source, R.id.txt_class, "field 'txtClass' and method 'onStudentReportViewClicked'");
    target.txtClass = Utils.castView(view, R.id.txt_class, "field 'txtClass'", TextView.class);
    viewTxtClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStudentReportViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fee_type, "field 'txtFeeType' and method 'onStudentReportViewClicked'");
    target.txtFeeType = Utils.castView(view, R.id.txt_fee_type, "field 'txtFeeType'", TextView.class);
    viewTxtFeeType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStudentReportViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminFeeFragment target = this.target;
    // A second unbind throws because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtError = null;
    target.viewAnimator = null;
    target.swipe = null;
    target.txtStandard = null;
    target.txtClass = null;
    target.txtFeeType = null;

    // The listeners capture target, so removing them drops their references to the fragment.
    viewTxtStandard.setOnClickListener(null);
    viewTxtStandard = null;
    viewTxtClass.setOnClickListener(null);
    viewTxtClass = null;
    viewTxtFeeType.setOnClickListener(null);
    viewTxtFeeType = null;
  }
}
