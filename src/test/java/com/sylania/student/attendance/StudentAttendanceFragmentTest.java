/*
 * Checks a student's attendance calendar: it opens on a month with no records, then moves to a
 * month that has records and checks the totals shown. AppDriver.pickDay selects the date on the
 * screen, and the totals are waited for because they arrive from the server after the pick.
 */
package com.sylania.student.attendance;

import android.view.View;
import android.widget.ViewAnimator;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sylania.AppDriver.text;
import static org.junit.Assert.assertEquals;

/**
 * A month's attendance on the calendar with its totals; a month with no attendance shows
 * the empty pane.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentAttendanceFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    @Test
    public void monthShowsTheTotalsAndAnEmptyMonthNothing() {
        MainActivity main = AppDriver.login("Student", "arjun", "stud321");
        View screen = AppDriver.open(main, new StudentAttendanceFragment()).getView();
        ViewAnimator panes = screen.findViewById(R.id.viewAnimator);
        // The opening month has no attendance, so the animator settles on pane 2, the error pane.
        AppDriver.waitFor(() -> panes.getDisplayedChild() == 2);
        assertEquals(main.getString(R.string.nothing_here), text(screen, R.id.txt_error));

        // Month 7 is July, as the "July 2024" heading checked below shows.
        AppDriver.pickDay(screen, 2024, 7, 3);
        // The working-day count is waited on first; once it reads 8, the other totals add up to it
        // (7 present + 1 absent + 0 leave = 8).
        AppDriver.waitFor(() -> text(screen, R.id.txt_working_days).equals("8"));
        assertEquals("7", text(screen, R.id.txt_present));
        assertEquals("1", text(screen, R.id.txt_absent));
        assertEquals("0", text(screen, R.id.txt_leave_days));
        assertEquals("July 2024", text(screen, R.id.tv_month_day));
    }
}
