package com.sylania;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.login.LoginActivity;
import com.sylania.launcher.SplashActivity;
import com.sylania.parent.get_child.ParentsChildActivity;
import com.sylania.service.DownloadService;
import com.sylania.stub.SchoolServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app from its start as a user would, against the stand-in school server: starts the
 * server, launches SplashActivity, logs in through LoginActivity's own form, opens screens, and
 * runs the main looper until the server's answer is on the screen.
 */
public class AppDriver {

    public final SchoolServer server;

    public AppDriver() throws IOException {
        server = SchoolServer.start();
    }

    public void stop() throws IOException {
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 15 seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("The screen did not get there in time");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the view as a user would, then lets the main looper run: ButterKnife takes no second
     * tap until the first one's turn of the looper is over.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, and starts that one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(final Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> next = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(next, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app as its launcher does and follows it to the screen it opens. */
    public static <T extends Activity> T start() {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /**
     * Logs in through LoginActivity's form: the role from the user-type dialog, the user name and
     * the password, then the login button. Gives back the login screen, which a test follows to
     * the next screen (or checks the refusal on).
     */
    public static LoginActivity submitLogin(String role, String userName, String password) {
        LoginActivity login = start();
        if (role != null) {
            click(login.findViewById(R.id.rl_user_type));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String[] roles = {"Student", "Teacher", "Parent", "Admin"};
            int item = Arrays.asList(roles).indexOf(role);
            dialog.getListView().performItemClick(null, item, item);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    /** Logs in and gives back the screen that the login opens (MainActivity, or a parent's child picker). */
    public static <T extends Activity> T login(String role, String userName, String password) {
        return follow(submitLogin(role, userName, password));
    }

    /** Opens a screen in MainActivity as the drawer does. */
    public static <T extends Fragment> T open(MainActivity main, T fragment) {
        main.LoadFragment(fragment);
        waitFor(() -> fragment.isResumed());
        return fragment;
    }

    /** The texts shown in the view and below it. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Waits until the activity's window shows the text. */
    public static void waitForText(final Activity activity, final String text) {
        waitFor(() -> String.join("\n", texts(activity.getWindow().getDecorView())).contains(text));
    }

    /** The app's alert (AlertViewDialog) shown last, once it is there. */
    public static AlertViewDialog waitForAlert() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertViewDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertViewDialog) ShadowDialog.getLatestDialog();
    }

    /** The row of the list at the position, once the list holds it and has laid it out. */
    public static View row(final RecyclerView list, final int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs the download that the screen has just started (DownloadService, started only) and
     * gives back the file once it is written under EduBox/<folder>/.
     */
    public static File download() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null) {
            throw new AssertionError("No download was started");
        }
        String link = intent.getStringExtra(DownloadService.DOWNLOAD_LINK);
        final File file = new File(Environment.getExternalStorageDirectory(), "EduBox/"
                + intent.getStringExtra(DownloadService.FOLDER_NAME) + "/" + link.substring(link.lastIndexOf('/') + 1));
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        waitFor(() -> file.length() > 0);
        return file;
    }
    /** Touches the view at the point (in its own pixels) as a finger would, then idles the looper. */
    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a day of this or an earlier year on a calendar screen (tv_month_day over the
     * calendarView) as a user does: the month label opens the year picker and shows its year, the
     * picker's left arrow goes back to the year, a tap picks the month and another the day.
     */
    public static void pickDay(View screen, int year, int month, int day) {
        CalendarView calendar = screen.findViewById(R.id.calendarView);
        float density = calendar.getResources().getDisplayMetrics().density;
        float header = 44 * density;
        TextView label = screen.findViewById(R.id.tv_month_day);
        click(label);
        while (Integer.parseInt(label.getText().toString()) > year) {
            tap(calendar, header / 2, header / 2);
        }
        float cellHeight = (calendar.getHeight() - header) / 4f;
        tap(calendar, ((month - 1) % 3 + 0.5f) * calendar.getWidth() / 3f, header + ((month - 1) / 3 + 0.5f) * cellHeight);
        // The month's first pick asks the server too: its answer comes before the day is picked.
        final long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY + day - 1;
        float top = header + 28 * density;
        tap(calendar, (cell % 7 + 0.5f) * calendar.getWidth() / 7f, top + (cell / 7 + 0.5f) * (calendar.getHeight() - top) / 6f);
    }

    /** Logs a parent in and picks the child of the row in ParentsChildActivity, as the done button does. */
    public static MainActivity loginParent(String mobileNo, String password, int child) {
        ParentsChildActivity picker = login("Parent", mobileNo, password);
        click(row((RecyclerView) picker.findViewById(R.id.recyclerView), child));
        shadowOf(picker).clickMenuItem(R.id.img_done);
        return follow(picker);
    }
}
