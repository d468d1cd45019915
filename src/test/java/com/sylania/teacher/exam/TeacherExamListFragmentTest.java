/*
 * Opens the teacher's exam list, checks its four entries, then opens an exam's details to see a
 * time table of four papers. The second case removes a time table from the server before tapping,
 * so the details screen shows its empty state; the list itself is not reloaded in between.
 */
package com.sylania.teacher.exam;

import android.support.v7.widget.RecyclerView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.exam.exam_list.TeacherExamListFragment;
import com.sylania.teacher.exam.exam_list.details.TeacherExamDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The exams of the teacher's standards, and a tapped exam's time table (or that there is none yet). */
@RunWith(RobolectricTestRunner.class)
public class TeacherExamListFragmentTest {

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
    public void tappedExamShowsItsTimeTable() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView exams = AppDriver.open(main, new TeacherExamListFragment()).getView().findViewById(R.id.recyclerView);
        // Row 0 is requested, with its value unused, before the count is read.
        AppDriver.row(exams, 0);
        assertEquals(4, exams.getAdapter().getItemCount());
        List<String> halfYearly = AppDriver.texts(AppDriver.row(exams, 2));
        assertTrue(halfYearly.toString(), halfYearly.contains("Half Yearly Exam"));

        AppDriver.click(AppDriver.row(exams, 2));
        TeacherExamDetailsActivity details = AppDriver.follow(main);
        RecyclerView papers = details.findViewById(R.id.recyclerView);
        List<String> first = AppDriver.texts(AppDriver.row(papers, 0));
        // A paper row shows the subject, the time range and 80.
        assertTrue(first.toString(), first.contains("Maths") && first.contains("10:00 AM - 01:00 PM") && first.contains("80"));
        assertTrue(AppDriver.texts(AppDriver.row(papers, 3)).contains("Biology"));
        assertEquals(4, papers.getAdapter().getItemCount());

        // An exam whose time table is not out yet shows that nothing is there.
        while (driver.server.remove("exam_timetable", "exam_id", 2)) {
            // the time table of the Second Term Exam goes
        }
        // The list is not reloaded after the removal; the fourth row is tapped on the adapter
        // already shown.
        AppDriver.click(AppDriver.row(exams, 3));
        TeacherExamDetailsActivity empty = AppDriver.follow(main);
        // With no timetable rows, the details screen shows nothing_here.
        AppDriver.waitForText(empty, main.getString(R.string.nothing_here));
    }
}
