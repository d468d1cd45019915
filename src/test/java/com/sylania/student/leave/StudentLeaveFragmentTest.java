/*
 * Drives the leave screen as a parent and as a student. The parent test triggers the form's
 * validation toasts, then submits a full request through fillForm. The new leave appears first in
 * the list with status Pending and two days. Sending the same dates again gets the server's
 * refusal. Finally the leave is deleted and checked to be gone from the server's table. choose and
 * date wrap the list-dialog and date-picker steps the form needs. The student test only checks the
 * list and the hidden add button.
 */
package com.sylania.student.leave;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.student.leave.add.RequestStudentLeaveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.sylania.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A parent's list of the children's leaves, a leave requested through the form's
 * checks and the server's, and deleted again; a student sees the list without the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentLeaveFragmentTest {

    /**
     * Unlike the simpler tests, this field is also read: its server is queried for the size of the
     * leaves table and for the deleted row.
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

    /** Picks the row of the list dialog that the view opens, and its "select" button. */
    private static void choose(View opener, int row) {
        AppDriver.click(opener);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.click(AppDriver.row((RecyclerView) dialog.findViewById(R.id.recyclerView), row));
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Sets the date picker that the view opens to today plus the days, and confirms it. */
    private static void date(View opener, int days) {
        AppDriver.click(opener);
        // The offset is from the real current date, so the dates stay relative to the day the test
        // runs: 60 and 61 days ahead for a valid request, and -1 for yesterday, which the form
        // refuses.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is what DatePickerDialog.updateDate expects, so the
        // value passes through unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Opens a new request form from the add button and fills every field the checks look at: the
     * second leave type, the second authority, a start 60 days ahead, an end 61 days ahead, and a
     * reason. Both the accepted and the refused request use it, so they carry the same dates.
     */
    private static RequestStudentLeaveActivity fillForm(MainActivity main) {
        AppDriver.click(main.findViewById(R.id.fab_add));
        RequestStudentLeaveActivity form = AppDriver.follow(main);
        choose(form.findViewById(R.id.txt_leave_type), 1);
        choose(form.findViewById(R.id.txt_higher_authority), 1);
        date(form.findViewById(R.id.txt_start_date), 60);
        date(form.findViewById(R.id.txt_end_date), 61);
        ((EditText) form.findViewById(R.id.et_reason)).setText("Cousin's wedding");
        return form;
    }

    @Test
    public void parentRequestsALeaveThenDeletesIt() {
        MainActivity main = AppDriver.loginParent("9876543210", "parent123", 0);
        RecyclerView list = AppDriver.open(main, new StudentLeaveFragment()).getView().findViewById(R.id.recyclerView);
        assertEquals("Inter-school chess tournament", text(AppDriver.row(list, 1), R.id.txt_leave_reson));
        // Row 2 has no delete icon; the leave added later at row 0 does, and the delete step
        // relies on that.
        assertEquals(View.GONE, AppDriver.row(list, 2).findViewById(R.id.img_delete).getVisibility());

        AppDriver.click(main.findViewById(R.id.fab_add));
        RequestStudentLeaveActivity form = AppDriver.follow(main);
        // Submitting the empty form first complains about the leave type.
        AppDriver.click(form.findViewById(R.id.btn_submit));
        assertEquals(form.getString(R.string.please_select_leave_type), ShadowToast.getTextOfLatestToast());
        // A start date of yesterday is refused at once with the different-date toast.
        date(form.findViewById(R.id.txt_start_date), -1);
        assertEquals(form.getString(R.string.select_diffrent_date), ShadowToast.getTextOfLatestToast());
        // Without dates picked, the request is not sent.
        choose(form.findViewById(R.id.txt_leave_type), 1);
        choose(form.findViewById(R.id.txt_higher_authority), 1);
        ((EditText) form.findViewById(R.id.et_reason)).setText("Cousin's wedding");
        // Toasts are reset so the next assertion can only match a toast raised by this submit, not
        // the one left over from the date check.
        ShadowToast.reset();
        AppDriver.click(form.findViewById(R.id.btn_submit));
        assertEquals(form.getString(R.string.select_diffrent_date), ShadowToast.getTextOfLatestToast());
        // The half-filled form is closed so that fillForm opens a new one from the list screen.
        form.finish();

        form = fillForm(main);
        assertEquals("Casual Leave", text(form.getWindow().getDecorView(), R.id.txt_leave_type));
        assertEquals("Rahul Verma", text(form.getWindow().getDecorView(), R.id.txt_higher_authority));
        AppDriver.click(form.findViewById(R.id.btn_submit));
        RequestStudentLeaveActivity sent = form;
        AppDriver.waitFor(sent::isFinishing);
        // The form finishes once the request is accepted, and the toast names the chosen
        // authority.
        assertEquals("Leave request sent to Rahul Verma", ShadowToast.getTextOfLatestToast());
        // The list grows from three rows to four, with the new leave at row 0; a start 60 days
        // ahead and an end 61 days ahead count as 2 days.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 4);
        View added = AppDriver.row(list, 0);
        assertEquals("Cousin's wedding", text(added, R.id.txt_leave_reson));
        assertEquals("Pending", text(added, R.id.txt_status));
        assertEquals("2", text(added, R.id.txt_total_days));

        form = fillForm(main);
        AppDriver.click(form.findViewById(R.id.btn_submit));
        AppDriver.waitForAlert();
        // With the same dates again, the refusal text appears in an alert's txt view, and the form
        // is then closed by hand.
        assertEquals("A leave for these dates is already requested", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt));
        form.finish();

        // The size of the leaves table is used as the new leave's id, which holds only if ids run
        // from 1 without gaps; after the delete, no row with that id may remain.
        int id = driver.server.table("leaves").size();
        AppDriver.click(added.findViewById(R.id.img_delete));
        // Delete first asks for confirmation; OK in that alert removes the leave, and the list
        // drops back to three rows.
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Leave deleted", ShadowToast.getTextOfLatestToast());
        assertNull(driver.server.find("leaves", "leave_id", id));
    }

    @Test
    public void studentSeesOwnLeavesWithoutTheAddButton() {
        MainActivity main = AppDriver.login("Student", "karan", "stud456");
        View screen = AppDriver.open(main, new StudentLeaveFragment()).getView();
        assertEquals("Casual Leave", text(AppDriver.row((RecyclerView) screen.findViewById(R.id.recyclerView), 0), R.id.txt_leave_type));
        assertEquals(View.GONE, screen.findViewById(R.id.fab_add).getVisibility());
    }
}
