/*
 * Walks the tabs of the student's profile, the screen the login lands on. The first tab shows the
 * enrolment number and class, the guardian tab the guardian's name, and the documents tab a list
 * whose first document downloads. A denied permission gives a toast and starts no service. Once
 * the permission is granted, a second click downloads the file, and the row's icon then offers to
 * open it. A student without documents keeps the documents animator on its empty pane.
 */
package com.sylania.student.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's profile in its three tabs, and a document downloaded once the storage
 * permission is given.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentProfileFragmentTest {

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
    public void tabsShowTheProfileAndADocumentDownloads() throws Exception {
        MainActivity main = AppDriver.login("Student", "riya", "stud123");
        // No fragment is opened: the profile is already showing after login, so the texts are
        // waited for on the main activity.
        AppDriver.waitForText(main, "EN-2019-001");
        AppDriver.waitForText(main, "8th(A)");
        AppDriver.click(main.findViewById(R.id.rb_guardian));
        AppDriver.waitForText(main, "Nilesh Shah");
        AppDriver.click(main.findViewById(R.id.rb_documets));
        RecyclerView docs = main.findViewById(R.id.recyclerView_attachmet);
        AppDriver.waitForText(main, "Leaving certificate");

        View download = AppDriver.row(docs, 0).findViewById(R.id.img_attachment);
        // Without storage permission the click only asks for it; the request is then answered as
        // denied for both permissions.
        AppDriver.click(download);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals(main.getString(R.string.please_allow_permission), ShadowToast.getTextOfLatestToast());
        // The denial ends with the toast, and no service has been started for a download.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same icon is clicked again, now with the permissions granted, and download() returns
        // the written file.
        AppDriver.click(download);
        File file = AppDriver.download();
        assertEquals("riya-birth.pdf", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Birth certificate"));
        // The icon's content description changes to the open-with text after the download, so the
        // test polls for it.
        AppDriver.waitFor(() -> main.getString(R.string.open_with).contentEquals(
                AppDriver.row(docs, 0).findViewById(R.id.img_attachment).getContentDescription()));
    }

    @Test
    public void studentWithoutGuardianOrDocumentsKeepsTheEmptyPanes() {
        MainActivity main = AppDriver.login("Student", "arjun", "stud321");
        AppDriver.waitForText(main, "Arjun S Rao");
        AppDriver.click(main.findViewById(R.id.rb_documets));
        // Child 1 of the documents animator is the empty pane that a student without documents
        // keeps.
        assertEquals(1, ((ViewAnimator) main.findViewById(R.id.docs_viewAnimator)).getDisplayedChild());
    }
}
