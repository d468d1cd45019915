/*
 * Shows a teacher's lectures for the day picked on a calendar. Selecting a day formats it as
 * day-month-year and asks the lecture manager, reached through a lazily created AppManager, for
 * this teacher's lectures. The manager answers through the TeacherLectureCallbacks methods, which
 * this fragment registers in Init. A ViewAnimator shows child 0 while a request is pending, child
 * 1 for the list, and child 2 for an error or empty notice. When the lecture adapter calls
 * onNavigateToAddHomework, AddHomeWorkActivity opens with that lecture's ids and names.
 */
package com.sylania.teacher.periods;

import android.content.Intent;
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
import com.sylania.server.GetTeacherLecture;
import com.sylania.server.GetTeacherLectureParams;
import com.sylania.teacher.homework.add.AddHomeWorkActivity;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.lecture.callbacks.TeacherLectureCallbacks;
import com.sylania.teacher.periods.adapter.TeacherLectureAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class TeacherLectureFragment extends Fragment implements CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener, TeacherLectureCallbacks, TeacherLectureAdapter.OnViewClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TeacherLectureAdapter adapter;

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
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    /**
     * Holds the last selected year and month. Init sets mYear to the current year, and the header
     * tap uses it to open the year selector.
     */
    private int mYear;
    private int mMonth;

    private AppManager amInstance;

    /**
     * One instance is created on first use and then reused, so registering the callbacks in Init
     * and later fetches go through the same AppManager.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_periods, container, false);
        // The @BindView fields stay null until this bind, so nothing may touch them before
        // onCreateView returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.periods));
        // Runs after onCreateView has bound the views. The cast above requires the host activity
        // to be a MainActivity.
        Init();
    }

    private void Init() {

        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        tvYear.setText(String.valueOf(calendarView.getCurYear()));
        mYear = calendarView.getCurYear();
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Lecture results from getTeacherLectures are delivered to this fragment's callback
        // methods.
        getAMInstance().getTLMInstance().setLectureCallbacks(this);
    }

    @OnClick({R.id.fl_current, R.id.tv_month_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both branches open the year selector at mYear. Only when the calendar layout is
            // expanded are the lunar and year labels hidden and the header changed to show the
            // bare year.
            case R.id.tv_month_day:
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(mYear);
                    break;
                }
                calendarView.showYearSelectLayout(mYear);
                tvLunar.setVisibility(View.GONE);
                tvYear.setVisibility(View.GONE);
                tvMonthDay.setText(String.valueOf(mYear));
                break;

            case R.id.fl_current:
                calendarView.scrollToCurrent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onYearChange(int year) {
        // While the year selector scrolls, the header shows only the year; onCalendarSelect later
        // restores the month name.
        tvMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);

        // Months 1 to 12 map to English names followed by the year, so month 3 shows "March " and
        // the year. Any other month value leaves the header text unchanged.
        if (calendar.getMonth()==1){
            tvMonthDay.setText("January"+" "+calendar.getYear());
        }else if (calendar.getMonth()==2){
            tvMonthDay.setText("February"+" "+calendar.getYear());
        }else if (calendar.getMonth()==3){
            tvMonthDay.setText("March"+" "+calendar.getYear());
        }else if (calendar.getMonth()==4){
            tvMonthDay.setText("April"+" "+calendar.getYear());
        }else if (calendar.getMonth()==5){
            tvMonthDay.setText("May"+" "+calendar.getYear());
        }else if (calendar.getMonth()==6){
            tvMonthDay.setText("June"+" "+calendar.getYear());
        }else if (calendar.getMonth()==7){
            tvMonthDay.setText("July"+" "+calendar.getYear());
        }else if (calendar.getMonth()==8){
            tvMonthDay.setText("August"+" "+calendar.getYear());
        }else if (calendar.getMonth()==9){
            tvMonthDay.setText("September"+" "+calendar.getYear());
        }else if (calendar.getMonth()==10){
            tvMonthDay.setText("October"+" "+calendar.getYear());
        }else if (calendar.getMonth()==11){
            tvMonthDay.setText("November"+" "+calendar.getYear());
        }else if (calendar.getMonth()==12){
            tvMonthDay.setText("December"+" "+calendar.getYear());
        }

        // Keeping the selected year lets the next header tap open the year selector on that year
        // instead of the current one.
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();

        int mDay = calendar.getDay();
        // Fields are not zero-padded, so day 5 of month 3 sends "5-3-" followed by the year. A
        // fetch runs on every selection, whether or not isClick is true.
        getTeacherLectures(mDay + "-" + mMonth + "-" + mYear);
    }

    private void getTeacherLectures(String date) {
        // Child 0 is shown before the request so earlier results or errors are hidden while it is
        // pending.
        viewAnimator.setDisplayedChild(0);
        GetTeacherLectureParams params = new GetTeacherLectureParams();
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        params.setDate(date);
        getAMInstance().getTLMInstance().getTeacherLectures(params);
    }

    @Override
    public void onLecturesLoaded(GetTeacherLecture response) {
        if (response.getData() != null && response.getData().size() > 0) {
            // A new adapter is built for each load because addItems appends. Reusing the old one
            // would mix the previous day's lectures into this day's list.
            adapter = new TeacherLectureAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            // An empty result reuses the error panel with an empty notice in place of any earlier error.
            txtError.setText(getString(R.string.nothing_here));
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onLecturesLoadFailedWithServerError(String message) {
        // Results can arrive after the fragment has been detached, and getString needs an attached
        // fragment, so nothing is touched then.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
        }
    }


    @Override
    public void onLecturesLoadFailedWithDeviceError(int message) {
        // Here the message is a string resource id, resolved only while the fragment is attached.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
        }
    }

    @Override
    public void onNavigateToAddHomework(GetTeacherLecture.DataBean bean) {
        // Passes the tapped lecture's std, class and subject ids and names as extras under these
        // keys.
        startActivity(new Intent(getActivity(), AddHomeWorkActivity.class)
                .putExtra("std_id", bean.getStd_id())
                .putExtra("cls_id", bean.getClass_id())
                .putExtra("sub_id", bean.getSubject_id())
                .putExtra("std_name", bean.getStd_name())
                .putExtra("cls_name", bean.getClass_name())
                .putExtra("sub_name", bean.getSubject_name())
        );
        // The custom enter and leave animations replace the default transition for the activity
        // that was just started.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.leave);
    }

}
