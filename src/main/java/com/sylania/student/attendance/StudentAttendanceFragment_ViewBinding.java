/*
 * Connects StudentAttendanceFragment to its inflated layout. The constructor looks up each view by
 * id and stores it in the matching fragment field. It also installs click listeners on the month
 * header and the current-day frame, and both forward to onViewClicked. unbind reverses this by
 * clearing every field and both listeners, and it may be called only once. The constructor must
 * run on the UI thread with a view that contains every listed id.
 */
package com.sylania.student.attendance;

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
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class StudentAttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private StudentAttendanceFragment target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View tvMonthDayView;

  private View flCurrentView;

  @UiThread
  public StudentAttendanceFragment_ViewBinding(final StudentAttendanceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the affected field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_month_day, "field 'tvMonthDay' and method 'onViewClicked'");
    target.tvMonthDay = Utils.castView(view, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    tvMonthDayView = view;
    // A debounced listener, so a rapid repeat tap is dropped instead of calling onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
    target.ibCalendar = Utils.findRequiredViewAsType(source, R.id.ib_calendar, "field 'ibCalendar'", ImageView.class);
    target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tvCurrentDay'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txt_present, "field 'txtPresent'", TextView.class);
    target.txtAbsent = Utils.findRequiredViewAsType(source, R.id.txt_absent, "field 'txtAbsent'", TextView.class);
    target.txtWorkingDays = Utils.findRequiredViewAsType(source, R.id.txt_working_days, "field 'txtWorkingDays'", TextView.class);
    target.txtLeaveDays = Utils.findRequiredViewAsType(source, R.id.txt_leave_days, "field 'txtLeaveDays'", TextView.class);
    // fl_current has no field, only a click handler, so it is located but not cast.
    view = Utils.findRequiredView(source, R.id.fl_current, "method 'onViewClicked'");
    flCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAttendanceFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthDay = null;
    target.tvYear = null;
    target.tvLunar = null;
    target.ibCalendar = null;
    target.tvCurrentDay = null;
    target.calendarView = null;
    target.calendarLayout = null;
    target.txtError = null;
    target.viewAnimator = null;
    target.txtPresent = null;
    target.txtAbsent = null;
    target.txtWorkingDays = null;
    target.txtLeaveDays = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment.
    tvMonthDayView.setOnClickListener(null);
    tvMonthDayView = null;
    flCurrentView.setOnClickListener(null);
    flCurrentView = null;
  }
}
