/*
 * Picks two days on the period screen of a logged-in student. On 2 July 2024 the screen lists four
 * periods, each row with a subject and a teacher. On 7 July 2024 the animator switches to the
 * empty pane with the nothing-here text, while the header shows the month.
 */
package com.sylania.student.periods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The periods of a picked day (the screen that this flavor's drawer leaves out, opened as
 * the other flavors' drawer does); a day without periods shows the empty pane.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentLectureFragmentTest {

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
    public void dayShowsItsPeriodsAndSundayNothing() {
        MainActivity main = AppDriver.login("Student", "riya", "stud123");
        View screen = AppDriver.open(main, new StudentLectureFragment()).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ViewAnimator panes = screen.findViewById(R.id.viewAnimator);

        AppDriver.pickDay(screen, 2024, 7, 2);
        // Waits for a period time to appear before counting rows, because the list is filled some
        // time after the day is picked.
        AppDriver.waitForText(main, "09:00 AM - 09:45 AM");
        assertEquals(4, list.getAdapter().getItemCount());
        View first = AppDriver.row(list, 0);
        assertEquals("Maths", ((TextView) first.findViewById(R.id.txt_subject)).getText().toString());
        assertEquals("Asha Mehta", ((TextView) first.findViewById(R.id.txt_teacher)).getText().toString());
        // Row 3 is the last of the four periods.
        assertEquals("Science", ((TextView) AppDriver.row(list, 3).findViewById(R.id.txt_subject)).getText().toString());

        AppDriver.pickDay(screen, 2024, 7, 7);
        // Child 2 of the animator is the pane whose txt_error holds the nothing-here text asserted
        // below.
        AppDriver.waitFor(() -> panes.getDisplayedChild() == 2);
        assertEquals("July 2024", ((TextView) screen.findViewById(R.id.tv_month_day)).getText().toString());
        assertEquals(main.getString(R.string.nothing_here), ((TextView) screen.findViewById(R.id.txt_error)).getText().toString());
    }
}
