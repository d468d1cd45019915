/*
 * Enters a NEET test's per-student marks and checks that they are saved as results. The test opens
 * the second listed test, which leads to AddJNUnitTestResultActivity with one row per student.
 * Each row's add icon opens a marks dialog, which the helpers fill in and confirm. The first
 * attempts are wrong on purpose, so the blank-physics and physics-over-total messages show in
 * turn. After a valid entry for the first student and an absence for the second, the done menu
 * saves both, and the test checks the stored totals and the list's new "view result" label.
 */
package com.sylania.teacher.jee_neet;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.jee_neet.add_result.AddJNUnitTestResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher enters the subject marks of a NEET test's students; they are saved and the test shows its results. */
@RunWith(RobolectricTestRunner.class)
public class AddJNUnitTestResultActivityTest {

    /**
     * Made before and stopped after each test; its server gives the stored jn_test_results rows.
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

    /**
     * Fills the marks dialog and confirms it. The absent box is set before the three marks, and
     * the argument order is chemistry, physics, then the third subject.
     */
    private static void enter(Dialog dialog, String chem, String phy, String bio, boolean absent) {
        ((CheckBox) dialog.findViewById(R.id.chk_absent)).setChecked(absent);
        ((EditText) dialog.findViewById(R.id.et_chem_mark)).setText(chem);
        ((EditText) dialog.findViewById(R.id.et_phy_mark)).setText(phy);
        ((EditText) dialog.findViewById(R.id.et_third_sub_mark)).setText(bio);
        AppDriver.click(dialog.findViewById(R.id.txt_ok));
    }

    /**
     * Taps the add icon on the given student row and returns the dialog it opened, which is the
     * latest dialog.
     */
    private static Dialog open(RecyclerView students, int position) {
        AppDriver.click(AppDriver.row(students, position).findViewById(R.id.img_add));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void enteredMarksAreSavedAndTheTestShowsItsResults() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView tests = AppDriver.open(main, new TeacherJNUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        // Row 1 is the NEET test, which has no results yet, so tapping it opens the results entry
        // screen.
        AppDriver.click(AppDriver.row(tests, 1));
        AddJNUnitTestResultActivity results = AppDriver.follow(main);
        RecyclerView students = results.findViewById(R.id.recyclerView);

        Dialog riya = open(students, 0);
        // The marks are read as whole numbers, so the fields take whole numbers.
        for (int field : new int[]{R.id.et_phy_mark, R.id.et_chem_mark, R.id.et_third_sub_mark}) {
            assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) riya.findViewById(field)).getInputType());
        }
        // Physics left blank brings up the "please enter physics marks" toast.
        enter(riya, "40", "", "48", false);
        assertEquals(results.getString(R.string.please_enter_phy_marks), ShadowToast.getTextOfLatestToast());
        // A physics mark of 60 is over the test's physics total, so it is refused.
        enter(riya, "40", "60", "48", false);
        assertEquals(results.getString(R.string.phy_marks_greater_than_total), ShadowToast.getTextOfLatestToast());
        // These valid marks are stored as one total: 40 + 45 + 48 = 133, the figure checked after
        // saving.
        enter(riya, "40", "45", "48", false);
        // The second student is marked absent, so all three marks are left blank.
        enter(open(students, 1), "", "", "", true);
        List<String> row = AppDriver.texts(AppDriver.row(students, 0));
        // The first student's row now shows the entered physics and biology marks.
        assertTrue(row.toString(), row.contains("45") && row.contains("48"));

        // The list's adapter is kept here so the wait below can tell when the list has been
        // reloaded with a new one.
        RecyclerView.Adapter listed = tests.getAdapter();
        shadowOf(results).clickMenuItem(R.id.img_done);
        AppDriver.waitFor(results::isFinishing);
        // Two students had marks or an absence entered, so the toast reports two saved results.
        assertEquals("Results of 2 student(s) saved", ShadowToast.getTextOfLatestToast());
        assertEquals(133, driver.server.where("jn_test_results", "jn_test_id", 4).get(0).get("total_marks").getAsInt());
        assertTrue(driver.server.where("jn_test_results", "jn_test_id", 4).get(1).get("absent").getAsBoolean());
        AppDriver.waitFor(() -> tests.getAdapter() != listed);
        // After the reload, the NEET test's row offers "view result" like a test that has results.
        assertTrue(AppDriver.texts(AppDriver.row(tests, 1)).contains(main.getString(R.string.view_result)));
    }
}
