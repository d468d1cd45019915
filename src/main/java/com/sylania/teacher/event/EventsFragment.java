/*
 * Shows a month calendar of school events, with the events of the selected day listed below it. On
 * start the fragment binds its views, attaches the calendar listeners, registers a local broadcast
 * receiver and asks the event manager for all events, showing the loading child in the meantime.
 * When the events arrive, every day that each event spans is marked on the calendar in a random
 * dark colour. The load callback, and each later day selection, rebuild the list from the cached
 * events by checking whether the selected date falls inside each event's range. An event's
 * attachment is downloaded through DownloadService once storage permissions are granted.
 */
package com.sylania.teacher.event;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.manager.event.callbacks.EventsCallbacks;
import com.sylania.server.GetEventsResponse;
import com.sylania.service.DownloadService;
import com.sylania.teacher.event.adapter.EventsAdapter;
import com.sylania.teacher.manager.AppManager;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EventsFragment extends Fragment implements CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener, EventsCallbacks, EventsAdapter.OnViewClickListener {

    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    /**
     * Year shown in the header and used to open the year picker; it starts at the calendar's
     * current year and follows each selection.
     */
    private int mYear;
    private int mMonth;
    /**
     * Attachment link kept until permission is granted, since the permission result arrives in a
     * later callback.
     */
    private String filePath;
    private AppManager amInstance;
    /**
     * Selected day as day, month and year joined by hyphens, without zero padding; null until a
     * day is selected.
     */
    private String selectedDate;

    EventsAdapter adapter;
    /**
     * All events from the last successful load, reused on every day selection without a new
     * request.
     */
    private List<GetEventsResponse.DataBean> events;

    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_event, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.events));
        Init();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    /**
     * Listeners are attached before getEventsList so that selections made while loading still
     * update the header; the header starts at the calendar's current year and day.
     */
    private void Init() {
        // Broadcasts with this action only refresh the current adapter.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_subject_adapter"));
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        tvYear.setText(String.valueOf(calendarView.getCurYear()));
        mYear = calendarView.getCurYear();
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getEventsList();
    }

    @OnClick({R.id.fl_current, R.id.tv_month_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_current:
                calendarView.scrollToCurrent();
                break;
            case R.id.tv_month_day:
                // Both branches open the year picker; with the calendar expanded, the lunar and
                // year labels are also hidden and the header shows only the year until
                // onCalendarSelect restores them.
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(mYear);
                } else {
                    calendarView.showYearSelectLayout(mYear);
                    tvLunar.setVisibility(View.GONE);
                    tvYear.setVisibility(View.GONE);
                    tvMonthDay.setText(String.valueOf(mYear));
                }
                break;
        }
    }

    @Override
    public void onYearChange(int year) {
        // While the year picker is open, the header shows the year alone.
        tvMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Restores the labels that the year picker hid.
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        // Months are numbered 1 to 12; for example, month 3 sets the header to "March" followed by
        // the year.
        if (calendar.getMonth()==1){
            tvMonthDay.setText("January "+calendar.getYear());
        }
        if (calendar.getMonth()==2){
            tvMonthDay.setText( "February "+calendar.getYear());
        }
        if (calendar.getMonth()==3){
            tvMonthDay.setText( "March "+calendar.getYear());
        }
        if (calendar.getMonth()==4){
            tvMonthDay.setText( "April "+calendar.getYear());
        }
        if (calendar.getMonth()==5){
            tvMonthDay.setText( "May "+calendar.getYear());
        }
        if (calendar.getMonth()==6){
            tvMonthDay.setText( "June "+calendar.getYear());
        }
        if (calendar.getMonth()==7){
            tvMonthDay.setText( "July "+calendar.getYear());
        }

        if (calendar.getMonth()==8){
            tvMonthDay.setText( "August "+calendar.getYear());
        }
        if (calendar.getMonth()==9){
            tvMonthDay.setText( "September "+calendar.getYear());
        }
        if (calendar.getMonth()==10){
            tvMonthDay.setText( "October "+calendar.getYear());
        }
        if (calendar.getMonth()==11){
            tvMonthDay.setText( "November "+calendar.getYear());
        }
        if (calendar.getMonth()==12){
            tvMonthDay.setText( "December "+calendar.getYear());
        }
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        int mDay = calendar.getDay();
        // Day 5 of month 3 gives "5-3-" plus the year; when parsing, SimpleDateFormat accepts the
        // unpadded digits against dd-MM-yyyy.
        selectedDate = mDay+"-"+mMonth+"-"+mYear;
        boolean eventFound = false;
        // A new adapter is made on each selection so the list shows only this day's events; if no
        // events are cached, the list is left as it was and the empty child is shown.
        if (events != null && events.size() > 0) {
            adapter = new EventsAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);

            for (GetEventsResponse.DataBean event : events) {
                try {
                    String startDate = event.getEvent_start_date();
                    String endDate = event.getEvent_end_date();

                    // The selected date and both bounds parse to midnight of their day (the
                    // bounds' time of day is left unread); both ends are inclusive, and an event
                    // whose dates fail to parse is skipped.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date sDate = sdf.parse(startDate);
                    Date eDate = sdf.parse(endDate);
                    Date selDate = new SimpleDateFormat("dd-MM-yyyy").parse(selectedDate);

                    // Show only events whose range contains the selected date
                    if ((selDate.equals(sDate) || selDate.after(sDate)) && (selDate.equals(eDate) || selDate.before(eDate))) {
                        eventFound = true;
                        adapter.addItem(event);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (!eventFound) {
            viewAnimator.setDisplayedChild(2);
        } else {
            viewAnimator.setDisplayedChild(1);
        }
    }

    /**
     * Child 0 stays visible until one of the callbacks switches to the list child or the error
     * child.
     */
    private void getEventsList() {
        viewAnimator.setDisplayedChild(0);
        getAMInstance().getEMInstance().getEvents(this);
    }

    @Override
    public void onEventsLoaded(GetEventsResponse response) {
        // A missing or empty list goes straight to the empty child and leaves the cached events
        // unchanged.
        if (response.getData() != null && response.getData().size() > 0) {
            events = response.getData();
            Map<String, Calendar> map = new HashMap<>();
            for (GetEventsResponse.DataBean bean : response.getData()) {
                try {
                    ArrayList<Date> dates = new ArrayList<>();
                    String startDate = bean.getEvent_start_date();
                    String endDate = bean.getEvent_end_date();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Only the days are read, so the last day is reached whatever the times of day.
                    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date sDate = dayFormat.parse(startDate);
                    Date eDate = dayFormat.parse(endDate);

                    java.util.Calendar sCal = java.util.Calendar.getInstance();
                    sCal.setTime(sDate);

                    java.util.Calendar eCal = java.util.Calendar.getInstance();
                    eCal.setTime(eDate);

                    // Collect every day between start and end of the event
                    while (!sCal.after(eCal)) {
                        dates.add(sCal.getTime());
                        sCal.add(java.util.Calendar.DATE, 1);
                    }

                    // One colour per event, with each channel from 0 to 99, so all days of an
                    // event share the same dark mark.
                    Random rnd = new Random();
                    int color = Color.argb(255, rnd.nextInt(100), rnd.nextInt(100), rnd.nextInt(100));

                    for (Date date : dates) {
                        // Formatting back with the same pattern, then splitting on the space and
                        // on the hyphens, yields the year, month and day fields.
                        String targetDate = sdf.format(date);
                        Log.e("targetDate", "" + targetDate);
                        if (targetDate != null && !targetDate.isEmpty() && targetDate.contains(" ")) {
                            String[] array = targetDate.split(" ")[0].split("-");
                            if (array.length >= 2) {
                                int year = Integer.parseInt(array[0]);
                                int month = Integer.parseInt(array[1]);
                                int day = Integer.parseInt(array[2]);

                                // Each marker is built twice, once to take its string form as the
                                // map key and once as the stored value.
                                map.put(getSchemeCalendar(year, month, day, color, bean.getEvent_title()).toString(), getSchemeCalendar(year, month, day, color, bean.getEvent_title()));
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Replaces all calendar marks at once with the collected map.
            calendarView.setSchemeDate(map);

            // Same filtering as onCalendarSelect, so the list matches whatever day is already
            // selected; if no day has been selected yet, selectedDate is null, every parse throws
            // and is caught, and the empty child shows.
            boolean eventFound = false;
            if (events != null && events.size() > 0) {
                adapter = new EventsAdapter(getActivity());
                recyclerView.setAdapter(adapter);
                adapter.setOnViewClickListener(this);

                for (GetEventsResponse.DataBean event : events) {
                    try {
                        String startDate = event.getEvent_start_date();
                        String endDate = event.getEvent_end_date();

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date sDate = sdf.parse(startDate);
                        Date eDate = sdf.parse(endDate);
                        Date selDate = new SimpleDateFormat("dd-MM-yyyy").parse(selectedDate);

                        if ((selDate.equals(sDate) || selDate.after(sDate)) && (selDate.equals(eDate) || selDate.before(eDate))) {
                            eventFound = true;
                            adapter.addItem(event);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (!eventFound) {
                viewAnimator.setDisplayedChild(2);
            } else {
                viewAnimator.setDisplayedChild(1);
            }
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onEventsLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // Device errors come as string resource ids.
        txtError.setText(getString(message));
    }

    @Override
    public void onEventsLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    /**
     * Builds a calendar-library date that carries the colour and the event title as its scheme,
     * which the calendar draws as that day's mark.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Only redraws the existing rows; it does not reload the events.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void OnDownloadAttachment(GetEventsResponse.DataBean bean) {
        // Stored in a field because startDownload may run later from onRequestPermissionsResult.
        filePath = bean.getEvent_docs();

        // Below API 23 permissions are granted at install time, so the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both storage permissions must be held; otherwise both are requested with code 2,
            // which onRequestPermissionsResult handles.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED)
                startDownload();
            else
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        // Files go under a Teacher folder when a teacher ID is set and under Student otherwise;
        // the service receives the stored link.
        getActivity().startService(new Intent(getActivity(), DownloadService.class)
                .putExtra("folder_name", SylaNiaApp.getInstance().getTeacherID() != 0 ? "Teacher" : "Student")
                .putExtra("download_link", filePath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // The download starts only when both requested permissions were granted; otherwise
                // the user is asked to allow them, and filePath stays set until the next tap.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                    startDownload();
                } else
                    Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
