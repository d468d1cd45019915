/*
 * Logs in as the admin, opens the notice board fragment and reads each of its three tabs through
 * the tab frame's ViewAnimator. The first general notice's attachment is downloaded by running
 * DownloadService by hand from the intent the click recorded. It is then opened once its row
 * offers to view it. Last, rows are taken out of the driver's server so the general board comes
 * back empty. A new AppDriver is made before each test and stopped after it.
 */
package com.sylania.admin.notice;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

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
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The admin's notice board lists the general, teachers' and students' notices, and a
 * notice's attachment downloads into EduBox/Admin and then opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminNoticeBoardsFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
        AppDriver.forgetFileRoots();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** The texts of the tab shown, once its answer is there. */
    private static List<String> tab(View root) {
        // Both ids are looked up inside frame_tabs, so the animator and list are the ones of the
        // tab frame.
        ViewAnimator animator = root.findViewById(R.id.frame_tabs).findViewById(R.id.viewAnimator);
        // Child 0 is taken as the waiting state. Any other child, the list or the empty message,
        // counts as an answer, which is how the last check can read nothing here through this
        // helper.
        AppDriver.waitFor(() -> animator.getDisplayedChild() != 0);
        return AppDriver.texts(animator);
    }

    @Test
    public void listsEachBoardAndDownloadsAnAttachment() {
        MainActivity main = AppDriver.login("Admin", "admin", "admin123");
        View root = AppDriver.open(main, new AdminNoticeBoardsFragment()).getView();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granted before the click, so tapping the attachment can go straight on to start the
        // download.
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> general = tab(root);
        assertEquals("Winter vacation", general.get(0));
        assertTrue(general.contains("Science exhibition"));
        RecyclerView list = root.findViewById(R.id.frame_tabs).findViewById(R.id.recyclerView);
        // Row 0 may not be laid out yet when the texts are in, and its holder is needed to reach
        // the attachment view.
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView attachment = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_attachment);
        assertEquals(main.getString(R.string.download), attachment.getText().toString());
        AppDriver.click(attachment);
        AppDriver.waitFor(() -> app.peekNextStartedService() != null);
        // The shadow application only records the start; building the service from that intent
        // with start id 1 is what runs the download.
        Robolectric.buildService(DownloadService.class, app.getNextStartedService()).create().startCommand(0, 1);
        File file = new File(Environment.getExternalStorageDirectory(), "EduBox/Admin/notice-winter-vacation.pdf");
        AppDriver.waitFor(file::exists);
        // The finished download redraws the list: the notice now offers to view its file.
        AppDriver.waitFor(() -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_attachment))
                .getText().toString().equals("View"));
        AppDriver.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_attachment));
        assertEquals(Intent.ACTION_VIEW, app.getNextStartedActivity().getAction());

        AppDriver.click(root.findViewById(R.id.rb_teachers));
        List<String> teachers = tab(root);
        // Each radio button reloads the tab, and the general notice must not show up in the
        // teachers' board.
        assertTrue(teachers.contains("Staff meeting") && teachers.contains("Unit test papers") && !teachers.contains("Winter vacation"));

        AppDriver.click(root.findViewById(R.id.rb_students));
        List<String> students = tab(root);
        assertTrue(students.contains("Annual day rehearsals") && students.contains("Second term fees") && !students.contains("Staff meeting"));

        // A board without notices gets the server's status 0: nothing here.
        driver.server.remove("notices", "notice_id", 1);
        driver.server.remove("notices", "notice_id", 6);
        AppDriver.click(root.findViewById(R.id.rb_general));
        assertEquals(main.getString(R.string.nothing_here), tab(root).get(0));
    }
}
