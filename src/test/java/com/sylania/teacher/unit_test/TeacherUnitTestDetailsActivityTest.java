/*
 * Signs a teacher in, taps the second unit test of the list and checks the details screen against
 * that test's title, subject, standard and mark limits. The screen's add button must then start
 * AddUnitTestResultActivity with the test's id, 2, in the "object" extra.
 */
package com.sylania.teacher.unit_test;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.unit_test.add_result.AddUnitTestResultActivity;
import com.sylania.teacher.unit_test.details.TeacherUnitTestDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tap on a unit test of the list shows its details, which lead on to its results. */
@RunWith(RobolectricTestRunner.class)
public class TeacherUnitTestDetailsActivityTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /**
     * Reads the shown text of a details field by its view id.
     */
    private static String text(TeacherUnitTestDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedTestShowsItsDetailsAndLeadsToItsResults() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView tests = AppDriver.open(main, new TeacherUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        // The whole row is tapped here, not one of its links, and that tap leads to the details.
        AppDriver.click(AppDriver.row(tests, 1));
        TeacherUnitTestDetailsActivity details = AppDriver.follow(main);
        assertEquals("Grammar: tenses", text(details, R.id.txt_title));
        assertEquals("English", text(details, R.id.txt_subject));
        assertEquals("8th", text(details, R.id.txt_standard));
        assertEquals("20", text(details, R.id.txt_total_marks));
        assertEquals("7", text(details, R.id.txt_pass_marks));
        assertEquals("18", text(details, R.id.txt_excellent_marks));

        AppDriver.click(details.findViewById(R.id.fab_add));
        // Robolectric only records the next started activity, so its intent can be read without
        // launching it.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(AddUnitTestResultActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 stands for a missing extra, so the check fails if the id was not
        // passed.
        assertEquals(2, next.getIntExtra("object", 0));
    }
}
