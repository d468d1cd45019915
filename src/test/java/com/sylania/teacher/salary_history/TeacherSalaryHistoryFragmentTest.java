/*
 * Signs a teacher in, opens the salary history, checks its three months and then asks for the slip
 * of the second month twice. With storage refused, the fragment only shows a toast and starts
 * nothing. With storage allowed, it starts DownloadService with the slip's link; the test runs
 * that service by hand and reads back the saved file.
 */
package com.sylania.teacher.salary_history;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's salary history, and a month's salary slip downloaded once storage is allowed. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSalaryHistoryFragmentTest {

    /**
     * The same pair of permissions is granted to the shadow application and passed to
     * onRequestPermissionsResult, so both see one list.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    @Test
    public void salarySlipOfAMonthIsDownloaded() throws Exception {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        TeacherSalaryHistoryFragment history = AppDriver.open(main, new TeacherSalaryHistoryFragment());
        RecyclerView months = history.getView().findViewById(R.id.recyclerView);
        List<String> november = AppDriver.texts(AppDriver.row(months, 0));
        // Row 0 is November 2026, and the 25 and 44800 are read straight from its texts.
        assertTrue(november.toString(), november.contains("November,2026") && november.contains("25") && november.contains("44800"));
        assertTrue(AppDriver.texts(AppDriver.row(months, 1)).contains("October,2026"));
        assertEquals(3, months.getAdapter().getItemCount());

        // Refused storage: nothing is fetched.
        AppDriver.click(AppDriver.row(months, 1).findViewById(R.id.img_attachment));
        // The fragment is called directly with request code 2 and both permissions denied, as the
        // system would call it after a refusal.
        history.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.please_allow_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedService());

        AppDriver.click(AppDriver.row(months, 1).findViewById(R.id.img_attachment));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The permissions are granted in the shadow first, so any check the fragment makes after
        // the result also sees them as granted.
        history.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.waitFor(() -> shadowOf(main).peekNextStartedService() != null);
        Intent download = shadowOf(main).getNextStartedService();
        assertTrue(download.getStringExtra(DownloadService.DOWNLOAD_LINK).endsWith("salary-slip-2.pdf"));
        // Robolectric records a started service without running it. So the service is built from
        // the recorded intent, and its start command is called by hand with flags 0 and start id
        // 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        File slip = new File(Environment.getExternalStorageDirectory(), "EduBox/Teacher/salary-slip-2.pdf");
        AppDriver.waitFor(slip::isFile);
        AppDriver.waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));
        // ISO-8859-1 maps every byte to one character, so the PDF's binary parts cannot break the
        // decoding and the plain text stays searchable.
        String text = new String(Files.readAllBytes(slip.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text, text.contains("October 2026") && text.contains("44800"));
    }
}
