/*
 * Shows a student's lectures for the day picked in a calendar. Picking a day updates the month
 * header, stores the year and month, builds a day-month-year string and asks the lecture manager
 * reached through AppManager for that day. Results come back through the StudentLectureCallbacks
 * methods, which switch viewAnimator among child 0 while loading, child 1 for the list and child 2
 * for a message. Init must run after ButterKnife has bound the views, and it registers this
 * fragment with the manager before any day can be picked.
 */
package com.sylania.student.periods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.sylania.server.student.GetStudentLectureResponse;
import com.sylania.server.student.params.GetStudentLectureParams;
import com.sylania.student.manager.periods.callbacks.StudentLectureCallbacks;
import com.sylania.student.periods.adapter.StudentLectureAdapter;
import com.sylania.teacher.manager.AppManager;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class StudentLectureFragment extends Fragment implements CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener, StudentLectureCallbacks {
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.txt_error)
    TextView txtError;
    StudentLectureAdapter adapter;
    /**
     * Year of the last picked day, seeded with the current year in Init; the year selector opens
     * at this year.
     */
    private int mYear;
    private int mMonth;

    private AppManager amInstance;

    /**
     * Creates the AppManager on first use and reuses it, so the manager that holds the callbacks
     * set in Init is the same one that handles requests.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_periods, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.periods));
        // Runs after onCreateView has bound the views, since Init reads and configures them.
        Init();
    }

    private void Init() {
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        tvYear.setText(String.valueOf(calendarView.getCurYear()));
        mYear = calendarView.getCurYear();
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must be in place before getStudentLectures sends a request, or the results would have no
        // receiver here.
        getAMInstance().getSLMInstance().setStudentLectureCallbacks(this);
    }

    @OnClick({R.id.tv_month_day, R.id.fl_current})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_month_day:
                // With the calendar collapsed, only the year selector opens and the header labels
                // stay as they are.
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(mYear);
                    return;
                }
                calendarView.showYearSelectLayout(mYear);
                // Expanded case: hides the lunar and year labels and shows just the year in the
                // header; onCalendarSelect makes both labels visible again.
                tvLunar.setVisibility(View.GONE);
                tvYear.setVisibility(View.GONE);
                tvMonthDay.setText(String.valueOf(mYear));
                break;
            case R.id.fl_current:
                calendarView.scrollToCurrent();
                break;
        }
    }

    @Override
    public void onYearChange(int year) {
        // The header shows only the year while the year selector is scrolled.
        tvMonthDay.setText(String.valueOf(year));
    }

    /**
     * Days outside the calendar's range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        // Months 1 to 12 become English names followed by the year, so month 3 gives "March " plus
        // the year; any other value leaves the header text unchanged.
        if (calendar.getMonth() == 1)
            tvMonthDay.setText("January " + calendar.getYear());
        else if (calendar.getMonth() == 2)
            tvMonthDay.setText("February " + calendar.getYear());
        else if (calendar.getMonth() == 3)
            tvMonthDay.setText("March " + calendar.getYear());
        else if (calendar.getMonth() == 4)
            tvMonthDay.setText("April " + calendar.getYear());
        else if (calendar.getMonth() == 5)
            tvMonthDay.setText("May " + calendar.getYear());
        else if (calendar.getMonth() == 6)
            tvMonthDay.setText("June " + calendar.getYear());
        else if (calendar.getMonth() == 7)
            tvMonthDay.setText("July " + calendar.getYear());
        else if (calendar.getMonth() == 8)
            tvMonthDay.setText("August " + calendar.getYear());
        else if (calendar.getMonth() == 9)
            tvMonthDay.setText("September " + calendar.getYear());
        else if (calendar.getMonth() == 10)
            tvMonthDay.setText("October " + calendar.getYear());
        else if (calendar.getMonth() == 11)
            tvMonthDay.setText("November " + calendar.getYear());
        else if (calendar.getMonth() == 12)
            tvMonthDay.setText("December " + calendar.getYear());
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        // The day is kept local; only year and month are stored in fields.
        int mDay = calendar.getDay();

        // Parts are joined with hyphens and no zero padding, so day 5 of month 3 gives "5-3-"
        // followed by the year.
        getStudentLectures(mDay + "-" + mMonth + "-" + mYear);
    }


    private void getStudentLectures(String date) {
        // Child 0 stays shown until one of the callbacks switches to the list or the message
        // panel.
        viewAnimator.setDisplayedChild(0);
        GetStudentLectureParams params = new GetStudentLectureParams();
        // The student id comes from the application-wide instance, not from this fragment.
        params.setStudentId(SylaNiaApp.getInstance().getStudentID());
        params.setDate(date);
        getAMInstance().getSLMInstance().getGetStudentLecture(params);
    }

    @Override
    public void onLecturesLoaded(GetStudentLectureResponse getStudentLectureResponse) {
        // A null or empty list shows child 2, the same panel used for errors, with the empty notice
        // in place of any earlier error.
        if (getStudentLectureResponse.getData() != null && getStudentLectureResponse.getData().size() > 0) {
            // A new adapter for each response keeps the previous day's lectures out of the list.
            adapter = new StudentLectureAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.addItems(getStudentLectureResponse.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            txtError.setText(getString(R.string.nothing_here));
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onLecturesLoadFailedWithServerError(String message) {
        // The response can arrive after the fragment is detached, and getString needs an attached
        // fragment, so late errors are dropped.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
        }
    }

    @Override
    public void onLecturesLoadFailedWithDeviceError(int messageId) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(messageId));
        }
    }
}
