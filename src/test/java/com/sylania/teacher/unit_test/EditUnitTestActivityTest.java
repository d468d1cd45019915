/*
 * Signs a teacher in and opens the unit test list before each test, then edits the second test.
 * The form refuses an empty description and pass marks above the total on the device. It lets pass
 * marks of 0 reach the server, which refuses them with its own message, and finally accepts 12 out
 * of 30. The stored test and the title in the list are then checked.
 */
package com.sylania.teacher.unit_test;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.teacher.unit_test.edit.EditUnitTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A teacher edits a unit test from the list; the changed test is saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class EditUnitTestActivityTest {

    private AppDriver driver;
    private MainActivity main;
    private RecyclerView tests;

    @Before
    public void openTheUnitTests() throws Exception {
        driver = new AppDriver();
        main = AppDriver.login("Teacher", "asha", "teach123");
        tests = AppDriver.open(main, new TeacherUnitTestFragment()).getView().findViewById(R.id.recyclerView);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /**
     * Sets a field of the edit form by its view id.
     */
    private static void type(EditUnitTestActivity edit, int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    @Test
    public void editedTestIsSavedAndListed() {
        AppDriver.click(AppDriver.row(tests, 1).findViewById(R.id.img_edit));
        EditUnitTestActivity edit = AppDriver.follow(main);
        // The form opens filled with the chosen test's current values.
        assertEquals("Grammar: tenses", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());

        AppDriver.pick(edit.findViewById(R.id.txt_subject), 0);
        // Picking the first subject fills in Maths, which the server stores as subject 1.
        AppDriver.waitForText(edit, "Maths");

        type(edit, R.id.et_title, "Grammar: tenses and voice");
        type(edit, R.id.et_desc, "");
        AppDriver.click(edit.findViewById(R.id.btn_submit));
        assertEquals(edit.getString(R.string.please_enter_desc), ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_desc, "Tenses, active and passive voice.");
        type(edit, R.id.et_total_marks, "30");
        type(edit, R.id.et_pass_marks, "40");
        AppDriver.click(edit.findViewById(R.id.btn_submit));
        // Pass marks of 40 over a total of 30 are refused before any request is sent.
        assertEquals(edit.getString(R.string.pass_marks_cannot_be_grater), ShadowToast.getTextOfLatestToast());

        // The server refuses what the form lets through, and its reason is shown.
        type(edit, R.id.et_pass_marks, "0");
        // 0 is not greater than 30, so the form sends it, and the server's reason comes back in an
        // alert.
        AppDriver.click(edit.findViewById(R.id.btn_submit));
        AlertViewDialog refusal = AppDriver.waitForAlert();
        assertEquals("The pass marks must be between 1 and the total marks", ((TextView) refusal.findViewById(R.id.txt)).getText().toString());
        // The alert is dismissed so the form can be submitted again.
        AppDriver.click(refusal.findViewById(R.id.txt_ok));

        type(edit, R.id.et_pass_marks, "12");
        AppDriver.click(edit.findViewById(R.id.btn_submit));
        AppDriver.waitFor(edit::isFinishing);
        assertEquals("Unit test updated successfully", ShadowToast.getTextOfLatestToast());

        JsonObject test = driver.server.find("unit_tests", "unit_test_id", 2);
        assertEquals("Tenses, active and passive voice.", test.get("description").getAsString());
        assertEquals(1, test.get("subject_id").getAsInt());
        assertEquals(30, test.get("total_marks").getAsInt());
        assertEquals(12, test.get("pass_marks").getAsInt());
        // The main screen's list shows the new title once it reloads.
        AppDriver.waitForText(main, "Grammar: tenses and voice");
    }
}
