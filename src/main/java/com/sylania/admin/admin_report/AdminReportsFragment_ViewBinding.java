/*
 * Connects the views of an admin reports screen to an AdminReportsFragment and routes their clicks
 * back to it. The constructor looks up each view by resource id under the given root, stores many
 * of them in the fragment's fields, and attaches a debounced click listener to 29 of them. Each
 * listener calls one of seven handler methods on the fragment and passes it the clicked view. The
 * binder keeps its own reference to the fragment and to every view that received a listener, so
 * unbind can later null the fragment's fields and detach those listeners. The constructor runs
 * first, on the UI thread, before any handler can fire, and unbind may be called only once, since
 * a second call throws.
 */
package com.sylania.admin.admin_report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylania.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Implements Unbinder, so callers tear the binding down through unbind, the only method besides
 * the constructor.
 */
public class AdminReportsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields and handlers are bound; set by the constructor and reset to null by
   * unbind, which treats that null as the sign that the binding is already cleared.
   */
  private AdminReportsFragment target;

  /**
   * Each View field below keeps a view that was given a click listener, so unbind can remove that
   * listener; views bound only to fragment fields need no entry here.
   */
  private View txtStandardView;

  private View txtClassView;

  private View txtEmployeeTypeView;

  private View txtAttendanceEmployeeTypeView;

  private View txtEAMonthView;

  private View txtEAYearView;

  private View txtSAStandardView;

  private View txtSAClassView;

  private View txtSAMonthView;

  private View txtSAYearView;

  private View txtFeeStandardView;

  private View txtFCTypeView;

  private View txtSummeryTypeView;

  private View txtSLYearView;

  private View txtSLMonthView;

  /**
   * From here on the fields keep views the fragment has no field for: list rows and download
   * buttons that are stored only so their listeners can be detached.
   */
  private View itmExamTimeTableView;

  private View btnDwnExamTimetableView;

  private View itmStudentReportView;

  private View btnDwnStudentReportView;

  private View btnDwnEmployeeReportView;

  private View itmEmployeeReportView;

  private View itmEmployeeAttendanceReportView;

  private View btnDwnEmployeeAttendanceReportView;

  private View itmStudentAttendanceReportView;

  private View btnDwnStudentAttendanceReportView;

  private View itmFeeReportView;

  private View btnDwnFeeReportView;

  private View itmSalaryReportView;

  private View btnDwnSalaryReportView;

  /**
   * Binds every view eagerly, so a layout missing any listed id, or holding a view of the wrong
   * class, fails here with an exception naming the field or method rather than later with a null
   * field.
   */
  @UiThread
  public AdminReportsFragment_ViewBinding(final AdminReportsFragment target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a cast and a listener; each block
    // overwrites it before use, so no state carries from one block to the next.
    View view;
    // Plain field bindings look up and cast in a single call; the quoted text is used only in the
    // error message if the id is absent or the view is not an ImageView.
    target.imgArrowEtt = Utils.findRequiredViewAsType(source, R.id.img_arrow_ett, "field 'imgArrowEtt'", ImageView.class);
    target.elExamTimeTable = Utils.findRequiredViewAsType(source, R.id.el_exam_time_table, "field 'elExamTimeTable'", ExpandableRelativeLayout.class);
    target.imgArrowSr = Utils.findRequiredViewAsType(source, R.id.img_arrow_sr, "field 'imgArrowSr'", ImageView.class);
    // For a view that is both a field and a click source, the lookup and the cast are split so the
    // untyped View can also be kept for the listener; the description names both uses, so an error
    // points at either one.
    view = Utils.findRequiredView(source, R.id.txt_standard, "field 'txtStandard' and method 'onStudentReportViewClicked'");
    // castView throws if the found view is not a TextView, so the fragment's field is never set to
    // a view of another class.
    target.txtStandard = Utils.castView(view, R.id.txt_standard, "field 'txtStandard'", TextView.class);
    // Kept apart from target.txtStandard because unbind nulls the fragment's field first and still
    // needs this reference to remove the listener.
    txtStandardView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its pending reset
    // has run on the main thread, so a fast double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and the same handler also serves txtClass and the
        // student report row and button, so onStudentReportViewClicked has to tell its four
        // callers apart by the view it receives.
        target.onStudentReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_class, "field 'txtClass' and method 'onStudentReportViewClicked'");
    target.txtClass = Utils.castView(view, R.id.txt_class, "field 'txtClass'", TextView.class);
    txtClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentReportViewClicked(p0);
      }
    });
    // The expandable panel is only assigned and gets no listener; any expanding or collapsing is
    // left to the fragment's own code.
    target.elStudentReport = Utils.findRequiredViewAsType(source, R.id.el_student_report, "field 'elStudentReport'", ExpandableRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_employee_type, "field 'txtEmployeeType' and method 'onEmployeeReportViewClicked'");
    target.txtEmployeeType = Utils.castView(view, R.id.txt_employee_type, "field 'txtEmployeeType'", TextView.class);
    txtEmployeeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmployeeReportViewClicked(p0);
      }
    });
    target.imgArrowEr = Utils.findRequiredViewAsType(source, R.id.img_arrow_er, "field 'imgArrowEr'", ImageView.class);
    target.elEmployeeReport = Utils.findRequiredViewAsType(source, R.id.el_employee_report, "field 'elEmployeeReport'", ExpandableRelativeLayout.class);
    // The id txt_ea_employee_type, not the field name txtAttendanceEmployeeType, decides which
    // view is found and stored.
    view = Utils.findRequiredView(source, R.id.txt_ea_employee_type, "field 'txtAttendanceEmployeeType' and method 'onEmployeeAttendanceViewClicked'");
    target.txtAttendanceEmployeeType = Utils.castView(view, R.id.txt_ea_employee_type, "field 'txtAttendanceEmployeeType'", TextView.class);
    txtAttendanceEmployeeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmployeeAttendanceViewClicked(p0);
      }
    });
    // Month and year selectors share onEmployeeAttendanceViewClicked with the employee-type
    // selector, the section row and its download button, five views in all.
    view = Utils.findRequiredView(source, R.id.txt_ea_month, "field 'txtEAMonth' and method 'onEmployeeAttendanceViewClicked'");
    target.txtEAMonth = Utils.castView(view, R.id.txt_ea_month, "field 'txtEAMonth'", TextView.class);
    txtEAMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmployeeAttendanceViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ea_year, "field 'txtEAYear' and method 'onEmployeeAttendanceViewClicked'");
    target.txtEAYear = Utils.castView(view, R.id.txt_ea_year, "field 'txtEAYear'", TextView.class);
    txtEAYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmployeeAttendanceViewClicked(p0);
      }
    });
    target.imgArrowEAr = Utils.findRequiredViewAsType(source, R.id.img_arrow_ear, "field 'imgArrowEAr'", ImageView.class);
    target.elEmployeeAtendanceReport = Utils.findRequiredViewAsType(source, R.id.el_employee_attendance_report, "field 'elEmployeeAtendanceReport'", ExpandableRelativeLayout.class);
    // The segmented group and view animator get no listener here; switching the animator's child
    // from the group's selection is not wired in this binder.
    target.sgSAType = Utils.findRequiredViewAsType(source, R.id.sgSAType, "field 'sgSAType'", SegmentedGroup.class);
    target.viewAnimatorSA = Utils.findRequiredViewAsType(source, R.id.viewAnimator_sa, "field 'viewAnimatorSA'", ViewAnimator.class);
    // Student attendance has four clickable selectors (standard, class, month, year), all sending
    // onStudentAttendanceViewClicked, plus the row and download button bound further down.
    view = Utils.findRequiredView(source, R.id.txt_sa_standard, "field 'txtSAStandard' and method 'onStudentAttendanceViewClicked'");
    target.txtSAStandard = Utils.castView(view, R.id.txt_sa_standard, "field 'txtSAStandard'", TextView.class);
    txtSAStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentAttendanceViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sa_class, "field 'txtSAClass' and method 'onStudentAttendanceViewClicked'");
    target.txtSAClass = Utils.castView(view, R.id.txt_sa_class, "field 'txtSAClass'", TextView.class);
    txtSAClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentAttendanceViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sa_month, "field 'txtSAMonth' and method 'onStudentAttendanceViewClicked'");
    target.txtSAMonth = Utils.castView(view, R.id.txt_sa_month, "field 'txtSAMonth'", TextView.class);
    txtSAMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentAttendanceViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sa_year, "field 'txtSAYear' and method 'onStudentAttendanceViewClicked'");
    target.txtSAYear = Utils.castView(view, R.id.txt_sa_year, "field 'txtSAYear'", TextView.class);
    txtSAYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentAttendanceViewClicked(p0);
      }
    });
    // txtSADate is bound as a field only, so taps on it reach no handler unless the fragment adds
    // a listener itself.
    target.txtSADate = Utils.findRequiredViewAsType(source, R.id.txt_sa_date, "field 'txtSADate'", TextView.class);
    target.imgArrowSAr = Utils.findRequiredViewAsType(source, R.id.img_arrow_sar, "field 'imgArrowSAr'", ImageView.class);
    target.elStudentAttendanceReport = Utils.findRequiredViewAsType(source, R.id.el_student_attendance_report, "field 'elStudentAttendanceReport'", ExpandableRelativeLayout.class);
    target.sgFee = Utils.findRequiredViewAsType(source, R.id.sgFee, "field 'sgFee'", SegmentedGroup.class);
    target.viewAnimatorFR = Utils.findRequiredViewAsType(source, R.id.viewAnimator_fr, "field 'viewAnimatorFR'", ViewAnimator.class);
    // The three fee selectors share onFeeReportViewClicked with the fee row and download button,
    // five sources for one handler.
    view = Utils.findRequiredView(source, R.id.txt_fee_standard, "field 'txtFeeStandard' and method 'onFeeReportViewClicked'");
    target.txtFeeStandard = Utils.castView(view, R.id.txt_fee_standard, "field 'txtFeeStandard'", TextView.class);
    txtFeeStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeeReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fc_type, "field 'txtFCType' and method 'onFeeReportViewClicked'");
    target.txtFCType = Utils.castView(view, R.id.txt_fc_type, "field 'txtFCType'", TextView.class);
    txtFCTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeeReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_summery_type, "field 'txtSummeryType' and method 'onFeeReportViewClicked'");
    target.txtSummeryType = Utils.castView(view, R.id.txt_summery_type, "field 'txtSummeryType'", TextView.class);
    txtSummeryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeeReportViewClicked(p0);
      }
    });
    target.imgArrowFr = Utils.findRequiredViewAsType(source, R.id.img_arrow_fr, "field 'imgArrowFr'", ImageView.class);
    target.elFeeReport = Utils.findRequiredViewAsType(source, R.id.el_fee_report, "field 'elFeeReport'", ExpandableRelativeLayout.class);
    // Salary has only the year and month selectors, plus the row and button below, all calling
    // onSalaryReportViewClicked.
    view = Utils.findRequiredView(source, R.id.txt_sl_year, "field 'txtSLYear' and method 'onSalaryReportViewClicked'");
    target.txtSLYear = Utils.castView(view, R.id.txt_sl_year, "field 'txtSLYear'", TextView.class);
    txtSLYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sl_month, "field 'txtSLMonth' and method 'onSalaryReportViewClicked'");
    target.txtSLMonth = Utils.castView(view, R.id.txt_sl_month, "field 'txtSLMonth'", TextView.class);
    txtSLMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryReportViewClicked(p0);
      }
    });
    target.imgArrowSlr = Utils.findRequiredViewAsType(source, R.id.img_arrow_slr, "field 'imgArrowSlr'", ImageView.class);
    target.elSalaryReport = Utils.findRequiredViewAsType(source, R.id.el_salary_report, "field 'elSalaryReport'", ExpandableRelativeLayout.class);
    // Views from here on have no fragment field, so findRequiredView is used without a cast and
    // its description names only the method; the view is still required, so a layout without it
    // throws.
    view = Utils.findRequiredView(source, R.id.itm_exam_time_table, "method 'onExamTimeTableViewClicked'");
    itmExamTimeTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExamTimeTableViewClicked(p0);
      }
    });
    // Row and download button are tied to one handler, so onExamTimeTableViewClicked receives
    // either view and has to branch on it if the two should behave differently.
    view = Utils.findRequiredView(source, R.id.btn_dwn_exam_timetable, "method 'onExamTimeTableViewClicked'");
    btnDwnExamTimetableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExamTimeTableViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_student_report, "method 'onStudentReportViewClicked'");
    itmStudentReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dwn_student_report, "method 'onStudentReportViewClicked'");
    btnDwnStudentReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentReportViewClicked(p0);
      }
    });
    // Here the button is bound before the row, unlike the other sections; the order has no effect
    // because each view gets its own listener.
    view = Utils.findRequiredView(source, R.id.btn_dwn_employee_report, "method 'onEmployeeReportViewClicked'");
    btnDwnEmployeeReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmployeeReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_employee_report, "method 'onEmployeeReportViewClicked'");
    itmEmployeeReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmployeeReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_employee_attendance_report, "method 'onEmployeeAttendanceViewClicked'");
    itmEmployeeAttendanceReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmployeeAttendanceViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dwn_employee_attendance_report, "method 'onEmployeeAttendanceViewClicked'");
    btnDwnEmployeeAttendanceReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmployeeAttendanceViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_student_attendance_report, "method 'onStudentAttendanceViewClicked'");
    itmStudentAttendanceReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentAttendanceViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dwn_student_attendance_report, "method 'onStudentAttendanceViewClicked'");
    btnDwnStudentAttendanceReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudentAttendanceViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_fee_report, "method 'onFeeReportViewClicked'");
    itmFeeReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeeReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dwn_fee_report, "method 'onFeeReportViewClicked'");
    btnDwnFeeReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeeReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itm_salary_report, "method 'onSalaryReportViewClicked'");
    itmSalaryReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryReportViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dwn_salary_report, "method 'onSalaryReportViewClicked'");
    btnDwnSalaryReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryReportViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once; afterwards the fragment's view fields are null, so fragment code
   * that still touches them fails with a NullPointerException, and the views no longer hold
   * listeners that refer back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdminReportsFragment target = this.target;
    // A null target means unbind already ran; the throw stops a second call from reaching the view
    // fields below, which by then are null and would throw a less clear NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener resets so that the guard above trips on any repeat
    // call, even if a later step throws.
    this.target = null;

    // Fragment fields are nulled in the order they were bound, one line for each of the 34 fields
    // the constructor assigned; a new field bound in the constructor needs a matching line here.
    target.imgArrowEtt = null;
    target.elExamTimeTable = null;
    target.imgArrowSr = null;
    target.txtStandard = null;
    target.txtClass = null;
    target.elStudentReport = null;
    target.txtEmployeeType = null;
    target.imgArrowEr = null;
    target.elEmployeeReport = null;
    target.txtAttendanceEmployeeType = null;
    target.txtEAMonth = null;
    target.txtEAYear = null;
    target.imgArrowEAr = null;
    target.elEmployeeAtendanceReport = null;
    target.sgSAType = null;
    target.viewAnimatorSA = null;
    target.txtSAStandard = null;
    target.txtSAClass = null;
    target.txtSAMonth = null;
    target.txtSAYear = null;
    target.txtSADate = null;
    target.imgArrowSAr = null;
    target.elStudentAttendanceReport = null;
    target.sgFee = null;
    target.viewAnimatorFR = null;
    target.txtFeeStandard = null;
    target.txtFCType = null;
    target.txtSummeryType = null;
    target.imgArrowFr = null;
    target.elFeeReport = null;
    target.txtSLYear = null;
    target.txtSLMonth = null;
    target.imgArrowSlr = null;
    target.elSalaryReport = null;

    // Each listener is removed before its reference is dropped; this breaks the path from the view
    // back to the fragment through the listener's captured target, so views that outlive the
    // fragment do not keep it reachable.
    txtStandardView.setOnClickListener(null);
    txtStandardView = null;
    txtClassView.setOnClickListener(null);
    txtClassView = null;
    txtEmployeeTypeView.setOnClickListener(null);
    txtEmployeeTypeView = null;
    txtAttendanceEmployeeTypeView.setOnClickListener(null);
    txtAttendanceEmployeeTypeView = null;
    txtEAMonthView.setOnClickListener(null);
    txtEAMonthView = null;
    txtEAYearView.setOnClickListener(null);
    txtEAYearView = null;
    txtSAStandardView.setOnClickListener(null);
    txtSAStandardView = null;
    txtSAClassView.setOnClickListener(null);
    txtSAClassView = null;
    txtSAMonthView.setOnClickListener(null);
    txtSAMonthView = null;
    txtSAYearView.setOnClickListener(null);
    txtSAYearView = null;
    txtFeeStandardView.setOnClickListener(null);
    txtFeeStandardView = null;
    txtFCTypeView.setOnClickListener(null);
    txtFCTypeView = null;
    txtSummeryTypeView.setOnClickListener(null);
    txtSummeryTypeView = null;
    txtSLYearView.setOnClickListener(null);
    txtSLYearView = null;
    txtSLMonthView.setOnClickListener(null);
    txtSLMonthView = null;
    // These last fourteen views, rows and download buttons, were stored only on this binder, so
    // this is the only place their listeners are removed.
    itmExamTimeTableView.setOnClickListener(null);
    itmExamTimeTableView = null;
    btnDwnExamTimetableView.setOnClickListener(null);
    btnDwnExamTimetableView = null;
    itmStudentReportView.setOnClickListener(null);
    itmStudentReportView = null;
    btnDwnStudentReportView.setOnClickListener(null);
    btnDwnStudentReportView = null;
    btnDwnEmployeeReportView.setOnClickListener(null);
    btnDwnEmployeeReportView = null;
    itmEmployeeReportView.setOnClickListener(null);
    itmEmployeeReportView = null;
    itmEmployeeAttendanceReportView.setOnClickListener(null);
    itmEmployeeAttendanceReportView = null;
    btnDwnEmployeeAttendanceReportView.setOnClickListener(null);
    btnDwnEmployeeAttendanceReportView = null;
    itmStudentAttendanceReportView.setOnClickListener(null);
    itmStudentAttendanceReportView = null;
    btnDwnStudentAttendanceReportView.setOnClickListener(null);
    btnDwnStudentAttendanceReportView = null;
    itmFeeReportView.setOnClickListener(null);
    itmFeeReportView = null;
    btnDwnFeeReportView.setOnClickListener(null);
    btnDwnFeeReportView = null;
    itmSalaryReportView.setOnClickListener(null);
    itmSalaryReportView = null;
    btnDwnSalaryReportView.setOnClickListener(null);
    // After this last reset the binder holds no views and no fragment, so nothing it kept can hold
    // the view tree in memory.
    btnDwnSalaryReportView = null;
  }
}
