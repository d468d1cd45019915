/*
 * Logs in as a teacher and opens the notices list, whose rows are read through cell once laid out.
 * The first test grants storage and runs DownloadService by hand from the intent the screen
 * recorded. It runs it twice on one instance, then against a throttled MockWebServer to watch the
 * file grow as it arrives. The second test denies storage and drives the service with no link and
 * with a missing file. It then refreshes the list after adding one notice and again after removing
 * all.
 */
package com.sylania.common.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher's notices, the attachment downloaded through DownloadService once storage may
 * be used, and the list refreshed.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesFragmentTest {

    private AppDriver driver;
    private MainActivity main;
    private NoticesFragment screen;
    private RecyclerView list;

    @Before
    public void openScreen() throws Exception {
        driver = new AppDriver();
        main = AppDriver.login("Teacher", "asha", "teach123");
        screen = AppDriver.open(main, new NoticesFragment());
        list = main.findViewById(R.id.recyclerView);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    private TextView cell(int row, int id) {
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** Answers the storage permission request as the user would. */
    private void answerPermissions(int answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The same answer is given for the two permissions of the request.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
    }

    /** What the swipe layout does when the list is pulled down. */
    private void pullToRefresh() {
        ((SwipeRefreshLayout) main.findViewById(R.id.swipe)).setRefreshing(true);
        screen.onRefresh();
    }

    @Test
    public void attachmentDownloadsOncePermitted() throws Exception {
        assertEquals("Winter vacation", cell(0, R.id.txt_title).getText().toString());
        assertEquals("15/12/2026", cell(0, R.id.txt_date).getText().toString());
        assertEquals("Staff meeting", cell(1, R.id.txt_title).getText().toString());
        // Four notices reach this teacher.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.download), cell(0, R.id.txt_attachment).getText().toString());

        AppDriver.click(cell(0, R.id.txt_attachment));
        answerPermissions(PackageManager.PERMISSION_GRANTED);

        // The service is only recorded, not run. Its FOLDER_NAME is the role, which names the
        // folder the files land in.
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals("Teacher", download.getStringExtra(DownloadService.FOLDER_NAME));
        // A second download started before the first one's answer keeps each file under its name.
        String link = download.getStringExtra(DownloadService.DOWNLOAD_LINK);
        Intent second = new Intent(download).putExtra(DownloadService.DOWNLOAD_LINK,
                link.replace("notice-winter-vacation.pdf", "notice-unit-test-papers.pdf"));
        // One instance gets start ids 1 and 2 back to back, before the first file can have
        // arrived.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).withIntent(second).startCommand(0, 2);
        File papers = new File(Environment.getExternalStorageDirectory(), "EduBox/Teacher/notice-unit-test-papers.pdf");
        AppDriver.waitFor(() -> papers.length() > 0);
        File file = new File(Environment.getExternalStorageDirectory(), "EduBox/Teacher/notice-winter-vacation.pdf");
        AppDriver.waitFor(() -> file.length() > 0);
        // The file holds the served notice, whose text includes its title.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains("Winter vacation"));
        AppDriver.waitFor(() -> "View".equals(cell(0, R.id.txt_attachment).getText().toString()));

        // A large file that comes in slowly is written while the screen goes on.
        MockWebServer slow = new MockWebServer();
        // 64 KiB sent as 4096 bytes every 100 ms takes 16 steps, about 1.6 seconds. That is long
        // enough to catch a part of the file on disk.
        slow.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024])).throttleBody(4096, 100, TimeUnit.MILLISECONDS));
        // Port 0 lets the system choose a free port on the loopback address.
        slow.start(InetAddress.getByName("127.0.0.1"), 0);
        Intent large = new Intent(download).putExtra(DownloadService.DOWNLOAD_LINK, slow.url("/files/notice-annual-day.pdf").toString());
        Robolectric.buildService(DownloadService.class, large).create().startCommand(0, 1);
        File annual = new File(Environment.getExternalStorageDirectory(), "EduBox/Teacher/notice-annual-day.pdf");
        AppDriver.waitFor(() -> annual.length() > 0);
        // A length above zero but under 65536 shows the file is written as the bytes arrive, not
        // at the end.
        assertTrue(annual.length() < 64 * 1024);
        AppDriver.waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(64 * 1024, annual.length());
        slow.shutdown();
    }

    @Test
    public void refusedDownloadsThenRefreshes() {
        AppDriver.click(cell(0, R.id.txt_attachment));
        answerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.please_allow_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedService());
        // Without a DOWNLOAD_LINK the service gives up with file_not_avail.
        Intent noLink = new Intent(main, DownloadService.class).putExtra(DownloadService.FOLDER_NAME, "Teacher");
        Robolectric.buildService(DownloadService.class, noLink).create().startCommand(0, 1);
        assertEquals(main.getString(R.string.file_not_avail), ShadowToast.getTextOfLatestToast());
        // A link the server has no file for ends in a Download failed notification and leaves no
        // file behind.
        Intent gone = new Intent(noLink).putExtra(DownloadService.DOWNLOAD_LINK, driver.server.baseUrl() + "files/gone.pdf");
        Robolectric.buildService(DownloadService.class, gone).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver.waitFor(() -> "Download failed".equals(shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "EduBox/Teacher/gone.pdf").exists());

        // A type E notice with an empty url: it comes first in the list and its attachment view is
        // hidden.
        driver.server.table("notices").add(new JsonParser().parse("{notice_id: 7, notice_type: 'E', title: 'Report cards',"
                + " description: 'Fill them in by 20 December.', date: '2026-12-17', url: ''}"));
        pullToRefresh();
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Report cards", cell(0, R.id.txt_title).getText().toString());
        assertEquals(android.view.View.GONE, cell(0, R.id.txt_attachment).getVisibility());

        // Calling remove(0) until the table is empty clears it, so the next refresh gets no
        // notices.
        while (driver.server.table("notices").size() > 0) {
            driver.server.table("notices").remove(0);
        }
        pullToRefresh();
        AppDriver.waitForText(main, main.getString(R.string.nothing_here));
        // The refresh indicator is turned off even when the answer is nothing here.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe)).isRefreshing());
    }
}
