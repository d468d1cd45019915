/*
 * Edits the NEET unit test into a JEE test and checks the saved row and the list. The test opens
 * the edit icon of the second listed test and checks that the form is prefilled with its title,
 * subject and third-subject marks of 50. Choosing subject 0 relabels the third field as maths
 * marks. A blank chemistry field must be refused before the valid edit is submitted. The stored
 * jn_tests row must then show JEE, the new maths and chemistry marks, and biology cleared to 0.
 */
package com.sylania.teacher.jee_neet;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.jee_neet.edit.EditJNUnitTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A teacher edits a JEE/NEET unit test, turning it into a JEE test; the change is saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class EditJNUnitTestActivityTest {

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
     * Reads the text of any view with this id on the edit screen; the edit fields are read through
     * TextView too.
     */
    private static String text(EditJNUnitTestActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    @Test
    public void editedTestIsSavedAndListed() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView tests = AppDriver.open(main, new TeacherJNUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        // Row 1 is "NEET Foundation Test 1", whose form should open with a biology figure of 50 in
        // the third field.
        AppDriver.click(AppDriver.row(tests, 1).findViewById(R.id.img_edit));
        EditJNUnitTestActivity edit = AppDriver.follow(main);
        assertEquals("NEET Foundation Test 1", text(edit, R.id.et_title));
        assertEquals("NEET", text(edit, R.id.txt_subject));
        assertEquals("50", text(edit, R.id.et_third_subject_marks));

        // Subject position 0 switches the test to JEE, and the third field's label becomes maths
        // marks.
        AppDriver.pick(edit.findViewById(R.id.txt_subject), 0);
        assertEquals(edit.getString(R.string.math_marks), text(edit, R.id.lbl_third_subject));
        ((EditText) edit.findViewById(R.id.et_title)).setText("JEE Foundation Test 2");
        ((EditText) edit.findViewById(R.id.et_chemestriy_marks)).setText("");
        AppDriver.click(edit.findViewById(R.id.btn_submit));
        // The cleared chemistry field stops the submit with the chemistry marks toast.
        assertEquals(edit.getString(R.string.please_enter_chem_marks), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_chemestriy_marks)).setText("40");
        ((EditText) edit.findViewById(R.id.et_third_subject_marks)).setText("60");
        AppDriver.click(edit.findViewById(R.id.btn_submit));
        AppDriver.waitFor(edit::isFinishing);
        assertEquals("Test updated successfully", ShadowToast.getTextOfLatestToast());

        // The edited test keeps jn_test_id 4. The 60 typed into the third field is stored as
        // maths_marks, and bio_marks becomes 0.
        JsonObject test = driver.server.find("jn_tests", "jn_test_id", 4);
        assertEquals("JEE", test.get("exam_subject").getAsString());
        assertEquals(60, test.get("maths_marks").getAsInt());
        assertEquals(0, test.get("bio_marks").getAsInt());
        assertEquals(40, test.get("chem_marks").getAsInt());
        AppDriver.waitForText(main, "JEE Foundation Test 2");
    }
}
