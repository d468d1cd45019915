/*
 * Opens the teacher's period screen and moves the calendar to a month. A day without periods must
 * show the nothing_here message, while a day with periods lists six of them. From the fourth
 * period's add homework link the test fills in the homework form and checks that a missing title
 * is refused. It then checks the stored homework against the period's standard, class and subject
 * and against today's date.
 */
package com.sylania.teacher.periods;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.homework.add.AddHomeWorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The teacher's periods of a day, and homework given from a period. */
@RunWith(RobolectricTestRunner.class)
public class TeacherLectureFragmentTest {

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
    public void periodsOfADayAndHomeworkFromOne() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        AppDriver.open(main, new TeacherLectureFragment());
        CalendarView calendar = main.findViewById(R.id.calendarView);
        // As the waits below show, child 1 of this animator holds the period list and child 2 the
        // error text. The waits for a child other than 0 let each load settle before the next
        // step.
        ViewAnimator panels = main.findViewById(R.id.viewAnimator);
        AppDriver.waitFor(() -> panels.getDisplayedChild() != 0);
        AppDriver.showMonth(main.findViewById(R.id.tv_month_day), calendar, 2024, 7);
        AppDriver.waitFor(() -> panels.getDisplayedChild() != 0);
        AppDriver.tapDay(calendar, 7);
        AppDriver.waitFor(() -> panels.getDisplayedChild() == 2);
        // Day 7 has no periods, so the error panel shows nothing_here.
        assertEquals(main.getString(R.string.nothing_here), ((TextView) main.findViewById(R.id.txt_error)).getText().toString());

        AppDriver.tapDay(calendar, 1);
        AppDriver.waitFor(() -> panels.getDisplayedChild() == 1);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        // Each row reads the subject, the standard and class, the time span and the add homework
        // link, in that order.
        assertEquals("[English, 8th - A, 09:00 AM - 09:45 AM, " + main.getString(R.string.add_homework) + "]",
                AppDriver.texts(AppDriver.row(list, 0)).toString());
        AppDriver.click(AppDriver.row(list, 3).findViewById(R.id.txt_add_homework));

        // The form opens with the period's subject, Maths, already filled in.
        AddHomeWorkActivity add = AppDriver.follow(main);
        assertEquals("Maths", ((TextView) add.findViewById(R.id.txt_subject)).getText().toString());
        ((EditText) add.findViewById(R.id.et_desc)).setText("Exercise 3.2, all questions.");
        AppDriver.click(add.findViewById(R.id.btn_submit));
        // The description is filled in first, so the title is the only thing the form still lacks.
        assertEquals(add.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("Linear equations");
        AppDriver.click(add.findViewById(R.id.btn_submit));
        AppDriver.waitFor(add::isFinishing);
        JsonObject homework = driver.server.find("homework", "assignment_title", "Linear equations");
        // JsonElement.toString leaves numbers unquoted, so "1 1 1" also proves the three ids were
        // stored as JSON numbers; a string id would print as "1" with quotes around it.
        assertEquals("1 1 1 Exercise 3.2, all questions.", homework.get("std_id") + " " + homework.get("class_id") + " "
                + homework.get("subject_id") + " " + homework.get("assignment_detail").getAsString());
        // The start date is today's date in the device's time zone, written as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), homework.get("start_date").getAsString());
    }
}
