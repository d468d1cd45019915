/*
 * Opens the results of the first listed test, the JEE one, and checks each student's row. The
 * first row must hold the student's name, three subject marks, a remark and the maths marks label.
 * The third row must show that student as absent. Three result rows are expected in all.
 */
package com.sylania.teacher.jee_neet;

import android.support.v7.widget.RecyclerView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.jee_neet.view_result.ViewJNUnitTestResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The results of a JEE test are shown student by student, subject by subject. */
@RunWith(RobolectricTestRunner.class)
public class ViewJNUnitTestResultActivityTest {

    /**
     * Made before and stopped after each test.
     */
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
    public void resultsShowEachStudentsSubjectMarks() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView tests = AppDriver.open(main, new TeacherJNUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        // Tapping row 0, the JEE test with results, opens the results screen.
        AppDriver.click(AppDriver.row(tests, 0));
        ViewJNUnitTestResultActivity results = AppDriver.follow(main);
        RecyclerView students = results.findViewById(R.id.recyclerView);
        List<String> riya = AppDriver.texts(AppDriver.row(students, 0));
        // Riya's row shows her marks of 38, 41 and 44, the remark "Very good", and the maths label
        // that a JEE test uses for its third subject.
        assertTrue(riya.toString(), riya.containsAll(Arrays.asList("Riya Shah", "38", "41", "44", "Very good", main.getString(R.string.math_marks))));
        List<String> arjun = AppDriver.texts(AppDriver.row(students, 2));
        // The third row (index 2) is Arjun, who is marked absent.
        assertTrue(arjun.toString(), arjun.contains("Arjun Rao") && arjun.contains("Absent"));
        assertEquals(3, students.getAdapter().getItemCount());
    }
}
