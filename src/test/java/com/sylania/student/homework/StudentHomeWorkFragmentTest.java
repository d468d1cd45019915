/*
 * Drives the student homework screen for one logged-in student. Picking a day fills the list. The
 * first row's attachment icon opens a dialog whose file is downloaded into a folder named Student.
 * Tapping a row opens the details activity, whose own attachment also downloads. A second day
 * shows the empty pane. Storage permissions are granted before each test, so the test never
 * answers a permission request.
 */
package com.sylania.student.homework;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewAnimator;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.student.homework.details.StudentHomeWorkDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.sylania.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The homework of a picked day, an attachment downloaded from the list's dialog, and a
 * homework's details with its attachment; a day without homework shows the empty pane.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeWorkFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
        // Both storage permissions are granted up front; compare the JEE/NEET and profile tests,
        // which answer the permission request by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /**
     * Reads the whole file with the platform default charset; the result is only used for contains
     * checks.
     */
    private static String content(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void dayListsHomeworkWithDetailsAndAttachments() throws Exception {
        MainActivity main = AppDriver.login("Student", "riya", "stud123");
        View screen = AppDriver.open(main, new StudentHomeWorkFragment()).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        AppDriver.pickDay(screen, 2024, 7, 3);
        // The rows come in a fixed order. Row 1 has no attachment, so its icon is GONE. Rows 0 and
        // 2 each have one, and the steps below download both.
        assertEquals("Plant cell diagram", text(AppDriver.row(list, 2), R.id.txt_title));
        assertEquals("Essay: My school", text(AppDriver.row(list, 1), R.id.txt_title));
        assertEquals(View.GONE, AppDriver.row(list, 1).findViewById(R.id.img_attachment).getVisibility());
        assertEquals("01/07/2024", text(AppDriver.row(list, 0), R.id.txt_start_date));

        AppDriver.click(AppDriver.row(list, 0).findViewById(R.id.img_attachment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView attachments = dialog.findViewById(R.id.recyclerView);
        assertEquals("homework-1-fractions.txt", text(AppDriver.row(attachments, 0), R.id.txt_name));
        AppDriver.click(AppDriver.row(attachments, 0));
        File file = AppDriver.download();
        // The downloaded file sits in a folder named after the role used at login, Student.
        assertEquals("Student", file.getParentFile().getName());
        assertTrue(content(file).contains("Solve questions 1 to 20"));
        // The row's action text turns to View after the download; the test waits for it rather
        // than asserting at once.
        AppDriver.waitFor(() -> text(AppDriver.row(attachments, 0), R.id.txt_download).equals("View"));
        dialog.dismiss();

        // Tapping the row itself, not its attachment icon, opens the details activity, which
        // follow returns.
        AppDriver.click(AppDriver.row(list, 2));
        StudentHomeWorkDetailsActivity details = AppDriver.follow(main);
        assertEquals("Draw and label a plant cell in your notebook.", text(details.getWindow().getDecorView(), R.id.et_desc));
        AppDriver.click(AppDriver.row((RecyclerView) details.findViewById(R.id.recyclerView_attachmet), 0));
        assertTrue(content(AppDriver.download()).contains("Homework: Plant cell diagram"));

        // 10 July has no homework: the animator shows child 2, the empty pane, while the month
        // header still names July 2024.
        AppDriver.pickDay(screen, 2024, 7, 10);
        ViewAnimator panes = screen.findViewById(R.id.viewAnimator);
        AppDriver.waitFor(() -> panes.getDisplayedChild() == 2);
        assertEquals("July 2024", text(screen, R.id.tv_month_day));
    }
}
