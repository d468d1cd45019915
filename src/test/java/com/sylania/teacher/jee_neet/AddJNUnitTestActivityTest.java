/*
 * Adds a NEET unit test through the add screen and checks that it is stored and listed. The test
 * logs in, opens the unit test list, and follows the add button to AddJNUnitTestActivity. It
 * submits the form while parts are still missing, so each check's toast is seen in order: the
 * standard first, then the biology marks. Choosing subject 1 relabels the third marks field as
 * biology marks. Once all fields are filled, the test checks the stored jn_tests row and waits for
 * the new title in the list.
 */
package com.sylania.teacher.jee_neet;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.jee_neet.add.AddJNUnitTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A teacher adds a NEET unit test; it is saved with its marks and listed. */
@RunWith(RobolectricTestRunner.class)
public class AddJNUnitTestActivityTest {

    /**
     * Made before and stopped after each test; its server gives the stored jn_tests rows.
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
     * Sets the text of the EditText with the given id on the add screen.
     */
    private static void type(AddJNUnitTestActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    @Test
    public void addedTestIsSavedAndListed() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView tests = AppDriver.open(main, new TeacherJNUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        // Row 0 of the list is reached before the add button is tapped.
        AppDriver.row(tests, 0);
        AppDriver.click(main.findViewById(R.id.fab_add));
        AddJNUnitTestActivity add = AppDriver.follow(main);

        AppDriver.click(add.findViewById(R.id.btn_submit));
        assertEquals(add.getString(R.string.please_select_standard), ShadowToast.getTextOfLatestToast());
        // The standard and the class are set by passing -1 to AppDriver.pick.
        AppDriver.pick(add.findViewById(R.id.txt_standard), -1);
        AppDriver.pick(add.findViewById(R.id.txt_class), -1);
        // Subject position 1 makes the third marks field a biology field, as its label shows.
        AppDriver.pick(add.findViewById(R.id.txt_subject), 1);
        assertEquals(add.getString(R.string.bio_marks), ((TextView) add.findViewById(R.id.lbl_third_subject)).getText().toString());
        type(add, R.id.et_title, "NEET Foundation Test 2");
        type(add, R.id.et_desc, "Cell, motion and acids.");
        type(add, R.id.et_chemestriy_marks, "60");
        type(add, R.id.et_physics_marks, "60");
        // With chemistry and physics marks filled but biology left blank, the submit stops on the
        // biology marks toast.
        AppDriver.click(add.findViewById(R.id.btn_submit));
        assertEquals(add.getString(R.string.please_enter_bio_marks), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_third_subject_marks, "120");
        AppDriver.click(add.findViewById(R.id.btn_submit));
        AppDriver.waitFor(add::isFinishing);
        assertEquals("Test added successfully", ShadowToast.getTextOfLatestToast());

        // The new test is stored as jn_test_id 5, with NEET as its exam_subject, class 1, and
        // biology at 120 and chemistry at 60 as typed.
        JsonObject test = driver.server.find("jn_tests", "jn_test_id", 5);
        assertEquals("NEET", test.get("exam_subject").getAsString());
        assertEquals(1, test.get("class_id").getAsInt());
        assertEquals(120, test.get("bio_marks").getAsInt());
        assertEquals(60, test.get("chem_marks").getAsInt());
        // The new title should appear in the list once the list has reloaded.
        AppDriver.waitForText(main, "NEET Foundation Test 2");
    }
}
