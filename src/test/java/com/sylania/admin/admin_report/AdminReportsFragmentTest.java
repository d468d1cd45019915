/*
 * Checks the admin's report screen: setup starts the server driver, logs in as Admin, opens
 * AdminReportsFragment in MainActivity and grants storage permissions. The single test then walks
 * through every report section in turn, tapping its item, filling its selectors and downloading.
 * The fields set in setup are shared by the helpers. pick sets a month or year on the picker
 * dialog, and download reads the report file as text after checking that the started service
 * targets the Admin folder. One section's choices carry over to the next, so the order of steps
 * matters.
 */
package com.sylania.admin.admin_report;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each report form of the admin's report screen downloads its file into EduBox/Admin,
 * and a downloaded report opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminReportsFragmentTest {

    /**
     * Besides stopping the server, driver.server gives the test direct access to its tables, so
     * rows can be read or added in the middle of a test.
     */
    private AppDriver driver;
    private MainActivity main;
    private View root;
    /**
     * The shadow application records the services and activities the screen starts, which is how a
     * download or an opened report is detected.
     */
    private ShadowApplication app;

    @Before
    public void openReports() throws Exception {
        driver = new AppDriver();
        AppDriver.forgetFileRoots();
        main = AppDriver.login("Admin", "admin", "admin123");
        root = AppDriver.open(main, new AdminReportsFragment()).getView();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // Granted after the fragment opens but before any download button is tapped.
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    private void tap(int id) {
        AppDriver.click(root.findViewById(id));
    }

    /** Sets the month (0-11) or the year on the month picker shown last and confirms it. */
    private void pick(int id, int value) {
        tap(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheels sit in the first child of the dialog's custom view, and only the wheels that
        // are visible get the value. That lets one helper set either the month or the year,
        // depending on which wheel that picker shows.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i).getVisibility() == View.VISIBLE) {
                ((NumberPicker) wheels.getChildAt(i)).setValue(value);
            }
        }
        // The dialog is cast to AlertDialog to reach its positive button, which applies the picked
        // value to the field.
        AppDriver.click(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the download button, runs the download the screen starts and gives the report's text. */
    private String download(int button) throws Exception {
        tap(button);
        // peek leaves the started service in the queue, so the next line can still read its
        // folder_name extra.
        AppDriver.waitFor(() -> app.peekNextStartedService() != null);
        assertEquals("Admin", app.peekNextStartedService().getStringExtra("folder_name"));
        // The file returned by AppDriver.download() is read whole and decoded as UTF-8, so callers
        // can search it with contains.
        return new String(Files.readAllBytes(AppDriver.download().toPath()), "UTF-8");
    }

    @Test
    public void everyReportFormDownloadsItsFile() throws Exception {
        tap(R.id.itm_exam_time_table);
        assertTrue(download(R.id.btn_dwn_exam_timetable).contains("First Term Exam"));
        // The report is there now: a second tap opens it.
        tap(R.id.btn_dwn_exam_timetable);
        // peek waits without consuming, and getNextStartedActivity then takes the intent so its
        // action can be checked.
        AppDriver.waitFor(() -> app.peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, app.getNextStartedActivity().getAction());

        tap(R.id.itm_student_report);
        tap(R.id.btn_dwn_student_report);
        // Downloading before a standard is chosen is refused with a toast rather than starting a
        // service.
        assertEquals(main.getString(R.string.please_select_standard), ShadowToast.getTextOfLatestToast());
        tap(R.id.txt_standard);
        AppDriver.choose(0);
        tap(R.id.txt_class);
        AppDriver.choose(0);
        // Index 0 of the class list is class A.
        assertEquals("A", ((TextView) root.findViewById(R.id.txt_class)).getText().toString());
        assertTrue(download(R.id.btn_dwn_student_report).contains("Meera Patel"));

        tap(R.id.itm_employee_report);
        tap(R.id.txt_employee_type);
        AppDriver.choose(0);
        assertTrue(download(R.id.btn_dwn_employee_report).contains("Rahul"));

        tap(R.id.itm_employee_attendance_report);
        tap(R.id.txt_ea_employee_type);
        AppDriver.choose(0);
        pick(R.id.txt_ea_month, 6);
        pick(R.id.txt_ea_year, 2024);
        // The picker's month is zero-based: 6 is shown as "Jul", and the report text at the next
        // line carries it as "7-2024".
        assertEquals("Jul", ((TextView) root.findViewById(R.id.txt_ea_month)).getText().toString());
        assertTrue(download(R.id.btn_dwn_employee_attendance_report).contains("7-2024"));

        tap(R.id.itm_student_attendance_report);
        tap(R.id.txt_sa_standard);
        // This report uses the second standard (index 1); its first class lists Karan Shah.
        AppDriver.choose(1);
        tap(R.id.txt_sa_class);
        AppDriver.choose(0);
        pick(R.id.txt_sa_month, 6);
        pick(R.id.txt_sa_year, 2024);
        assertTrue(download(R.id.btn_dwn_student_attendance_report).contains("Karan Shah"));

        // The daily report is of today: without today's attendance the server has nothing.
        tap(R.id.rb_sa_daily);
        tap(R.id.btn_dwn_student_attendance_report);
        // A daily report with no attendance for today gives the nothing_here alert, which has to
        // be dismissed before the next download.
        assertEquals(main.getString(R.string.nothing_here), ((TextView) AppDriver.waitForAlert().findViewById(R.id.txt)).getText().toString());
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        // Copies seeded attendance row 56 with deepCopy so the seeded row is left unchanged, then
        // gives the copy a new att_id of 57 and today's date. Adding it to the table leaves one
        // mark for today, so the daily report reads "present 1".
        JsonObject mark = driver.server.find("student_attendance", "att_id", 56).deepCopy();
        mark.addProperty("att_id", 57);
        mark.addProperty("date", LocalDate.now().toString());
        driver.server.table("student_attendance").add(mark);
        assertTrue(download(R.id.btn_dwn_student_attendance_report).contains("present 1"));

        tap(R.id.itm_fee_report);
        tap(R.id.txt_summery_type);
        // Summary type index 1 gives the standard-wise fee summary.
        AppDriver.choose(1);
        assertTrue(download(R.id.btn_dwn_fee_report).contains("Standard wise"));
        tap(R.id.rb_student_wise);
        tap(R.id.txt_fee_standard);
        AppDriver.choose(0);
        tap(R.id.txt_fc_type);
        AppDriver.choose(2);
        // With student-wise chosen, the first standard and fee-collection type index 2 give a list
        // of students with fees pending, Arjun Rao among them.
        String pending = download(R.id.btn_dwn_fee_report);
        assertTrue(pending.contains("fees pending") && pending.contains("Arjun Rao"));
        // The fee report's standard (8th) leaves no class of the 9th picked above for the student
        // report.
        tap(R.id.btn_dwn_student_report);
        assertEquals(main.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());

        tap(R.id.itm_salary_report);
        // Month 10 on the zero-based wheel is November, matching the "November 2026" the report
        // must contain.
        pick(R.id.txt_sl_month, 10);
        pick(R.id.txt_sl_year, 2026);
        assertTrue(download(R.id.btn_dwn_salary_report).contains("November 2026"));
    }
}
