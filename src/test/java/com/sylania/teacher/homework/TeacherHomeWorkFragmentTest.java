/*
 * Checks the teacher's homework screen end to end, against the homework rows the driver's server
 * holds. Before each test it logs in, grants storage permissions so attachments can be read and
 * saved, opens the homework fragment, and waits until the first load leaves the animator's first
 * child. Most tests then move the calendar to 3 July 2024 and read that day's list. The tests
 * cover downloading and deleting a homework, adding one with a picked document, editing one so its
 * attachment is dropped, and the details screen with its download. Each test ends by checking both
 * the list and the stored rows, such as assignment ids, dates and docs_path.
 */
package com.sylania.teacher.homework;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.homework.add.AddHomeWorkActivity;
import com.sylania.teacher.homework.details.TeacherHomeWorkDetailsActivity;
import com.sylania.teacher.homework.edit.EditHomeWorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A day's homework and its deletion, adding, editing and the details with the attachment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a phone tall enough to show a day's homework under the month

public class TeacherHomeWorkFragmentTest {

    /**
     * Made in the setup and stopped after each test; its server field gives the stored homework
     * rows for the checks.
     */
    private AppDriver driver;
    private MainActivity main;
    /**
     * The animator over the day's content; child 1 is the one the tests wait for before reading
     * the list.
     */
    private ViewAnimator panels;
    /**
     * The list of the shown day's homework, found once in the setup and reused by title() and the
     * row lookups.
     */
    private RecyclerView list;

    /**
     * The order matters: the permissions are granted before the fragment opens, and the views are
     * found only after the fragment is attached to main.
     */
    @Before
    public void openHomework() throws Exception {
        driver = new AppDriver();
        main = AppDriver.login("Teacher", "asha", "teach123");
        shadowOf(main.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        AppDriver.open(main, new TeacherHomeWorkFragment());
        panels = main.findViewById(R.id.viewAnimator);
        list = main.findViewById(R.id.recyclerView);
        // Waiting for a child other than 0 keeps the tests from reading the list before the first
        // load has finished.
        AppDriver.waitFor(() -> panels.getDisplayedChild() != 0);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /**
     * Moves the calendar to July 2024 and waits for that month to load, then taps day 3 and waits
     * until child 1 is shown. The later assertions depend on that day's four homework rows.
     */
    private void showThirdOfJuly2024() {
        CalendarView calendar = main.findViewById(R.id.calendarView);
        AppDriver.showMonth(main.findViewById(R.id.tv_month_day), calendar, 2024, 7);
        AppDriver.waitFor(() -> panels.getDisplayedChild() != 0);
        AppDriver.tapDay(calendar, 3);
        AppDriver.waitFor(() -> panels.getDisplayedChild() == 1);
    }

    /**
     * Reads the title text of the given list row; row 0 is the top of the day's list.
     */
    private String title(int row) {
        return ((TextView) AppDriver.row(list, row).findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void aDaysHomeworkAndItsDeletion() {
        showThirdOfJuly2024();
        // The chosen day holds four homework rows, and the fourth one (index 3) is "Decimals".
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Decimals", title(3));
        // The first row's attachment icon opens a dialog listing its files; the wait stops once
        // the dialog has inflated its name view.
        AppDriver.click(AppDriver.row(list, 0).findViewById(R.id.img_attachment));
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_name) != null);
        // The tap goes to the name's parent view, the whole file entry, and not to the text alone.
        AppDriver.click((android.view.View) ShadowDialog.getLatestDialog().findViewById(R.id.txt_name).getParent());
        assertEquals("homework-1-fractions.txt", AppDriver.download().getName());
        // This dialog is dismissed so that the confirm alert found next by waitForAlert is the
        // delete prompt.
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.click(AppDriver.row(list, 3).findViewById(R.id.img_delete));
        // Cancelling the first prompt must leave the row in place, so the same row 3 is tapped
        // again and this time confirmed.
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_cancel));
        AppDriver.click(AppDriver.row(list, 3).findViewById(R.id.img_delete));
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Homework deleted successfully", ShadowToast.getTextOfLatestToast());
        // Row 3 was assignment 7. Once it is deleted, the homework table drops from seven rows to
        // six, which is what the count below checks across all days.
        assertNull(driver.server.find("homework", "assignment_id", 7));
        assertEquals(6, driver.server.table("homework").size());
    }

    @Test
    public void addHomeworkWithAnAttachment() throws Exception {
        // The worksheet is written into external storage's Documents folder before the add screen
        // opens, so the file picker can find it by name.
        File worksheet = new File(Environment.getExternalStorageDirectory(), "Documents/algebra-worksheet.pdf");
        worksheet.getParentFile().mkdirs();
        Files.write(worksheet.toPath(), "Algebra worksheet".getBytes());
        AppDriver.click(main.findViewById(R.id.fab_add));
        AddHomeWorkActivity add = AppDriver.follow(main);
        // An empty form stops at the first check, which asks for the standard.
        AppDriver.click(add.findViewById(R.id.btn_submit));
        assertEquals(add.getString(R.string.please_select_standard), ShadowToast.getTextOfLatestToast());
        AppDriver.click(add.findViewById(R.id.txt_standard));
        AppDriver.choose("9th");
        AppDriver.click(add.findViewById(R.id.txt_class));
        AppDriver.choose("A");
        AppDriver.click(add.findViewById(R.id.txt_subject));
        AppDriver.choose("Biology");
        ((EditText) add.findViewById(R.id.et_title)).setText("Tissues");
        ((EditText) add.findViewById(R.id.et_desc)).setText("Draw and label the plant tissues.");
        Calendar day = Calendar.getInstance();
        // A date a year in the past (1 January of last year) is refused with the "select a
        // different date" toast.
        AppDriver.pickDate(add.findViewById(R.id.txt_end_date), day.get(Calendar.YEAR) - 1, 0, 1);
        assertEquals(add.getString(R.string.select_diffrent_date), ShadowToast.getTextOfLatestToast());
        // Three days after today is accepted. That same date, formatted yyyy-MM-dd, is what
        // end_date must hold below.
        day.add(Calendar.DATE, 3);
        AppDriver.pickDate(add.findViewById(R.id.txt_end_date), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        AppDriver.click(add.findViewById(R.id.img_attachment));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_documets));
        AppDriver.pickFile(add, "algebra-worksheet.pdf");
        AppDriver.click(add.findViewById(R.id.btn_submit));
        AppDriver.waitFor(add::isFinishing);

        JsonObject homework = driver.server.find("homework", "assignment_title", "Tissues");
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), homework.get("end_date").getAsString());
        // The table held seven homework rows before this test, so the new one is stored as
        // assignment 8.
        assertEquals(8, homework.get("assignment_id").getAsInt());
        assertTrue(homework.get("docs_path").getAsString().endsWith("algebra-worksheet.pdf"));
        // The list of today, on show, reloads with the new homework.
        AppDriver.waitFor(() -> panels.getDisplayedChild() == 1);
        // The new homework tops the reloaded list, and its row shows the attachment icon because a
        // document was sent with it.
        assertEquals("Tissues", title(0));
        assertTrue(AppDriver.row(list, 0).findViewById(R.id.img_attachment).isShown());
    }

    @Test
    public void editHomeworkAndDropItsAttachment() {
        showThirdOfJuly2024();
        AppDriver.click(AppDriver.row(list, 0).findViewById(R.id.img_edit));
        EditHomeWorkActivity edit = AppDriver.follow(main);
        assertEquals("Fractions worksheet", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_title)).setText(" ");
        AppDriver.click(edit.findViewById(R.id.btn_submit));
        assertEquals(edit.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_title)).setText("Fractions worksheet 2");
        ((EditText) edit.findViewById(R.id.et_desc)).setText("Solve questions 21 to 40.");
        // The close icon on the first attachment row removes that file from the edit form before
        // it is submitted.
        AppDriver.click(AppDriver.row(edit.findViewById(R.id.recyclerView_attachmet), 0).findViewById(R.id.img_close));
        AppDriver.click(edit.findViewById(R.id.btn_submit));
        AppDriver.waitFor(edit::isFinishing);
        JsonObject homework = driver.server.find("homework", "assignment_id", 1);
        // The three fields are joined with "|", so the trailing "|" with nothing after it shows
        // that docs_path is now empty.
        assertEquals("Fractions worksheet 2|Solve questions 21 to 40.|", homework.get("assignment_title").getAsString() + "|"
                + homework.get("assignment_detail").getAsString() + "|" + homework.get("docs_path").getAsString());
        AppDriver.waitFor(() -> "Fractions worksheet 2".equals(title(0)));
        // Since no document is left, the edited row no longer shows its attachment icon.
        assertFalse(AppDriver.row(list, 0).findViewById(R.id.img_attachment).isShown());
    }

    @Test
    public void detailsShowTheHomeworkAndDownloadItsFile() throws Exception {
        showThirdOfJuly2024();
        // Tapping the row itself, and not one of its icons, opens the details screen.
        AppDriver.click(AppDriver.row(list, 0));
        TeacherHomeWorkDetailsActivity details = AppDriver.follow(main);
        assertEquals("Fractions worksheet|8th|A|Maths", ((TextView) details.findViewById(R.id.txt_title)).getText() + "|"
                + ((TextView) details.findViewById(R.id.txt_standard)).getText() + "|"
                + ((TextView) details.findViewById(R.id.txt_class)).getText() + "|"
                + ((TextView) details.findViewById(R.id.txt_subject)).getText());
        RecyclerView files = details.findViewById(R.id.recyclerView_attachmet);
        // The attachment row reads the file name and then the download label, in that order.
        assertEquals("[homework-1-fractions.txt, " + details.getString(R.string.download) + "]", AppDriver.texts(AppDriver.row(files, 0)).toString());
        AppDriver.click(AppDriver.row(files, 0));
        // The downloaded file's content is checked to prove it holds the homework's text.
        File file = AppDriver.download();
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Solve questions 1 to 20"));
        // Once the file is on the device, the row's action changes from download to "View".
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.row(files, 0)).contains("View"));
    }
}
