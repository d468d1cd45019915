/*
 * Signs a teacher in with storage already allowed, opens the profile and walks its three tabs. The
 * personal tab shows the name and mobile number, and the experience tab the years and months of
 * service. The documents tab lists two documents; the second is downloaded, and its name and
 * content are read back.
 */
package com.sylania.teacher.profile;

import android.support.v7.widget.RecyclerView;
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

import java.io.File;
import java.nio.file.Files;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's profile in three tabs, and a document downloaded from the third. */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileFragmentTest {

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
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        // Permissions are granted before the screen opens, so the download below needs no
        // permission prompt.
        shadowOf(main.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        TeacherProfileFragment profile = AppDriver.open(main, new TeacherProfileFragment());
        // The name comes from the server, so the test waits for it before reading the other
        // fields.
        AppDriver.waitForText(main, "Asha R Mehta");
        ViewAnimator tabs = main.findViewById(R.id.viewAnimator);
        assertEquals("9800000001", ((TextView) main.findViewById(R.id.txt_mobile_no)).getText().toString());
        AppDriver.click(main.findViewById(R.id.rb_experience));
        assertEquals(1, tabs.getDisplayedChild());
        // The trailing space is part of the shown text, and the comparison is exact.
        assertEquals("12 Years 4 Months ", ((TextView) main.findViewById(R.id.txt_experience)).getText().toString());
        AppDriver.click(main.findViewById(R.id.rb_documets));
        assertEquals(2, tabs.getDisplayedChild());
        RecyclerView docs = main.findViewById(R.id.recyclerView_attachmet);
        assertEquals(2, docs.getAdapter().getItemCount());
        AppDriver.click(AppDriver.row(docs, 1).findViewById(R.id.img_download));
        // The downloaded file keeps the document's name, and its content is checked as text.
        File file = AppDriver.download();
        assertEquals("asha-id.pdf", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Identity card"));
    }
}
