/*
 * Drives the teacher's gallery from the list of galleries to a gallery's image grid and then to a
 * full-screen pager, all through AppDriver. An AppDriver is made before the test and stopped after
 * it, so the test runs against its own driver. The test logs in as a teacher, opens the first
 * gallery, and checks the gallery's title and its two images. It then opens the second image and
 * steps the pager's left and right arrows, checking the counter at each step, before closing the
 * pager.
 */
package com.sylania.teacher.gallery;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.common.full_screen_images.FullScreenImagesActivity;
import com.sylania.teacher.gallery.images_of_gallery.TeacherImagesOfGalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A gallery's images, and one of them full screen with the pager's arrows. */
@RunWith(RobolectricTestRunner.class)
public class TeacherImagesOfGalleryActivityTest {

    /**
     * Made anew before the test and stopped after it, so no driver outlives the test.
     */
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
    public void tappedImageOpensFullScreenAndThePagerMoves() {
        // Every step below needs this logged-in teacher's main screen, so login comes first.
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView galleries = AppDriver.open(main, new TeacherGalleryListFragment()).getView().findViewById(R.id.recyclerView);
        AppDriver.click(AppDriver.row(galleries, 0));
        TeacherImagesOfGalleryActivity images = AppDriver.follow(main);
        assertEquals("Science Club", images.getSupportActionBar().getTitle());
        RecyclerView grid = images.findViewById(R.id.recyclerView);
        AppDriver.row(grid, 1);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping the second image (position 1) should open the pager on that image, so the
        // counter starts at 2 of 2.
        AppDriver.click(AppDriver.row(grid, 1));
        FullScreenImagesActivity pager = AppDriver.follow(images);
        TextView count = pager.findViewById(R.id.txt);
        assertEquals("2/2", count.getText().toString());
        // One step left from the last image reaches the first one, so the counter reads 1/2.
        AppDriver.click(pager.findViewById(R.id.img_left));
        assertEquals("1/2", count.getText().toString());
        // A second left tap on the first image leaves the counter at 1/2, so the pager does not
        // move before its first image.
        AppDriver.click(pager.findViewById(R.id.img_left));
        assertEquals("1/2", count.getText().toString());
        AppDriver.click(pager.findViewById(R.id.img_right));
        assertEquals("2/2", count.getText().toString());
        // The close icon should end the pager activity, which shows as finishing.
        AppDriver.click(pager.findViewById(R.id.img_close));
        assertTrue(pager.isFinishing());
    }
}
