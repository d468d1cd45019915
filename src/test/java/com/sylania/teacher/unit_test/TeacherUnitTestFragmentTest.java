/*
 * Robolectric tests that log in as a teacher, open TeacherUnitTestFragment and drive its unit-test
 * list and the add screen through AppDriver, checking both the rows on screen and the records that
 * driver.server returns. The @Before step builds the driver before logging in and grants both
 * storage permissions. It then waits until the ViewAnimator shows child 1 before any test reads
 * the list, and @After stops the driver. One test is refused on one entry, completes another and
 * deletes a third. The other fills the add form, meets two validation toasts, attaches a file
 * written to external storage, and checks the stored record and the new fourth row.
 */
package com.sylania.teacher.unit_test;

import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.unit_test.add.AddUnitTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's unit tests, completed and deleted, and a new one added with its paper. */
@RunWith(RobolectricTestRunner.class)
public class TeacherUnitTestFragmentTest {

    /**
     * Made fresh for each test in openUnitTests and stopped in stopServer; its server field is
     * queried for the stored unit_tests records.
     */
    private AppDriver driver;
    private MainActivity main;
    /**
     * The fragment's RecyclerView, found once after the fragment opens; text() and every row check
     * read from it.
     */
    private RecyclerView list;

    @Before
    public void openUnitTests() throws Exception {
        driver = new AppDriver();
        main = AppDriver.login("Teacher", "asha", "teach123");
        // Robolectric grants no runtime permission until it is granted on the shadow application,
        // so storage read and write are granted before the add test reads a file from external
        // storage.
        shadowOf(main.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AppDriver.open(main, new TeacherUnitTestFragment());
        list = main.findViewById(R.id.recyclerView);
        // Every test counts or reads rows right after this step, so it waits for child 1 of the
        // ViewAnimator rather than reading the list at once.
        AppDriver.waitFor(() -> ((ViewAnimator) main.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /**
     * Reads one view's text in one row, e.g. text(0, R.id.txt_title) gives the first row's title
     * as a plain String for joining and comparing.
     */
    private String text(int row, int id) {
        return ((TextView) AppDriver.row(list, row).findViewById(id)).getText().toString();
    }

    @Test
    public void completeAndDeleteUnitTests() {
        // Three rows to start with; row 0 already shows the view-result text and hides its
        // complete button.
        assertEquals(3, list.getAdapter().getItemCount());
        // The three texts are joined with | so one assertEquals shows all of them when any
        // differs.
        assertEquals("Unit 1: Rational numbers|8th - A|" + main.getString(R.string.view_result),
                text(0, R.id.txt_title) + "|" + text(0, R.id.txt_standard_class) + "|" + text(0, R.id.txt_result));
        assertFalse(AppDriver.row(list, 0).findViewById(R.id.txt_complete).isShown());

        // A test without results can't be completed: the stand-in refuses and the screen shows why.
        AppDriver.click(AppDriver.row(list, 2).findViewById(R.id.txt_complete));
        // Each complete or delete tap first raises an alert whose txt_ok is clicked; the refusal
        // for row 2 then comes as a second alert.
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        Dialog refusal = AppDriver.waitForAlert();
        // The message is checked through waitFor, so the test still passes if the text is filled
        // in after the dialog appears.
        AppDriver.waitFor(() -> ((TextView) refusal.findViewById(R.id.txt)).getText().toString().contains("add the results"));
        AppDriver.click(refusal.findViewById(R.id.txt_ok));

        // Row 1 can be completed: once confirmed, its result column turns into the view-result
        // text and its complete button is hidden.
        AppDriver.click(AppDriver.row(list, 1).findViewById(R.id.txt_complete));
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        AppDriver.waitFor(() -> main.getString(R.string.view_result).equals(text(1, R.id.txt_result)));
        assertFalse(AppDriver.row(list, 1).findViewById(R.id.txt_complete).isShown());
        // The stored record with unit_test_id 2 must now have test_status 2.
        assertEquals(2, driver.server.find("unit_tests", "unit_test_id", 2).get("test_status").getAsInt());

        // Deleting row 2 must leave two rows, and the server must then hold no record with
        // unit_test_id 3.
        AppDriver.click(AppDriver.row(list, 2).findViewById(R.id.img_delete));
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNull(driver.server.find("unit_tests", "unit_test_id", 3));
    }

    @Test
    public void addAUnitTestWithItsPaper() throws Exception {
        // Files.write fails when the folder is missing, so Download is created first; pickFile
        // later asks for this same file name.
        File paper = new File(Environment.getExternalStorageDirectory(), "Download/tenses-paper.docx");
        paper.getParentFile().mkdirs();
        Files.write(paper.toPath(), "Grammar paper".getBytes());
        AppDriver.click(main.findViewById(R.id.fab_add));
        AddUnitTestActivity add = AppDriver.follow(main);
        // Tapping subject before a standard and class are chosen must give the please_select_class
        // toast, so the order below is standard, class, then subject.
        AppDriver.click(add.findViewById(R.id.txt_subject));
        assertEquals(add.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());
        AppDriver.click(add.findViewById(R.id.txt_standard));
        AppDriver.choose("8th");
        AppDriver.click(add.findViewById(R.id.txt_class));
        AppDriver.choose("A");
        AppDriver.click(add.findViewById(R.id.txt_subject));
        AppDriver.choose("English");
        ((EditText) add.findViewById(R.id.et_title)).setText("Unit 2: Voice");
        ((EditText) add.findViewById(R.id.et_desc)).setText("Active and passive voice.");
        // The test date is today plus seven days; Calendar.MONTH is zero-based, as a DatePicker
        // month is, and the same Calendar later gives the expected test_date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 7);
        AppDriver.pickDate(add.findViewById(R.id.txt_test_date), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        ((EditText) add.findViewById(R.id.et_total_marks)).setText("40");
        ((EditText) add.findViewById(R.id.et_pass_marks)).setText("45");
        // Pass marks of 45 against total marks of 40 must be rejected with the
        // pass_marks_cannot_be_grater toast; 14 is then entered, which is below 40.
        AppDriver.click(add.findViewById(R.id.btn_submit));
        assertEquals(add.getString(R.string.pass_marks_cannot_be_grater), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_pass_marks)).setText("14");
        AppDriver.click(add.findViewById(R.id.img_attachment));
        // Gallery and then documents are clicked, each in whichever dialog is the latest; the file
        // is then picked by name.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_documets));
        AppDriver.pickFile(add, "tenses-paper.docx");
        AppDriver.click(add.findViewById(R.id.btn_submit));
        // The record is read only once the add activity is finishing, that is after the submit has
        // gone through.
        AppDriver.waitFor(add::isFinishing);

        JsonObject test = driver.server.find("unit_tests", "unit_title", "Unit 2: Voice");
        // JsonElement.toString puts quotes around strings, so std_id, class_id, subject_id and the
        // marks must be stored as numbers to read "1 1 3 40 14", while test_date is read with
        // getAsString and compared in yyyy-MM-dd form.
        assertEquals("1 1 3 40 14 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                test.get("std_id") + " " + test.get("class_id") + " " + test.get("subject_id") + " " + test.get("total_marks")
                        + " " + test.get("pass_marks") + " " + test.get("test_date").getAsString());
        assertTrue(test.get("docs_path").getAsString().endsWith("tenses-paper.docx"));
        // The new entry must appear as a fourth row, index 3, with its attachment icon shown.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Unit 2: Voice", text(3, R.id.txt_title));
        assertTrue(AppDriver.row(list, 3).findViewById(R.id.img_attachment).isShown());
    }
}
