/*
 * Lists the teacher's JEE/NEET unit tests and deletes one after a confirm. The test checks that
 * there are two rows: the JEE test, which has results and so offers "view result", and the NEET
 * test. It first cancels a delete prompt on the NEET row, then confirms a second one and waits for
 * the list's adapter to be replaced. The stored rows must then show test 4 gone and test 3 kept.
 */
package com.sylania.teacher.jee_neet;

import android.support.v7.widget.RecyclerView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.common.dialog.alert.AlertViewDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The teacher's JEE/NEET unit tests are listed, and one is deleted after confirming. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJNUnitTestFragmentTest {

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

    @Test
    public void testsAreListedAndOneIsDeleted() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView tests = AppDriver.open(main, new TeacherJNUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        // Row 0 is the JEE test, which already has results, so it offers "view result".
        assertTrue(AppDriver.texts(AppDriver.row(tests, 0)).contains("JEE Foundation Test 1"));
        assertTrue(AppDriver.texts(AppDriver.row(tests, 0)).contains(main.getString(R.string.view_result)));
        assertTrue(AppDriver.texts(AppDriver.row(tests, 1)).contains("NEET Foundation Test 1"));
        assertEquals(2, tests.getAdapter().getItemCount());

        AppDriver.click(AppDriver.row(tests, 1).findViewById(R.id.img_delete));
        // Cancelling the first prompt removes nothing, so row 1 is still there to be deleted.
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_cancel));
        AppDriver.click(AppDriver.row(tests, 1).findViewById(R.id.img_delete));
        // The adapter is read before the confirm, so a new adapter after it shows the list was
        // reloaded.
        RecyclerView.Adapter listed = tests.getAdapter();
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        AppDriver.waitFor(() -> tests.getAdapter() != listed);
        assertEquals("Test deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, tests.getAdapter().getItemCount());
        // The deleted row was test 4; test 3, the JEE test, stays in the table.
        assertNull(driver.server.find("jn_tests", "jn_test_id", 4));
        assertTrue(driver.server.find("jn_tests", "jn_test_id", 3) != null);
    }
}
