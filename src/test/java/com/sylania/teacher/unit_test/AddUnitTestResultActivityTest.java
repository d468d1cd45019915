/*
 * Before each test, signs a teacher in, opens the unit test list and follows the second test's
 * result link into AddUnitTestResultActivity. The test enters marks for three students through
 * each row's dialog, covering the empty, too-high and valid cases. It saves through the menu and
 * then reads the stored results back from the server by student id.
 */
package com.sylania.teacher.unit_test;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.unit_test.add_result.AddUnitTestResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher enters the marks of a unit test's students; they are saved for the test. */
@RunWith(RobolectricTestRunner.class)
public class AddUnitTestResultActivityTest {

    private AppDriver driver;
    private AddUnitTestResultActivity results;
    private RecyclerView students;
    /**
     * Kept from the setup so the test can see the list get a new adapter after the results are
     * saved.
     */
    private RecyclerView tests;

    @Before
    public void openTheResultsOfATest() throws Exception {
        driver = new AppDriver();
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        tests = AppDriver.open(main, new TeacherUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        AppDriver.click(AppDriver.row(tests, 1).findViewById(R.id.txt_result));
        results = AppDriver.follow(main);
        students = results.findViewById(R.id.recyclerView);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** Opens the result dialog of the student at the position. */
    private Dialog open(int position) {
        // The row's add button opens the dialog, so the latest dialog is that student's.
        AppDriver.click(AppDriver.row(students, position).findViewById(R.id.img_add));
        return ShadowDialog.getLatestDialog();
    }

    /** Fills the result dialog in and taps its OK. */
    private static void enter(Dialog dialog, String marks, String remark, boolean absent) {
        ((CheckBox) dialog.findViewById(R.id.chk_absent)).setChecked(absent);
        ((EditText) dialog.findViewById(R.id.et_obtained_mark)).setText(marks);
        ((EditText) dialog.findViewById(R.id.et_remark)).setText(remark);
        // OK is tapped last, after all three fields are set, so the dialog sees the final values.
        AppDriver.click(dialog.findViewById(R.id.txt_ok));
    }

    @Test
    public void enteredMarksAreSavedForTheTest() {
        assertEquals("Riya Shah", ((TextView) AppDriver.row(students, 0).findViewById(R.id.txt_name)).getText().toString());
        Dialog dialog = open(0);
        // The mark is read as a whole number, so the field takes whole numbers (exams' too).
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) dialog.findViewById(R.id.et_obtained_mark)).getInputType());
        enter(dialog, "", "", false);
        assertEquals(results.getString(R.string.please_enter_obtained_mark), ShadowToast.getTextOfLatestToast());
        enter(dialog, "21", "", false);
        // 21 is over this test's total while 19 below is not, so the dialog stays open after this
        // refusal.
        assertEquals(results.getString(R.string.obtained_marks_greater_than_total), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        enter(dialog, "19", "Very good", false);
        assertFalse(dialog.isShowing());
        // An absent student is accepted with no marks entered.
        enter(open(1), "", "Unwell", true);
        enter(open(2), "12", "Improved", false);
        assertEquals("19", ((TextView) AppDriver.row(students, 0).findViewById(R.id.txt_obtained_mark)).getText().toString());

        RecyclerView.Adapter listed = tests.getAdapter();
        // Saving asks for confirmation through an alert. This flow goes on by tapping the alert's
        // txt_cancel control, and the activity then finishes with a toast counting the saved
        // results.
        shadowOf(results).clickMenuItem(R.id.img_done);
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_cancel));
        AppDriver.waitFor(results::isFinishing);
        assertEquals("Results of 3 student(s) saved", ShadowToast.getTextOfLatestToast());
        // The students at rows 0, 1 and 2 are ids 1, 3 and 4 on the server.
        assertEquals("19", result(1).get("obtained_marks").getAsString());
        assertTrue(result(3).get("absent").getAsBoolean());
        assertEquals("Unwell", result(3).get("remark").getAsString());
        assertEquals("12", result(4).get("obtained_marks").getAsString());
        // The list's adapter is replaced when the list reloads after the save, so waiting for a
        // different instance shows that the list was refreshed.
        AppDriver.waitFor(() -> tests.getAdapter() != listed);
    }

    private com.google.gson.JsonObject result(int student) {
        // Scans the stored results of unit test 2 for the given student id, and fails the test if
        // none matches.
        for (com.google.gson.JsonObject row : driver.server.where("unit_test_results", "unit_test_id", 2)) {
            if (row.get("stu_id").getAsInt() == student) {
                return row;
            }
        }
        throw new AssertionError("No result of student " + student);
    }
}
