/*
 * Logs each role in through AppDriver, with a SchoolServer started for every test, and walks
 * MainActivity's navigation drawer. tapEveryEntry takes alternating title resources and fragment
 * classes. It checks the drawer's entry count and each title in order, then taps each entry that
 * has a class and waits until that fragment is resumed in R.id.frame with the drawer shut. A
 * parent first passes through the child picker. The logout test checks that cancelling keeps the
 * app's credential and the server's device_token, and that confirming clears both and returns to
 * LoginActivity.
 */
package com.sylania;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylania.admin.admin_report.AdminReportsFragment;
import com.sylania.admin.chat.AdminChatMainFragment;
import com.sylania.admin.dashboard.AdminDashboardFragment;
import com.sylania.admin.fee.AdminFeeFragment;
import com.sylania.admin.gallery.AdminGalleryListFragment;
import com.sylania.admin.notice.AdminNoticeBoardsFragment;
import com.sylania.admin.time_table.AdminTimeTableFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.change_password.ChangePasswordFragment;
import com.sylania.common.notice.NoticesFragment;
import com.sylania.common.notification.NotificationFragment;
import com.sylania.login.LoginActivity;
import com.sylania.parent.chat.ParentChatFragment;
import com.sylania.parent.get_child.ParentsChildActivity;
import com.sylania.parent.grievance.ParentGrievanceFragment;
import com.sylania.student.attendance.StudentAttendanceFragment;
import com.sylania.student.exam.StudentExamFragment;
import com.sylania.student.gallery.StudentGalleryListFragment;
import com.sylania.student.homework.StudentHomeWorkFragment;
import com.sylania.student.jee_neet.StudentJNUnitTestFragment;
import com.sylania.student.leave.StudentLeaveFragment;
import com.sylania.student.profile.StudentProfileFragment;
import com.sylania.student.syllabus.StudentSyllabusFragment;
import com.sylania.student.unit_test.StudentUnitTestFragment;
import com.sylania.teacher.attendance.TeacherAttendanceFragment;
import com.sylania.teacher.chat.TeacherChatFragment;
import com.sylania.teacher.event.EventsFragment;
import com.sylania.teacher.exam.TeacherExamFragment;
import com.sylania.teacher.exam.exam_list.TeacherExamListFragment;
import com.sylania.teacher.gallery.TeacherGalleryListFragment;
import com.sylania.teacher.homework.TeacherHomeWorkFragment;
import com.sylania.teacher.jee_neet.TeacherJNUnitTestFragment;
import com.sylania.teacher.leave.TeacherLeaveFragment;
import com.sylania.teacher.parent_contact.ParentContactFragment;
import com.sylania.teacher.profile.TeacherProfileFragment;
import com.sylania.teacher.salary_history.TeacherSalaryHistoryFragment;
import com.sylania.teacher.syllabus.TeacherSyllabusFragment;
import com.sylania.teacher.unit_test.TeacherUnitTestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer shows the role's entries and opens each entry's screen; logout asks
 * first, then signs out at the server and goes back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh driver per test, whose constructor starts the server.
     */
    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        // Runs before each test so every login talks to a newly started server.
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        // Stops the server after each test so none carries over into the next.
        driver.stop();
    }

    /**
     * Taps the toolbar's menu icon and waits for the drawer; Robolectric draws no frames, so the
     * drawer's slide is moved on as a frame would.
     */
    private static void openDrawer(MainActivity main) {
        // The navigation icon is found by type among the toolbar's children, and every ImageButton
        // child is clicked.
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                AppDriver.click(toolbar.getChildAt(i));
            }
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // waitFor idles the looper between passes, and each computeScroll call advances the
        // drawer's settle animation by one step until it reports open.
        AppDriver.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    /** The drawer's row at the position, scrolled into view. */
    private static View entry(MainActivity main, int position) {
        // Rows off screen have no view holder, so the list is scrolled first and then awaited
        // until it has laid the row out.
        RecyclerView list = main.findViewById(R.id.recyclerview);
        list.scrollToPosition(position);
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Checks the entries' titles, then taps each entry (title string, screen class) and waits for
     * its screen.
     */
    private static void tapEveryEntry(MainActivity main, Object... entries) {
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // Entries come in pairs, so the teacher's 34 arguments must match 17 rows in the drawer,
        // with the pairs in the drawer's order.
        assertEquals(entries.length / 2, list.getAdapter().getItemCount());
        for (int i = 0; i < entries.length; i += 2) {
            // Opened anew each pass, because a tapped entry closes the drawer before the next pass
            // starts.
            openDrawer(main);
            View row = entry(main, i / 2);
            assertEquals(main.getString((Integer) entries[i]), ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
            // A null class checks only the title and leaves the drawer open, so the next pass's
            // openDrawer finds it already open.
            if (entries[i + 1] == null) {
                continue;
            }
            AppDriver.click(row);
            Class<?> screen = (Class<?>) entries[i + 1];
            DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
            // isDrawerVisible stays true while the drawer is still sliding, so this waits for the
            // slide to finish as well as for the fragment to be resumed.
            AppDriver.waitFor(() -> {
                drawer.computeScroll();
                Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame);
                return screen.isInstance(shown) && shown.isResumed() && !drawer.isDrawerVisible(GravityCompat.START);
            });
        }
    }

    @Test
    public void teacherDrawerOpensEachScreen() {
        // These credentials must match a teacher known to SchoolServer, or login stays on the
        // login screen and follow fails.
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        tapEveryEntry(main, R.string.profile, TeacherProfileFragment.class, R.string.attendance, TeacherAttendanceFragment.class,
                R.string.homework, TeacherHomeWorkFragment.class, R.string.syllabus, TeacherSyllabusFragment.class,
                R.string.leave, TeacherLeaveFragment.class, R.string.unit_test, TeacherUnitTestFragment.class,
                R.string.exams, TeacherExamListFragment.class, R.string.upload_exam_result, TeacherExamFragment.class,
                R.string.jee_neet_unit_test, TeacherJNUnitTestFragment.class, R.string.events, EventsFragment.class,
                R.string.notices, NoticesFragment.class, R.string.notifications, NotificationFragment.class,
                R.string.gallery, TeacherGalleryListFragment.class, R.string.discussion, TeacherChatFragment.class,
                R.string.salary_history, TeacherSalaryHistoryFragment.class, R.string.parent_contact, ParentContactFragment.class,
                R.string.change_password, ChangePasswordFragment.class);
    }

    @Test
    public void studentDrawerOpensEachScreen() {
        MainActivity main = AppDriver.login("Student", "riya", "stud123");
        tapEveryEntry(main, R.string.profile, StudentProfileFragment.class, R.string.attendance, StudentAttendanceFragment.class,
                R.string.homework, StudentHomeWorkFragment.class, R.string.syllabus, StudentSyllabusFragment.class,
                R.string.leave, StudentLeaveFragment.class, R.string.unit_test, StudentUnitTestFragment.class,
                R.string.exams, StudentExamFragment.class, R.string.jee_neet_unit_test, StudentJNUnitTestFragment.class,
                R.string.events, EventsFragment.class, R.string.notices, NoticesFragment.class,
                R.string.notifications, NotificationFragment.class, R.string.gallery, StudentGalleryListFragment.class,
                R.string.change_password, ChangePasswordFragment.class);
    }

    @Test
    public void parentDrawerAddsChildGrievanceAndDiscussion() {
        // A parent's login opens the child picker instead of MainActivity, so the first child is
        // chosen and confirmed with the done menu item.
        ParentsChildActivity picker = AppDriver.login("Parent", "9876543210", "parent123");
        RecyclerView children = picker.findViewById(R.id.recyclerView);
        // The children's list fills from the server's answer, so the first row is awaited before
        // it is tapped.
        AppDriver.waitFor(() -> children.findViewHolderForAdapterPosition(0) != null);
        AppDriver.click(children.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(picker).clickMenuItem(R.id.img_done);
        MainActivity main = AppDriver.follow(picker);
        // Of the 16 entries only profile, grievance and discussion are tapped here; the rest check
        // only their titles.
        tapEveryEntry(main, R.string.change_child, null, R.string.profile, StudentProfileFragment.class,
                R.string.attendance, null, R.string.homework, null, R.string.syllabus, null, R.string.leave, null,
                R.string.unit_test, null, R.string.exams, null, R.string.jee_neet_unit_test, null, R.string.events, null,
                R.string.notices, null, R.string.notifications, null, R.string.grievance, ParentGrievanceFragment.class,
                R.string.gallery, null, R.string.discussion, ParentChatFragment.class, R.string.change_password, null);
        // The last entry, change_password, has a null class, so the drawer is still open and the
        // change_child row at position 0 can be tapped.
        AppDriver.click(entry(main, 0));
        assertTrue(AppDriver.follow(main) instanceof ParentsChildActivity);
    }

    @Test
    public void adminDrawerOpensEachScreen() {
        MainActivity main = AppDriver.login("Admin", "admin", "admin123");
        tapEveryEntry(main, R.string.dashboard, AdminDashboardFragment.class, R.string.report_download, AdminReportsFragment.class,
                R.string.events, EventsFragment.class, R.string.notice_board, AdminNoticeBoardsFragment.class,
                R.string.time_table, AdminTimeTableFragment.class, R.string.gallery, AdminGalleryListFragment.class,
                R.string.discussion, AdminChatMainFragment.class, R.string.fees, AdminFeeFragment.class,
                R.string.change_password, ChangePasswordFragment.class);
    }

    @Test
    public void logoutAsksThenSignsOutAtTheServer() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        openDrawer(main);
        AppDriver.click(main.findViewById(R.id.txt_logout));
        // Cancel must close the dialog and leave both the app's credential and the server's
        // device_token in place.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(SylaNiaApp.getInstance().getCredential());
        // The server's users record with uid 2 still holds the device_token it got at login.
        assertTrue(driver.server.find("users", "uid", 2).has("device_token"));

        openDrawer(main);
        AppDriver.click(main.findViewById(R.id.txt_logout));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
        // Confirming must open LoginActivity and finish MainActivity, clearing the credential in
        // the app and the device_token on the server.
        assertTrue(AppDriver.follow(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertNull(SylaNiaApp.getInstance().getCredential());
        assertFalse(driver.server.find("users", "uid", 2).has("device_token"));
    }
}
