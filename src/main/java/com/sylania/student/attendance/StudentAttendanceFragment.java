/*
 * Shows a student's monthly attendance on a calendar widget. After onCreateView binds the views,
 * onActivityCreated wires the calendar listeners and registers this fragment to receive attendance
 * results. Each month change sends a request with the stored student id and month, and the reply
 * arrives in onAttendanceLoaded or one of the two failure callbacks. Loaded records become
 * coloured, labelled scheme days plus four summary counts. A ViewAnimator shows child 0 while a
 * request is pending, child 1 for data and child 2 for empty or failed results, and mYear is
 * shared between the header click handler and day selection.
 */
package com.sylania.student.attendance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.student.GetStudentAttendanceResponse;
import com.sylania.server.student.params.GetStudentAttendanceParams;
import com.sylania.student.manager.attendance.callbacks.StudentAttendanceCallbacks;
import com.sylania.teacher.manager.AppManager;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.Map;

public class StudentAttendanceFragment extends Fragment implements CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarSelectListener, StudentAttendanceCallbacks, CalendarView.OnMonthChangeListener {


    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_present)
    TextView txtPresent;
    @BindView(R.id.txt_absent)
    TextView txtAbsent;
    @BindView(R.id.txt_working_days)
    TextView txtWorkingDays;
    @BindView(R.id.txt_leave_days)
    TextView txtLeaveDays;

    /**
     * Year last shown by the calendar; set in Init, updated on every day selection and passed to
     * the year picker.
     */
    private int mYear;
    /**
     * Created lazily by getTAMInstance; read only through that method, so it is never null where
     * it is used.
     */
    private AppManager amInstance;

    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetClassNSubjectResponse.DataBean.SubjectDataBean subjecBean;
    /**
     * Month last reported by onMonthChange; it is the only date value sent with the attendance
     * request.
     */
    private int mMonth;

    public StudentAttendanceFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the manager once and reuses it, so the callback registered in Init and later
     * requests go through the same instance.
     */
    private AppManager getTAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student_attendance, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.attendance));
        // Runs after onCreateView, so the bound views that Init uses are already set; the cast
        // above assumes the host is MainActivity and throws ClassCastException for any other host.
        Init();
    }

    /**
     * The listeners are registered first so the calendar's events reach this fragment. Registering
     * this fragment with the attendance manager is what routes responses to onAttendanceLoaded and
     * the failure handlers.
     */
    private void Init() {
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);

        tvYear.setText(String.valueOf(calendarView.getCurYear()));
        mYear = calendarView.getCurYear();
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        getTAMInstance().getSAMInstance().setGetStudentAttendanceCallbacks(this);
    }

    /**
     * A header tap always opens the year picker for mYear. Only when the calendar layout is
     * expanded are the lunar and year labels also hidden and the header replaced by the bare year.
     * A tap on the current-day frame scrolls back to today.
     */
    @OnClick({R.id.tv_month_day, R.id.fl_current})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_current:
                calendarView.scrollToCurrent();
                break;
            case R.id.tv_month_day:
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(mYear);
                    return;
                }
                calendarView.showYearSelectLayout(mYear);
                tvLunar.setVisibility(View.GONE);
                tvYear.setVisibility(View.GONE);
                tvMonthDay.setText(String.valueOf(mYear));
                break;

        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Restores the labels that are hidden when the year picker is opened from an expanded
        // layout.
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        // Maps months 1 to 12 to English names, so month 3 in year Y gives "March Y". Any other
        // month value leaves the header text unchanged.
        if (calendar.getMonth() == 1) {
            tvMonthDay.setText("January" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 2) {
            tvMonthDay.setText("February" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 3) {
            tvMonthDay.setText("March" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 4) {
            tvMonthDay.setText("April" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 5) {
            tvMonthDay.setText("May" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 6) {
            tvMonthDay.setText("June" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 7) {
            tvMonthDay.setText("July" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 8) {
            tvMonthDay.setText("August" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 9) {
            tvMonthDay.setText("September" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 10) {
            tvMonthDay.setText("October" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 11) {
            tvMonthDay.setText("November" + " " + calendar.getYear());
        } else if (calendar.getMonth() == 12) {
            tvMonthDay.setText("December" + " " + calendar.getYear());
        }
        // Kept so the next header tap opens the year picker at the selected year.
        mYear = calendar.getYear();
    }

    @Override
    public void onYearChange(int year) {
        // While the user browses years, the header shows only the year; a later day selection puts
        // the month name back.
        tvMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Child 0 is shown before the request so the previous month's counts stay hidden while the
        // new month loads. The year argument is not stored.
        mMonth = month;
        viewAnimator.setDisplayedChild(0);
        getStudentAttendance();
    }

    private void getStudentAttendance() {
        // Only the student id from the app singleton and mMonth are sent. The reply comes back
        // later through the callbacks registered in Init.
        GetStudentAttendanceParams params = new GetStudentAttendanceParams();
        params.setStudentId(SylaNiaApp.getInstance().getStudentID());
        params.setMonth(mMonth);
        getTAMInstance().getSAMInstance().getStudentAttendance(params);
    }


    @Override
    public void onAttendanceLoaded(GetStudentAttendanceResponse getStudentAttendanceResponse) {
        // A null or empty list is handled like a failure: child 2 is shown, and the counts and
        // calendar marks are left as they were.
        if (getStudentAttendanceResponse.getData() != null && getStudentAttendanceResponse.getData().size() > 0) {
            // Keyed by each scheme Calendar's toString, so when several records produce the same
            // key, only the last one is kept.
            Map<String, Calendar> map = new HashMap<>();
            for (GetStudentAttendanceResponse.DataBean dataBean : getStudentAttendanceResponse.getData()) {
                // Records with a null or empty date, or a date without a dash, are skipped.
                if (dataBean.getDate() != null && !dataBean.getDate().isEmpty() && dataBean.getDate().contains("-")) {
                    // Date is day-month-year
                    String[] date = dataBean.getDate().split("-");
                    // Dates with fewer than three parts are skipped, and any parts after the third
                    // are ignored. Each part must be numeric, or parseInt throws
                    // NumberFormatException out of this callback.
                    if (date.length >= 3) {
                        int year = Integer.parseInt(date[2]);
                        int month = Integer.parseInt(date[1]);
                        int day = Integer.parseInt(date[0]);

                        // An empty title marks a holiday
                        if (dataBean.getTitle().equalsIgnoreCase("Present")) {
                            // Titles are matched ignoring case, and each status gets its own ARGB
                            // colour and label. A title that matches none of the four cases adds
                            // no mark. A null title would throw here.
                            map.put(getSchemeCalendar(year, month, day, 0xFF43A047, "Present").toString(),
                                    getSchemeCalendar(year, month, day, 0xFF43A047, "Present"));
                        } else if(dataBean.getTitle().equalsIgnoreCase("Absent")){
                            map.put(getSchemeCalendar(year, month, day, 0xFFE53935, "Absent").toString(),
                                    getSchemeCalendar(year, month, day, 0xFFE53935, "Absent"));
                        }else if(dataBean.getTitle().equalsIgnoreCase("Leave")){
                            map.put(getSchemeCalendar(year, month, day, 0xFFD7C949, "Leave").toString(),
                                    getSchemeCalendar(year, month, day, 0xFFD7C949, "Leave"));
                        } else if(dataBean.getTitle().equalsIgnoreCase("")){
                            map.put(getSchemeCalendar(year, month, day, 0xFFFF6A32, "Holiday").toString(),
                                    getSchemeCalendar(year, month, day, 0xFFFF6A32, "Holiday"));
                        }
                    }
                }
            }

            // The four totals are taken as sent in the response; they are not counted from the
            // records above.
            txtPresent.setText(String.valueOf(getStudentAttendanceResponse.getTotal_present_days()));
            txtAbsent.setText(String.valueOf(getStudentAttendanceResponse.getTotal_absent_days()));
            txtWorkingDays.setText(String.valueOf(getStudentAttendanceResponse.getTotal_working_days()));
            txtLeaveDays.setText(String.valueOf(getStudentAttendanceResponse.getTotal_leave_days()));

            // Replaces the calendar's marks with this month's map before switching to the data
            // view.
            calendarView.setSchemeDate(map);
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onAttendanceLoadFailedWithServerError(String message) {
        // When the fragment is detached, it returns without touching any view, since a reply can
        // arrive after the screen is left.
        if (!isAdded()) {
            return;
        }

        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onAttendanceLoadFailedWithDeviceError(int e) {
        if (!isAdded()) {
            return;
        }

        viewAnimator.setDisplayedChild(2);
        // e is a string resource id; getString needs an attached fragment, which the guard above
        // ensures.
        txtError.setText(getString(e));
    }

    /**
     * Builds a Calendar for one day that carries the colour and label the calendar view draws for
     * a scheme date.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }
}
