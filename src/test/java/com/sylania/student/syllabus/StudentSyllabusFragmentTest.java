/*
 * Opens the syllabus list of a logged-in student and checks that it holds two entries, with the
 * science syllabus second. It then downloads that entry's file from its attachment icon. Storage
 * permissions are granted before the test, so the click downloads without a permission step. The
 * icon afterwards switches to the open-with description.
 */
package com.sylania.student.syllabus;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The syllabus of the student's standard, and a syllabus file downloaded from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentSyllabusFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    @Test
    public void listShowsTheStandardsSyllabusAndAFileDownloads() throws Exception {
        MainActivity main = AppDriver.login("Student", "karan", "stud456");
        RecyclerView list = AppDriver.open(main, new StudentSyllabusFragment()).getView().findViewById(R.id.recyclerView);
        View science = AppDriver.row(list, 1);
        // There are two syllabi, one per row; row 1, the science one, is the file fetched below.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Science syllabus 2024-25", ((TextView) science.findViewById(R.id.txt_title)).getText().toString());

        AppDriver.click(science.findViewById(R.id.img_attachment));
        File file = AppDriver.download();
        assertEquals("syllabus-9-science.txt", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Matter, atoms and molecules"));
        // The content description changes only after the download, so the test waits for it.
        AppDriver.waitFor(() -> main.getString(R.string.open_with).contentEquals(
                AppDriver.row(list, 1).findViewById(R.id.img_attachment).getContentDescription()));
    }
}
