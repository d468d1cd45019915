/*
 * Logs in as a student, opens the gallery list screen, picks the second gallery from the list
 * dialog and checks the label it sets, then taps the second image to open the full-screen pager
 * and steps it back with the left arrow. An AppDriver is built before the test and stopped after
 * it, so nothing carries over between tests.
 */
package com.sylania.student.gallery;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.common.full_screen_images.FullScreenImagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * A gallery picked from the list dialog, its images, and the full-screen pager moved
 * with its arrows.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentGalleryListFragmentTest {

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
    public void pickedGalleryShowsItsImagesFullScreen() {
        MainActivity main = AppDriver.login("Student", "meera", "stud789");
        View screen = AppDriver.open(main, new StudentGalleryListFragment()).getView();
        TextView gallery = screen.findViewById(R.id.txt_gallery);
        AppDriver.click(gallery);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row index 1 is the second gallery; after the positive button confirms the pick, the
        // label is expected to read Science Club.
        AppDriver.click(AppDriver.row((RecyclerView) dialog.findViewById(R.id.recyclerView), 1));
        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Science Club", gallery.getText().toString());

        RecyclerView images = screen.findViewById(R.id.recyclerView);
        // Tapping the second of the two images opens the pager on that image, so the counter reads
        // 2/2 and the zero-based page index is 1.
        AppDriver.click(AppDriver.row(images, 1));
        assertEquals(2, images.getAdapter().getItemCount());
        FullScreenImagesActivity full = AppDriver.follow(main);
        TextView counter = full.findViewById(R.id.txt);
        ViewPager pager = full.findViewById(R.id.viewpager);
        assertEquals("2/2", counter.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // The left arrow moves one page back: the index goes from 1 to 0 and the counter from 2/2
        // to 1/2.
        AppDriver.click(full.findViewById(R.id.img_left));
        assertEquals("1/2", counter.getText().toString());
        assertEquals(0, pager.getCurrentItem());
    }
}
