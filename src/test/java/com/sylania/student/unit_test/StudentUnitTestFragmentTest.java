/*
 * Runs through the unit test list of a logged-in student. Row 1's result dialog shows marks and a
 * remark, and row 2's shows the nothing-here text. Row 0's attachment dialog downloads a file.
 * Tapping row 0 itself opens the details activity with the description and mark bounds. result
 * opens a row's dialog and waits for it to leave its first pane. Storage permissions are granted
 * before the test so the download needs no permission step.
 */
package com.sylania.student.unit_test;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewAnimator;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.student.unit_test.details.StudentUnitTestDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.sylania.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's unit tests, a test's details, its result (or "nothing here" while it is
 * not declared) and its attachment.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentUnitTestFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** Opens the result dialog of the row and waits for its answer. */
    private static Dialog result(RecyclerView list, int row) {
        AppDriver.click(AppDriver.row(list, row).findViewById(R.id.txt_view_result));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewAnimator panes = dialog.findViewById(R.id.viewAnimator);
        // Both the declared and the pending case pass this wait; only the pane shown afterwards,
        // marks or error text, differs.
        AppDriver.waitFor(() -> panes.getDisplayedChild() > 0);
        return dialog;
    }

    @Test
    public void testsShowDetailsResultsAndAttachment() throws Exception {
        MainActivity main = AppDriver.login("Student", "riya", "stud123");
        RecyclerView list = AppDriver.open(main, new StudentUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        assertEquals("Grammar: tenses", text(AppDriver.row(list, 2), R.id.txt_title));
        assertEquals("12/07/2024", text(AppDriver.row(list, 1), R.id.txt_test_date));

        Dialog declared = result(list, 1);
        assertEquals("24", text(declared.getWindow().getDecorView(), R.id.txt_obtained_mark));
        assertEquals("Good", text(declared.getWindow().getDecorView(), R.id.txt_remark));
        // Each result dialog is closed with its OK link before the next one opens.
        AppDriver.click(declared.findViewById(R.id.txt_ok));
        Dialog pending = result(list, 2);
        assertEquals(main.getString(R.string.nothing_here), text(pending.getWindow().getDecorView(), R.id.txt_error));
        AppDriver.click(pending.findViewById(R.id.txt_ok));

        AppDriver.click(AppDriver.row(list, 0).findViewById(R.id.img_attachment));
        // The attachment icon opens a dialog that lists files, and its first row starts the
        // download.
        AppDriver.click(AppDriver.row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0));
        File file = AppDriver.download();
        assertEquals("unit-test-1-rational-numbers.txt", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Total marks 25, pass marks 9"));
        // The attachment dialog is closed before the row itself is tapped.
        ShadowDialog.getLatestDialog().dismiss();

        AppDriver.click(AppDriver.row(list, 0));
        StudentUnitTestDetailsActivity details = AppDriver.follow(main);
        View screen = details.getWindow().getDecorView();
        assertEquals("Properties of rational numbers and number line.", text(screen, R.id.txt_desc));
        // The details screen shows 9 pass marks and 23 for excellent, against the 25 total marks
        // named in the attachment.
        assertEquals("9", text(screen, R.id.txt_pass_marks));
        assertEquals("23", text(screen, R.id.txt_excellent_marks));
    }
}
