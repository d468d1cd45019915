/*
 * Logs in with a given role, opens the notifications list and reads its rows through rows, which
 * waits for an exact row count. A row is added to the server's notifications table, and a pull
 * must bring it in at the top and stop the refresh indicator. Moving every row to uid 9 leaves the
 * student with nothing here.
 */
package com.sylania.common.notification;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The user's notifications and those of the user's kind, newest first, refreshed by a pull.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    private AppDriver driver;
    private MainActivity main;
    private NotificationFragment screen;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    private void open(String role, String user, String password) {
        main = AppDriver.login(role, user, password);
        screen = AppDriver.open(main, new NotificationFragment());
    }

    /** The texts of the list's rows once it shows the given count. */
    private List<String> rows(int count) {
        // Each row gives three texts, title, date and message, so a count of 2 yields six.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(count - 1) != null);
        return AppDriver.texts(list);
    }

    private void pullToRefresh() {
        ((SwipeRefreshLayout) main.findViewById(R.id.swipe)).setRefreshing(true);
        screen.onRefresh();
    }

    @Test
    public void teacherSeesOwnAndStaffNotificationsAndRefreshes() {
        open("Teacher", "asha", "teach123");
        assertEquals(List.of("Staff meeting", "14/12/2026", "Staff meeting on 21 December at 3 pm.",
                "Leave approved", "20/10/2026", "Your earned leave from 26/10/2026 to 30/10/2026 was approved."), rows(2));

        // uid 2 and type E match the signed-in teacher, and as the latest created row it must come
        // first.
        driver.server.table("notifications").add(new JsonParser().parse("{notification_id: 7, uid: 2, user_type: 'E',"
                + " title: 'Salary credited', message: 'November salary credited.', created_at: '2026-12-17 18:00:00'}"));
        pullToRefresh();
        assertEquals("Salary credited", rows(3).get(0));
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe)).isRefreshing());
    }

    @Test
    public void studentSeesStudentsNotificationsOrNothingHere() {
        open("Student", "riya", "stud123");
        List<String> texts = rows(2);
        assertEquals("Winter vacation", texts.get(0));
        // Index 3 is the title of the second row.
        assertEquals("Leave approved", texts.get(3));

        // Every row is moved to uid 9, and the check below needs this to leave the student none.
        driver.server.table("notifications").getAsJsonArray().forEach(row -> row.getAsJsonObject().addProperty("uid", 9));
        pullToRefresh();
        AppDriver.waitForText(main, main.getString(R.string.nothing_here));
    }
}
