package com.sylania;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.launcher.SplashActivity;
import com.sylania.login.LoginActivity;
import com.sylania.parent.get_child.ParentsChildActivity;
import com.sylania.service.DownloadService;
import com.sylania.stub.SchoolServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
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

    /** The text of the view with the id below the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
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

    /**
     * Makes FileProvider forget the file roots it keeps from an earlier test: each test has an
     * external storage folder of its own, and SylaNiaApp.openFile shares files through FileProvider.
     */
    public static void forgetFileRoots() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** The row of the list at the position, once the list holds it and has laid it out. */
    public static View row(final RecyclerView list, final int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the row at the position of the app's list dialog shown last (standard, class, subject,
     * fee type, bank...) once its list is there, or keeps the preselected row for -1, and confirms.
     */
    public static void choose(int row) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        row(list, 0);
        if (row >= 0) {
            click(row(list, row));
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the view that opens a picker dialog and chooses its row. */
    public static void pick(View picker, int row) {
        click(picker);
        choose(row);
    }

    /** In the picker dialog shown last, taps the row with the text, then the dialog's positive button. */
    public static void choose(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && rowWithText(text) != null);
        click(rowWithText(text));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static View rowWithText(String text) {
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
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
        final int shown = ShadowToast.shownToastCount();
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // The file is written on a thread of its own; the outcome's toast follows "Download Started".
        waitFor(() -> ShadowToast.shownToastCount() > shown + 1);
        return file;
    }

    /** Touches the view at the point (in its own pixels) as a finger would, then idles the looper. */
    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the month on the calendar as a user does: the month title opens the year picker, its arrows reach the year, a tap picks the month. */
    public static void showMonth(View monthTitle, CalendarView calendar, int year, int month) {
        waitFor(() -> calendar.getWidth() > 0);
        float header = 44 * calendar.getResources().getDisplayMetrics().density;
        click(monthTitle);
        for (int y = ReflectionHelpers.<Integer>getField(calendar, "shownYear"); y != year; y += year > y ? 1 : -1) {
            tap(calendar, year > y ? calendar.getWidth() - header / 2 : header / 2, header / 2);
        }
        tap(calendar, ((month - 1) % 3 + 0.5f) * calendar.getWidth() / 3,
                header + ((month - 1) / 3 + 0.5f) * (calendar.getHeight() - header) / 4);
    }

    /** Taps the day of the month on show. */
    public static void tapDay(CalendarView calendar, int day) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(ReflectionHelpers.<Integer>getField(calendar, "shownYear"),
                ReflectionHelpers.<Integer>getField(calendar, "shownMonth") - 1, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float top = 72 * calendar.getResources().getDisplayMetrics().density;
        tap(calendar, (cell % 7 + 0.5f) * calendar.getWidth() / 7, top + (cell / 7 + 0.5f) * (calendar.getHeight() - top) / 6);
    }

    /**
     * Picks the day on the screen's calendar (calendarView under its month title tv_month_day):
     * the month first, whose answer from the server comes before the day is tapped.
     */
    public static void pickDay(View screen, int year, int month, int day) {
        CalendarView calendar = screen.findViewById(R.id.calendarView);
        showMonth(screen.findViewById(R.id.tv_month_day), calendar, year, month);
        final long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        tapDay(calendar, day);
    }

    /** In the file or image picker that the screen started, taps the file, and hands the choice back to the screen. */
    public static void pickFile(Activity from, String name) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity picker;
        try {
            picker = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
                    .asSubclass(Activity.class), request).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(name + "\n")) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the date field and sets the day in the date picker it opens (the month counted from 0, as the picker does). */
    public static void pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Logs a parent in and picks the child of the row in ParentsChildActivity, as the done button does. */
    public static MainActivity loginParent(String mobileNo, String password, int child) {
        ParentsChildActivity picker = login("Parent", mobileNo, password);
        click(row((RecyclerView) picker.findViewById(R.id.recyclerView), child));
        shadowOf(picker).clickMenuItem(R.id.img_done);
        return follow(picker);
    }
}
