/*
 * Logs in as the admin and opens the time table fragment. It checks that a class can't be picked
 * before a standard, then picks a standard and class and reads the week one day row at a time.
 * Afterwards every lecture of another class is taken out of the server before that class is
 * picked, so the screen shows nothing here. The ViewAnimator's child 1 holds the week and child 2
 * the empty message.
 */
package com.sylania.admin.time_table;

import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The time table of a standard and class, Monday to Sunday, each day with its lectures.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminTimeTableFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    private static List<String> day(RecyclerView week, int position) {
        // The list binds only rows near the screen, so the row is scrolled to and waited for
        // before its texts are read.
        week.scrollToPosition(position);
        AppDriver.waitFor(() -> week.findViewHolderForAdapterPosition(position) != null);
        return AppDriver.texts(week.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void showsTheWeekOfTheChosenClass() {
        MainActivity main = AppDriver.login("Admin", "admin", "admin123");
        View root = AppDriver.open(main, new AdminTimeTableFragment()).getView();
        AppDriver.click(root.findViewById(R.id.txt_class));
        assertEquals(main.getString(R.string.please_select_standard), ShadowToast.getTextOfLatestToast());

        AppDriver.click(root.findViewById(R.id.txt_standard));
        AppDriver.choose(0);
        AppDriver.click(root.findViewById(R.id.txt_class));
        AppDriver.choose(1);
        ViewAnimator animator = root.findViewById(R.id.viewAnimator);
        AppDriver.waitFor(() -> animator.getDisplayedChild() == 1);
        RecyclerView week = root.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Monday", "Science", "09:00 AM - 09:45 AM", "Rahul Verma", "English", "09:45 AM - 10:30 AM"),
                day(week, 0).subList(0, 6));
        // A day row reads its name, then subject, time and teacher for each lecture. So index 10
        // is the subject of the fourth lecture: 1 + 3 × 3.
        assertEquals("Maths", day(week, 0).get(10));
        assertEquals(Arrays.asList("Saturday", "Science", "09:00 AM - 09:45 AM", "Rahul Verma", "Maths", "09:45 AM - 10:30 AM", "Asha Mehta"),
                day(week, 5));
        assertEquals(7, week.getAdapter().getItemCount());

        // A class without a time table gets the server's status 0: nothing here.
        AppDriver.click(root.findViewById(R.id.txt_standard));
        AppDriver.choose(1);
        // The body is empty: removal repeats until remove reports no more rows for class 3. It
        // runs after the standard is picked but before the class, so the class request finds none.
        while (driver.server.remove("timetable", "class_id", 3)) {
            // every lecture of 9th A
        }
        AppDriver.click(root.findViewById(R.id.txt_class));
        AppDriver.choose(0);
        AppDriver.waitFor(() -> animator.getDisplayedChild() == 2);
        assertEquals(main.getString(R.string.nothing_here), AppDriver.texts(animator).get(0));
    }
}
