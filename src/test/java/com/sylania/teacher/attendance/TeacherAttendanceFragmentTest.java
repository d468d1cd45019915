/*
 * Drives the teacher attendance screen through four flows. The first views a day's marks for a
 * standard, class and subject. The second takes today's marks with remarks, and the third edits a
 * past day's marks. The fourth covers once-a-day attendance without a subject, for a second
 * teacher. open logs in and waits for the attendance option before opening the fragment. flip
 * toggles a switch and answers the remark dialog that an absent mark raises, and present reads a
 * switch. mark looks up the stored row in the server's student_attendance table. Results are
 * checked both on screen and against server rows and request counts.
 */
package com.sylania.teacher.attendance;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.haibin.calendarview.CalendarView;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.give_remark.GiveRemarkDialog;
import com.sylania.teacher.attendance.add.AddAttendanceActivity;
import com.sylania.teacher.attendance.add.AddOneTimeAttendanceActivity;
import com.sylania.teacher.attendance.edit.EditAttendanceActivity;
import com.sylania.teacher.attendance.edit.EditOneTimeAttendanceActivity;
import com.google.gson.JsonObject;
import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A day's attendance of a class, taking it today and editing a past day's, by subject and once a day. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAttendanceFragmentTest {

    /**
     * Read by the tests for server state: the received requests and the attendance rows.
     */
    private AppDriver driver;
    /**
     * Set by open; the text helper and the tests read views from it, so open must run first in
     * each test.
     */
    private MainActivity main;
    /**
     * The fragment's animator: child 2 holds the nothing-here text and child 1 the day's list, so
     * the tests wait on its displayed child.
     */
    private ViewAnimator panels;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    private void open(String user, String password) {
        main = AppDriver.login("Teacher", user, password);
        // The profile, the start screen, brings the teacher's attendance option.
        AppDriver.waitFor(() -> !SylaNiaApp.getInstance().getAttendanceOption().isEmpty());
        // The fragment is opened only once the option is no longer empty, so it never starts while
        // the option is still unset.
        AppDriver.open(main, new TeacherAttendanceFragment());
        panels = main.findViewById(R.id.viewAnimator);
    }

    private String text(int id) {
        // Reads any TextView of the main activity by id; it is valid only after open.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void attendanceOfADayForASubject() {
        open("asha", "teach123");
        AppDriver.click(main.findViewById(R.id.txt_class));
        // Picking a class before a standard is refused with a toast, so the order must be
        // standard, class, subject.
        assertEquals(main.getString(R.string.please_select_standard), ShadowToast.getTextOfLatestToast());
        AppDriver.click(main.findViewById(R.id.txt_standard));
        AppDriver.choose("8th");
        AppDriver.click(main.findViewById(R.id.txt_class));
        AppDriver.choose("A");
        AppDriver.click(main.findViewById(R.id.txt_subject));
        AppDriver.choose("Maths");
        AppDriver.waitFor(() -> panels.getDisplayedChild() == 2);
        assertEquals(main.getString(R.string.nothing_here), text(R.id.txt_error));
        assertTrue(main.findViewById(R.id.fab_add).isShown());
        // A future day has nothing to take or edit: no request, and the add button hides.
        int requests = driver.server.received().size();
        AppDriver.showMonth(main.findViewById(R.id.tv_month_day), main.findViewById(R.id.calendarView),
                java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1, 1);
        assertFalse(main.findViewById(R.id.fab_add).isShown());
        assertEquals(requests, driver.server.received().size());

        AppDriver.showMonth(main.findViewById(R.id.tv_month_day), main.findViewById(R.id.calendarView), 2024, 7);
        // The test waits for any pane but the first; the day tap then waits for the list pane.
        AppDriver.waitFor(() -> panels.getDisplayedChild() != 0);
        AppDriver.tapDay(main.findViewById(R.id.calendarView), 3);
        AppDriver.waitFor(() -> panels.getDisplayedChild() == 1);
        // On 3 July 2024 for Maths there are 3 students: 2 present, 1 absent and 0 on leave. The
        // third row, Arjun Rao with roll number 3, is the absent one, shown as A.
        assertEquals("3 2 1 0", text(R.id.txt_total) + " " + text(R.id.txt_present) + " " + text(R.id.txt_absent) + " " + text(R.id.txt_leave));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals("[Arjun Rao, Roll No. : 3, A]", AppDriver.texts(AppDriver.row(list, 2)).toString());
        // The remark icon opens the remark dialog, which already holds the stored remark.
        AppDriver.click(AppDriver.row(list, 2).findViewById(R.id.img_remark));
        Dialog remark = ShadowDialog.getLatestDialog();
        assertEquals("Fever", ((TextView) remark.findViewById(R.id.et_remark)).getText().toString());
        remark.dismiss();

        // Another standard drops the class and subject of the first: a day loads nothing until
        // they are picked again.
        AppDriver.click(main.findViewById(R.id.txt_standard));
        AppDriver.choose("9th");
        // Choosing 9th clears the class and subject, so tapping day 4 must send no request; counts
        // are compared before and after.
        int before = driver.server.received().size();
        AppDriver.tapDay(main.findViewById(R.id.calendarView), 4);
        // A fixed half-second wait, because no view changes when nothing is sent, so there is
        // nothing else to wait for.
        final long settled = System.currentTimeMillis() + 500;
        AppDriver.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(before, driver.server.received().size());
    }

    /** Flips the student's switch in the grid of the screen; an absent mark asks for a remark, given or cancelled (null). */
    private static void flip(Activity screen, int row, String remark) {
        AppDriver.click(AppDriver.row(screen.findViewById(R.id.recyclerView), row).findViewById(R.id.switch_attendance));
        // The remark dialog is answered only when the latest dialog is a showing GiveRemarkDialog.
        // A flip to present, or a flip the screen refuses, raises none, and the method just
        // returns.
        if (ShadowDialog.getLatestDialog() instanceof GiveRemarkDialog && ShadowDialog.getLatestDialog().isShowing()) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (remark == null) {
                // Cancel keeps the student present, as present() then confirms for row 1 in the
                // add test.
                AppDriver.click(dialog.findViewById(R.id.txt_cancel));
            } else {
                ((EditText) dialog.findViewById(R.id.et_remark)).setText(remark);
                AppDriver.click(dialog.findViewById(R.id.txt_ok));
            }
        }
    }

    private static boolean present(Activity screen, int row) {
        // A checked switch means present, and an unchecked one means absent.
        return ((android.widget.CompoundButton) AppDriver.row(screen.findViewById(R.id.recyclerView), row).findViewById(R.id.switch_attendance)).isChecked();
    }

    /** The stored mark of the student on the day, for the subject (0: once a day). */
    private String mark(int student, String day, int subject) {
        // Scans the student's stored rows and returns the first one matching both date and
        // subject. The result is the status, a space, then the remark: for example A Fever, or P
        // followed by an empty remark. It returns null when no row exists, meaning no mark was
        // stored.
        for (JsonObject row : driver.server.where("student_attendance", "stu_id", student)) {
            if (row.get("date").getAsString().equals(day) && row.get("subject_id").getAsInt() == subject) {
                return row.get("attendance_status").getAsString() + " " + row.get("remark").getAsString();
            }
        }
        return null;
    }

    private static String today() {
        // Formats the current date in the default time zone as yyyy-MM-dd, the form the stored
        // date field is compared against.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    @Test
    public void takeTodaysAttendanceWithRemarks() {
        open("asha", "teach123");
        AppDriver.click(main.findViewById(R.id.fab_add));
        AddAttendanceActivity add = AppDriver.follow(main);
        AppDriver.click(add.findViewById(R.id.txt_standard));
        AppDriver.choose("8th");
        AppDriver.click(add.findViewById(R.id.txt_class));
        AppDriver.choose("A");
        AppDriver.waitFor(() -> ((ViewAnimator) add.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
        // Flipping before a subject is picked is refused with a toast, and the switch stays on
        // present.
        flip(add, 2, "Fever");
        assertEquals(add.getString(R.string.please_select_subject), ShadowToast.getTextOfLatestToast());
        assertTrue(present(add, 2));
        AppDriver.click(add.findViewById(R.id.txt_subject));
        AppDriver.choose("Maths");
        flip(add, 2, "Fever");
        // Once a subject is picked, the absent mark is stored before the done button is pressed,
        // as the toast shows.
        AppDriver.waitFor(() -> "Attendance added".equals(ShadowToast.getTextOfLatestToast()));
        flip(add, 1, null);
        assertTrue(present(add, 1));
        flip(add, 0, "Dentist");
        // The absences at rows 2 and 0 give an absent count of 2; row 1's cancelled flip does not
        // count.
        AppDriver.waitFor(() -> "2".equals(((TextView) add.findViewById(R.id.txt_absent)).getText().toString()));
        shadowOf(add).clickMenuItem(R.id.img_done);
        assertTrue(add.isFinishing());
        // Here row 2 is student 4, row 0 is student 1, and row 1 is student 3, for whom no mark
        // was stored; subject 1 is the Maths chosen above.
        assertEquals("A Fever", mark(4, today(), 1));
        assertEquals("A Dentist", mark(1, today(), 1));
        assertEquals(null, mark(3, today(), 1));
    }

    @Test
    public void editAPastDaysAttendance() {
        open("asha", "teach123");
        AppDriver.showMonth(main.findViewById(R.id.tv_month_day), main.findViewById(R.id.calendarView), 2024, 7);
        AppDriver.tapDay(main.findViewById(R.id.calendarView), 3);
        // For a past day the add button stays shown and opens the edit screen instead of the add
        // screen.
        assertTrue(main.findViewById(R.id.fab_add).isShown());
        AppDriver.click(main.findViewById(R.id.fab_add));
        EditAttendanceActivity edit = AppDriver.follow(main);
        AppDriver.click(edit.findViewById(R.id.txt_standard));
        AppDriver.choose("8th");
        AppDriver.click(edit.findViewById(R.id.fab_edit));
        // Pressing edit before a class is picked is refused with a toast.
        assertEquals(edit.getString(R.string.please_select_class), ShadowToast.getTextOfLatestToast());
        AppDriver.click(edit.findViewById(R.id.txt_class));
        AppDriver.choose("A");
        AppDriver.click(edit.findViewById(R.id.txt_subject));
        AppDriver.choose("Maths");
        AppDriver.waitFor(() -> ((ViewAnimator) edit.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
        // Row 2 starts absent from the stored marks, and its switch stays disabled until the edit
        // button is pressed.
        assertFalse(present(edit, 2));
        assertFalse(AppDriver.row(edit.findViewById(R.id.recyclerView), 2).findViewById(R.id.switch_attendance).isEnabled());
        AppDriver.click(edit.findViewById(R.id.fab_edit));
        // A flip from absent to present raises no remark dialog, so the null remark is never used;
        // the change is stored at once.
        flip(edit, 2, null);
        AppDriver.waitFor(() -> "Attendance updated".equals(ShadowToast.getTextOfLatestToast()));
        flip(edit, 1, "Came late");
        // Row 1 is student 3; the test polls the server for the new absence.
        AppDriver.waitFor(() -> "A Came late".equals(mark(3, "2024-07-03", 1)));
        shadowOf(edit).clickMenuItem(R.id.img_done);
        assertTrue(edit.isFinishing());
        // After the flip, subject 1 holds P with an empty remark, while the Fever remark for
        // subject 3 on the same day is untouched, so edits stay per subject.
        assertEquals("P ", mark(4, "2024-07-03", 1));
        assertEquals("A Fever", mark(4, "2024-07-03", 3));
    }

    @Test
    public void oneTimeAttendanceTakenAndEdited() {
        open("rahul", "teach456");
        // This teacher's screen hides the subject row, and the add button opens the once-a-day
        // screen.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.ll_subject).getVisibility());
        AppDriver.click(main.findViewById(R.id.fab_add));
        AddOneTimeAttendanceActivity add = AppDriver.follow(main);
        // Pressing done with nothing picked asks for the standard first.
        shadowOf(add).clickMenuItem(R.id.img_done);
        assertEquals(add.getString(R.string.please_select_standard), ShadowToast.getTextOfLatestToast());
        AppDriver.click(add.findViewById(R.id.txt_standard));
        AppDriver.choose("9th");
        AppDriver.click(add.findViewById(R.id.txt_class));
        AppDriver.choose("A");
        AppDriver.waitFor(() -> ((ViewAnimator) add.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
        flip(add, 0, "Chess tournament");
        // Subject 0 holds once-a-day marks; row 0 of 9th A is student 2, and the test waits for
        // that row to be stored.
        AppDriver.waitFor(() -> mark(2, today(), 0) != null);
        shadowOf(add).clickMenuItem(R.id.img_done);
        assertEquals("A Chess tournament", mark(2, today(), 0));

        AppDriver.showMonth(main.findViewById(R.id.tv_month_day), main.findViewById(R.id.calendarView), 2024, 7);
        // 5 July 2024 is a past day, so the add button opens the once-a-day edit screen.
        AppDriver.tapDay(main.findViewById(R.id.calendarView), 5);
        AppDriver.click(main.findViewById(R.id.fab_add));
        EditOneTimeAttendanceActivity edit = AppDriver.follow(main);
        AppDriver.click(edit.findViewById(R.id.txt_standard));
        AppDriver.choose("9th");
        AppDriver.click(edit.findViewById(R.id.txt_class));
        AppDriver.choose("A");
        AppDriver.waitFor(() -> ((ViewAnimator) edit.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
        // Row 0 starts absent on that day; after the flip it is stored as P with an empty remark.
        assertFalse(present(edit, 0));
        AppDriver.click(edit.findViewById(R.id.fab_edit));
        flip(edit, 0, null);
        AppDriver.waitFor(() -> "P ".equals(mark(2, "2024-07-05", 0)));
    }
}
