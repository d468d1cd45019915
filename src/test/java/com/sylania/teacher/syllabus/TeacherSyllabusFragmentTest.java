/*
 * Signs a teacher in with storage allowed and opens the syllabus list, which must hold five
 * entries. It then deletes one entry on the server and refreshes through the fragment's
 * OnRefreshListener, expecting four. The last remaining entry, the 9th standard's maths syllabus,
 * is downloaded and its text read back.
 */
package com.sylania.teacher.syllabus;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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

/** The syllabus of the teacher's standards, refreshed, and a syllabus file downloaded. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSyllabusFragmentTest {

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
    public void syllabusListRefreshAndDownload() throws Exception {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        shadowOf(main.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AppDriver.open(main, new TeacherSyllabusFragment());
        ViewAnimator panels = main.findViewById(R.id.viewAnimator);
        // Child 1 of the animator is the list, and the wait lets the first load finish.
        AppDriver.waitFor(() -> panels.getDisplayedChild() == 1);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());

        // Removing syllabus 5 on the server lets the refresh prove that it reloads rather than
        // reusing the first list.
        driver.server.remove("syllabus", "syllabus_id", 5);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe);
        // Calling onRefresh directly skips the swipe gesture, so the spinner is turned on by hand;
        // the wait below ends once the reload turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.frame)).onRefresh();
        AppDriver.waitFor(() -> !swipe.isRefreshing());
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(AppDriver.row(list, 3)).contains("Maths syllabus 2024-25"));
        assertTrue(AppDriver.texts(AppDriver.row(list, 3)).contains("9th"));

        AppDriver.click(AppDriver.row(list, 3).findViewById(R.id.img_download));
        File file = AppDriver.download();
        assertEquals("syllabus-9-maths.txt", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("polynomials, coordinate geometry"));
    }
}
