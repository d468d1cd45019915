/*
 * Checks the JEE/NEET unit test list of a logged-in student. Row 1 has no result, and its dialog
 * shows the nothing-here text. Row 0's dialog shows three subject marks and a remark. Downloading
 * that result first raises a storage permission request. The test grants it and reports the grant
 * back to the activity before the file arrives. The result helper serves both dialogs and waits
 * for the answer before any assertion reads it.
 */
package com.sylania.student.jee_neet;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The JEE/NEET unit tests of the student's class, a result with its three subjects, its
 * file downloaded once the storage permission is given, and a test whose result is not out.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentJNUnitTestFragmentTest {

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
     * Reads a TextView by id from the dialog's own views; this is the dialog counterpart to the
     * view-based text helper used in other tests.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row's view-result link, takes the dialog it opened, and waits until its animator
     * leaves child 0. The fields are therefore read only after the dialog has switched to either
     * the marks or the error pane.
     */
    private static Dialog result(RecyclerView list, int row) {
        AppDriver.click(AppDriver.row(list, row).findViewById(R.id.txt_view_result));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewAnimator panes = dialog.findViewById(R.id.viewAnimator);
        AppDriver.waitFor(() -> panes.getDisplayedChild() > 0);
        return dialog;
    }

    @Test
    public void resultShowsItsMarksAndDownloads() throws Exception {
        MainActivity main = AppDriver.login("Student", "riya", "stud123");
        RecyclerView list = AppDriver.open(main, new StudentJNUnitTestFragment()).getView().findViewById(R.id.recyclerView);
        View first = AppDriver.row(list, 0);
        assertEquals("JEE Foundation Test 1", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("25/07/2024", ((TextView) first.findViewById(R.id.txt_test_date)).getText().toString());

        // Row 1's test has no result yet; its dialog still opens but shows the nothing-here text,
        // and OK closes it before row 0's dialog opens.
        Dialog pending = result(list, 1);
        assertEquals(main.getString(R.string.nothing_here), text(pending, R.id.txt_error));
        AppDriver.click(pending.findViewById(R.id.txt_ok));

        Dialog jee = result(list, 0);
        assertEquals("38", text(jee, R.id.txt_bio_mark));
        assertEquals("41", text(jee, R.id.txt_chem_mark));
        assertEquals("44", text(jee, R.id.txt_third_sub_mark));
        // The third subject's label is asserted as well as its mark: for this result it reads Math
        // Marks.
        assertEquals("Math Marks", text(jee, R.id.lbl_third_subject));
        assertEquals("Very good", text(jee, R.id.txt_remark));

        AppDriver.click(jee.findViewById(R.id.txt_dwn_result));
        // The download click leads to a permission request. The test waits for the request to be
        // recorded and grants both storage permissions. It then calls onRequestPermissionsResult
        // with the request's own code and permissions, after which download() below returns the
        // file.
        AppDriver.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        File file = AppDriver.download();
        assertEquals("jn-result-3-1.txt", file.getName());
        // Read with the default charset; the sheet names the test type and the student's full
        // name.
        String sheet = new String(Files.readAllBytes(file.toPath()));
        assertTrue(sheet.contains("JEE unit test result"));
        assertTrue(sheet.contains("Riya Shah"));
    }
}
