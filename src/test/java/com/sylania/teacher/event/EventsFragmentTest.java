/*
 * Checks the teacher's events screen by tapping days on the calendar view as a user would, with
 * one extra event added to the server's table first. pick turns a date into taps: arrow taps to
 * move month by month, then one tap on the day's cell, placed using the calendar's measured size
 * and the screen density. shown mirrors the month the calendar displays, so pick must be the only
 * thing that changes the month. dayList waits for the day's list to finish binding and then reads
 * every text under the animator.
 */
package com.sylania.teacher.event;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonParser;
import com.haibin.calendarview.CalendarView;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The events of the day picked on the calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class EventsFragmentTest {

    private AppDriver driver;
    private MainActivity main;
    private CalendarView calendar;
    /**
     * Month the calendar is taken to show; it starts at the current month and is moved by pick.
     */
    private final Calendar shown = Calendar.getInstance();

    @Before
    public void openScreen() throws Exception {
        driver = new AppDriver();
        main = AppDriver.login("Teacher", "asha", "teach123");
        shown.set(Calendar.DAY_OF_MONTH, 1);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    private void touch(float x, float y) {
        // A down and an up at the same point make one tap; times and meta state are zero.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Moves the calendar to the month with its arrows and taps the day, as the user does. */
    private void pick(int year, int month, int day) {
        float density = main.getResources().getDisplayMetrics().density;
        // The header row is 44dp tall; taps at half its height land on its arrows, the left one
        // near the left edge and the right one near the right edge.
        float header = 44 * density;
        // Months count as year*12 + zero-based month; e.g. going from December 2026 to January
        // 2027 gives 24324 - 24323 = 1, which is one tap on the right arrow.
        int months = (year * 12 + month - 1) - (shown.get(Calendar.YEAR) * 12 + shown.get(Calendar.MONTH));
        for (; months != 0; months -= Integer.signum(months)) {
            touch(months < 0 ? header / 2 : calendar.getWidth() - header / 2, header / 2);
        }
        shown.set(year, month - 1, 1);
        Calendar firstCell = (Calendar) shown.clone();
        // Goes back to the Sunday on or before the 1st, the first cell of the grid: 1 December
        // 2026 is a Tuesday, so it goes 2 days back to 29 November.
        firstCell.add(Calendar.DATE, Calendar.SUNDAY - firstCell.get(Calendar.DAY_OF_WEEK));
        // Cell index counted from that Sunday: day 6 gives 5 + 2 = 7, so column 0, row 1; 1
        // January 2027, a Friday, gives 0 + 5 = 5, so column 5, row 0.
        int cell = day - 1 + (int) ((shown.getTimeInMillis() - firstCell.getTimeInMillis()) / 86400000L);
        // The grid starts below the header plus a 28dp row of weekday names and splits the
        // remaining height into 6 rows.
        float top = header + 28 * density;
        touch((cell % 7 + 0.5f) * calendar.getWidth() / 7, top + (cell / 7 + 0.5f) * (calendar.getHeight() - top) / 6);
    }

    /** The texts of the day's list. */
    private List<String> dayList() {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Done when the list has no adapter, has no items, or has bound its last item.
        AppDriver.waitFor(() -> list.getAdapter() == null || list.getAdapter().getItemCount() == 0
                || list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        return AppDriver.texts(main.findViewById(R.id.viewAnimator));
    }

    @Test
    public void pickedDaysShowTheirEvents() {
        // Gives 6 December a second event, with empty event_docs.
        driver.server.table("events").add(new JsonParser().parse("{event_id: 6, event_title: 'Inter-school relay',"
                + " event_start_date: '2026-12-06 17:00:00', event_end_date: '2026-12-06 19:00:00', description: '', event_docs: ''}"));
        AppDriver.open(main, new EventsFragment());
        calendar = main.findViewById(R.id.calendarView);
        // The animator leaves its first child once the events have loaded.
        AppDriver.waitFor(() -> ((ViewAnimator) main.findViewById(R.id.viewAnimator)).getDisplayedChild() != 0);

        pick(2026, 12, 6);
        assertEquals(List.of("Annual Sports Day", "From : ", "05/12/2026", "To : ", "06/12/2026",
                "Inter-school relay", "From : ", "06/12/2026", "To : ", "06/12/2026"), dayList());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_download).getVisibility());
        // Only the event with empty event_docs hides its download icon.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_download).getVisibility());

        pick(2027, 1, 1);
        assertEquals("January 2027", ((TextView) main.findViewById(R.id.tv_month_day)).getText().toString());
        // An event running from December into January is listed on 1 January.
        assertEquals(List.of("Winter Vacation", "From : ", "24/12/2026", "To : ", "01/01/2027"), dayList());

        pick(2027, 1, 2);
        assertEquals(List.of(main.getString(R.string.nothing_here)), dayList());
    }
}
