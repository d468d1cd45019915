/*
 * Covers the teacher's own leaves and the students' leave requests. Before each test it logs in,
 * opens the leave fragment, and waits for the animator's child 1 with the list of the teacher's
 * two leaves. The first test checks the form's leave-type message and a refusal when the request
 * names the teacher's own account. It then sends the request to another authority, checks the
 * stored leave row, and deletes it. The second test approves one student request and rejects
 * another with a remark, checking the rows on screen and in the stored leaves.
 */
package com.sylania.teacher.leave;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.leave.add.RequestTeacherLeaveActivity;
import com.sylania.teacher.leave.students_leave.StudentsLeaveForTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The teacher's own leaves, a leave request and its deletion, and the students' requests answered. */
@RunWith(RobolectricTestRunner.class)
public class TeacherLeaveFragmentTest {

    /**
     * Made in the setup and stopped after each test; its server gives the stored leaves rows.
     */
    private AppDriver driver;
    private MainActivity main;
    /**
     * The teacher's own leave list, found once the fragment is open.
     */
    private RecyclerView list;

    @Before
    public void openLeaves() throws Exception {
        driver = new AppDriver();
        main = AppDriver.login("Teacher", "asha", "teach123");
        AppDriver.open(main, new TeacherLeaveFragment());
        list = main.findViewById(R.id.recyclerView);
        // Waiting for child 1 means the teacher's leaves have loaded before any test reads the
        // list.
        AppDriver.waitFor(() -> ((ViewAnimator) main.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    @Test
    public void requestALeaveThenDeleteIt() {
        assertEquals(2, list.getAdapter().getItemCount());
        // The teacher's first existing leave shows no delete icon.
        assertFalse(AppDriver.row(list, 0).findViewById(R.id.img_delete).isShown());
        AppDriver.click(main.findViewById(R.id.fab_request_leave));
        RequestTeacherLeaveActivity request = AppDriver.follow(main);
        // An empty form stops at the first check, which asks for the leave type.
        AppDriver.click(request.findViewById(R.id.btn_submit));
        assertEquals(request.getString(R.string.please_select_leave_type), ShadowToast.getTextOfLatestToast());
        AppDriver.click(request.findViewById(R.id.txt_leave_type));
        AppDriver.choose("Casual Leave");
        AppDriver.click(request.findViewById(R.id.txt_higher_authority));
        AppDriver.choose("Asha Mehta (Head of Department)");
        Calendar day = Calendar.getInstance();
        // The leave starts ten days from today and ends the day after, so it covers two days
        // counted inclusively.
        day.add(Calendar.DATE, 10);
        AppDriver.pickDate(request.findViewById(R.id.txt_start_date), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        day.add(Calendar.DATE, 1);
        AppDriver.pickDate(request.findViewById(R.id.txt_end_date), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        ((EditText) request.findViewById(R.id.et_reason)).setText("Workshop on new syllabus");
        AppDriver.click(request.findViewById(R.id.btn_submit));
        // The stand-in refuses a request sent to oneself, and the screen shows its message.
        Dialog refusal = AppDriver.waitForAlert();
        // The refusal's text arrives after the alert opens, so the test waits until it contains
        // "yourself".
        AppDriver.waitFor(() -> ((TextView) refusal.findViewById(R.id.txt)).getText().toString().contains("yourself"));
        AppDriver.click(refusal.findViewById(R.id.txt_ok));
        AppDriver.click(request.findViewById(R.id.txt_higher_authority));
        // The same form is sent again, this time to another authority, and that request is
        // accepted.
        AppDriver.choose("Office Admin (Principal)");
        AppDriver.click(request.findViewById(R.id.btn_submit));
        AppDriver.waitFor(request::isFinishing);

        JsonObject leave = driver.server.find("leaves", "leave_id", 10);
        // The stored leave, id 10, reads user type T, user 1, Casual Leave, 2 days and Pending;
        // the two days are the start and end dates both counted.
        assertEquals("T 1 Casual Leave 2 Pending", leave.get("user_type").getAsString() + " " + leave.get("user_id") + " "
                + leave.get("leave_type").getAsString() + " " + leave.get("total_days") + " " + leave.get("status").getAsString());
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The new request tops the list, and it can be deleted while it is pending.
        assertTrue(AppDriver.texts(AppDriver.row(list, 0)).contains("Workshop on new syllabus"));
        AppDriver.click(AppDriver.row(list, 0).findViewById(R.id.img_delete));
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNull(driver.server.find("leaves", "leave_id", 10));
    }

    @Test
    public void answerTheStudentsLeaveRequests() {
        AppDriver.click(main.findViewById(R.id.fab_approve_leave));
        StudentsLeaveForTeacherActivity requests = AppDriver.follow(main);
        RecyclerView rows = requests.findViewById(R.id.recyclerView);
        // The requests load after the screen opens, so the adapter is awaited before the count is
        // read.
        AppDriver.waitFor(() -> rows.getAdapter() != null);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(AppDriver.row(rows, 0)).contains("Dentist appointment"));
        // The third request (index 2) has no accept icon.
        assertFalse(AppDriver.row(rows, 2).findViewById(R.id.img_accept).isShown());

        AppDriver.click(AppDriver.row(rows, 0).findViewById(R.id.img_accept));
        // Accepting row 0 updates leave 5, and the test waits until its stored status reads
        // Approved.
        AppDriver.waitFor(() -> "Approved".equals(driver.server.find("leaves", "leave_id", 5).get("status").getAsString()));
        AppDriver.click(AppDriver.row(rows, 1).findViewById(R.id.img_reject));
        Dialog remark = ShadowDialog.getLatestDialog();
        // Confirming the reject dialog with an empty remark is refused with the "please enter
        // remark" toast.
        AppDriver.click(remark.findViewById(R.id.txt_ok));
        assertEquals(requests.getString(R.string.please_enter_remark), ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.et_remark)).setText("Unit tests that week");
        AppDriver.click(remark.findViewById(R.id.txt_ok));
        AppDriver.waitFor(() -> AppDriver.texts(AppDriver.row(rows, 1)).contains("Rejected"));
        // The rejected row shows its remark after "- ", and row 0 still shows Approved.
        assertTrue(AppDriver.texts(AppDriver.row(rows, 1)).contains("- Unit tests that week"));
        assertTrue(AppDriver.texts(AppDriver.row(rows, 0)).contains("Approved"));
        // Row 1 was leave 2, which is stored as Rejected.
        assertEquals("Rejected", driver.server.find("leaves", "leave_id", 2).get("status").getAsString());
    }
}
