/*
 * Builds MyFirebaseMessagingService for each push and hands it a RemoteMessage whose data holds
 * only type. It then reads the last notification posted and the intent saved in its content
 * PendingIntent. Signed in, that intent names MainActivity; signed out, it names SplashActivity,
 * from which loginFrom goes on to LoginActivity and logs in. route then sends more types to the
 * running MainActivity through newIntent and waits for each expected fragment. For the parent, the
 * child picker sits between login and MainActivity.
 */
package com.sylania.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.common.notice.NoticesFragment;
import com.sylania.launcher.SplashActivity;
import com.sylania.login.LoginActivity;
import com.sylania.parent.get_child.ParentsChildActivity;
import com.sylania.student.exam.StudentExamFragment;
import com.sylania.student.fee_history.StudentFeesFragment;
import com.sylania.student.leave.StudentLeaveFragment;
import com.sylania.student.unit_test.StudentUnitTestFragment;
import com.sylania.teacher.event.EventsFragment;
import com.sylania.teacher.exam.exam_list.TeacherExamListFragment;
import com.sylania.teacher.leave.TeacherLeaveFragment;
import com.sylania.teacher.salary_history.TeacherSalaryHistoryFragment;
import com.sylania.teacher.unit_test.TeacherUnitTestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message becomes a notification that opens MainActivity (signed in) or the start
 * (signed out) with the message's type, and MainActivity opens the type's screen for the role, for
 * a parent once the child is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** Delivers the message to the service and gives back the notification it posts. */
    private Notification receive(String type, RemoteMessage.Notification shown) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", type), shown));
        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last one posted is the notification of this message.
        return posted.get(posted.size() - 1);
    }

    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Delivers each type to the running MainActivity and checks the screen it opens. */
    private static void route(ActivityController<MainActivity> main, Object... typesAndScreens) {
        for (int i = 0; i < typesAndScreens.length; i += 2) {
            // newIntent delivers the type to the activity already running, not to a new one.
            main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("type", (String) typesAndScreens[i]));
            Class<?> screen = (Class<?>) typesAndScreens[i + 1];
            AppDriver.waitFor(() -> {
                Fragment shown = main.get().getSupportFragmentManager().findFragmentById(R.id.frame);
                // Checking isResumed waits until the fragment transaction has gone through, not
                // only until the fragment was added.
                return screen.isInstance(shown) && shown.isResumed();
            });
        }
    }

    /** Opens the notification's start, which leads to login, and logs in there as the role of the item. */
    private static Intent loginFrom(Intent opened, int role, String userName, String password) {
        LoginActivity login = AppDriver.follow(Robolectric.buildActivity(SplashActivity.class, opened).setup().get());
        AppDriver.click(login.findViewById(R.id.rl_user_type));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, role, role);
        // The role index is the position in the user type list. Draining the looper lets the item
        // click's handler run before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        AppDriver.click(login.findViewById(R.id.btn_login));
        // The next activity starts asynchronously, so the test waits for the recorded start.
        AppDriver.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void signedInTeacherGoesStraightToTheTypesScreen() {
        AppDriver.login("Teacher", "asha", "teach123");
        Notification notification = receive("Leave", new RemoteMessage.Notification("Leave approved", "Your leave on 21/12/2026 was approved."));
        assertEquals("Leave approved", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your leave on 21/12/2026 was approved.", notification.extras.getString(Notification.EXTRA_TEXT));
        // Without a notification part, the type is still put into the saved intent.
        assertEquals("Exam", opened(receive("Exam", null)).getStringExtra("type"));
        Intent intent = opened(notification);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Leave", intent.getStringExtra("type"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Types are routed in order, and TimeTable and Fee are expected to show the teacher's exam
        // list.
        route(main, "Leave", TeacherLeaveFragment.class, "Exam", TeacherExamListFragment.class, "Event", EventsFragment.class,
                "UnitTest", TeacherUnitTestFragment.class, "Salary", TeacherSalaryHistoryFragment.class,
                "Notice", NoticesFragment.class, "TimeTable", TeacherExamListFragment.class, "Fee", TeacherExamListFragment.class);
    }

    @Test
    public void signedOutStudentGoesThroughTheStartAndLogin() {
        Notification notification = receive("Fee", null);
        // Without a notification part, the title falls back to the app's name.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        Intent intent = opened(notification);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        Intent next = loginFrom(intent, 0, "riya", "stud123");
        // The type survives the splash and login to reach the intent that opens MainActivity.
        assertEquals("Fee", next.getStringExtra("type"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // For a student, TimeTable is expected to show the exam screen and Salary the notices.
        route(main, "Fee", StudentFeesFragment.class, "Exam", StudentExamFragment.class, "Leave", StudentLeaveFragment.class,
                "UnitTest", StudentUnitTestFragment.class, "TimeTable", StudentExamFragment.class, "Event", EventsFragment.class,
                "Notice", NoticesFragment.class, "Salary", NoticesFragment.class);
    }

    @Test
    public void signedOutParentPicksAChildThenSeesTheEvent() {
        // Role index 2 is used with a parent's login, whose next screen is the child picker.
        ParentsChildActivity picker = Robolectric.buildActivity(ParentsChildActivity.class,
                loginFrom(opened(receive("Event", null)), 2, "9876543210", "parent123")).setup().get();
        AppDriver.click(AppDriver.row((RecyclerView) picker.findViewById(R.id.recyclerView), 0));
        // The first child is selected, then the done item leads on to MainActivity, which opens
        // EventsFragment for the Event type.
        shadowOf(picker).clickMenuItem(R.id.img_done);
        MainActivity main = AppDriver.follow(picker);
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof EventsFragment);
    }
}
