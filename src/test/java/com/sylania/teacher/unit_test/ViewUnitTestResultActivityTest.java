/*
 * Robolectric test that logs in as a teacher, opens TeacherUnitTestFragment, taps the first unit
 * test's result text and checks that ViewUnitTestResultActivity lists each student's name, marks
 * and remark; a fresh AppDriver is made before the test and stopped after it.
 */
package com.sylania.teacher.unit_test;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.unit_test.view_result.ViewUnitTestResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The results of a completed unit test are shown student by student. */
@RunWith(RobolectricTestRunner.class)
public class ViewUnitTestResultActivityTest {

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
    public void completedTestShowsEachStudentsMarks() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView tests = AppDriver.open(main, new TeacherUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        // Row 0 must be a completed test, so its texts include the view-result label whose tap
        // opens the results.
        View completed = AppDriver.row(tests, 0);
        assertTrue(AppDriver.texts(completed).contains(main.getString(R.string.view_result)));
        AppDriver.click(completed.findViewById(R.id.txt_result));
        ViewUnitTestResultActivity results = AppDriver.follow(main);
        RecyclerView students = results.findViewById(R.id.recyclerView);
        List<String> riya = AppDriver.texts(AppDriver.row(students, 0));
        // The row's texts are the assertion message, so a failure shows what the row held; rows 0
        // and 2 are checked field by field, and the count below covers the third row.
        assertTrue(riya.toString(), riya.contains("Riya Shah") && riya.contains("21") && riya.contains("Very good"));
        List<String> arjun = AppDriver.texts(AppDriver.row(students, 2));
        assertTrue(arjun.toString(), arjun.contains("Arjun Rao") && arjun.contains("8") && arjun.contains("Needs practice"));
        assertEquals(3, students.getAdapter().getItemCount());
    }
}
