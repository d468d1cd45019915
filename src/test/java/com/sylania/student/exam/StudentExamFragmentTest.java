/*
 * Checks the exam list for a student's standard and the details each exam opens. An exam with
 * results opens a marks table, and one without results opens its time table. The details helper
 * taps a row and returns the list in the started ExamDetailsActivity. Both exams are opened from
 * the same main activity, one after the other.
 */
package com.sylania.student.exam;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.student.exam.details.ExamDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sylania.AppDriver.text;
import static org.junit.Assert.assertEquals;

/**
 * The exams of the student's standard; an exam with results opens them, one without opens
 * its time table.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentExamFragmentTest {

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
     * The same activity and list ID serve both results and time tables; which one appears depends
     * on the tapped exam.
     */
    private static RecyclerView details(MainActivity main, RecyclerView exams, int row) {
        AppDriver.click(AppDriver.row(exams, row));
        ExamDetailsActivity details = AppDriver.follow(main);
        return details.findViewById(R.id.recyclerView);
    }

    @Test
    public void examsOpenTheirResultsOrTimeTable() {
        MainActivity main = AppDriver.login("Student", "riya", "stud123");
        RecyclerView exams = AppDriver.open(main, new StudentExamFragment()).getView().findViewById(R.id.recyclerView);
        // An exam's date shows as a start–end range in dd/MM/yyyy form.
        assertEquals("16/09/2024 - 18/09/2024", text(AppDriver.row(exams, 0), R.id.txt_exam_date));
        // Row 0's label reads "exam result" and row 1's reads "exam time table"; the rows opened
        // below match those labels.
        assertEquals(main.getString(R.string.exam_result), text(AppDriver.row(exams, 0), R.id.txt_status));
        assertEquals(main.getString(R.string.exam_time_table), text(AppDriver.row(exams, 1), R.id.txt_status));

        RecyclerView results = details(main, exams, 0);
        // Row 1 of the results is Science, with 61 obtained out of 80.
        View science = AppDriver.row(results, 1);
        assertEquals("Science", text(science, R.id.txt_subject));
        assertEquals("80", text(science, R.id.txt_total_marks));
        assertEquals("61", text(science, R.id.txt_obtained_marks));
        // The result table has three subjects in all.
        assertEquals(3, results.getAdapter().getItemCount());

        // Follows from main again, so this returns the second details activity, not the first.
        RecyclerView timeTable = details(main, exams, 1);
        View english = AppDriver.row(timeTable, 2);
        assertEquals("English", text(english, R.id.txt_subject));
        // Time-table rows carry a single date and a from–to time instead of marks.
        assertEquals("15/01/2025", text(english, R.id.txt_exam_date));
        assertEquals("09:00 AM - 11:00 AM", text(english, R.id.txt_exam_time));
    }
}
