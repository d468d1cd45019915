/*
 * Checks the admin's galleries. Setup logs in as Admin and opens AdminGalleryListFragment, keeping
 * its list for the helpers. titles waits for the list to reach an exact row count and returns each
 * row's title. name fills the latest gallery dialog and confirms it. One test creates, renames,
 * fails to rename and deletes a gallery, checking server rows. The other opens a gallery's images,
 * then adds an image by picking a file, cropping it and uploading.
 */
package com.sylania.admin.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.admin.gallery.add.AdminImageIntoGalleryActivity;
import com.sylania.admin.gallery.images_of_gallery.AdminImagesOfGalleryActivity;
import com.sylania.common.full_screen_images.FullScreenImagesActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The admin's galleries: list, create, rename and delete; a gallery's images; adding an
 * image (pick, crop, upload).
 */
@RunWith(RobolectricTestRunner.class)
public class AdminGalleryListFragmentTest {

    private AppDriver driver;
    private MainActivity main;
    private View root;
    private RecyclerView list;

    @Before
    public void openGalleries() throws Exception {
        driver = new AppDriver();
        main = AppDriver.login("Admin", "admin", "admin123");
        root = AppDriver.open(main, new AdminGalleryListFragment()).getView();
        list = root.findViewById(R.id.recyclerView);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** The gallery titles on screen once the list has (re)loaded to the given number of rows. */
    private List<String> titles(int count) {
        // Needs the list child shown, the exact count and the last row bound, so the titles come
        // from a list that has finished reloading to that size.
        AppDriver.waitFor(() -> ((ViewAnimator) root.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1
                && list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(count - 1) != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /** Types the name into the gallery dialog shown last and taps its OK. */
    private static void name(String text) {
        // The latest dialog is the one opened by the last tap, whether it is for a new gallery or
        // an edit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText(text);
        AppDriver.click(dialog.findViewById(R.id.txt_ok));
    }

    @Test
    public void createsRenamesAndDeletesAGallery() {
        // The server holds three galleries to begin with.
        assertEquals("Annual Sports Day 2026", titles(3).get(0));

        AppDriver.click(root.findViewById(R.id.fab_add_gallery));
        // An empty name is refused with a toast and no gallery is created.
        name("");
        assertEquals(main.getString(R.string.enter_galley_name), ShadowToast.getTextOfLatestToast());
        name("Republic Day 2027");
        // The new gallery is added last, at index 3, and is stored with created_by 1.
        assertEquals("Republic Day 2027", titles(4).get(3));
        assertEquals(1, driver.server.find("galleries", "gallery_title", "Republic Day 2027").get("created_by").getAsInt());

        // The edit dialog opens already filled with the current title.
        AppDriver.click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_edit));
        assertEquals("Republic Day 2027", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_title)).getText().toString());
        name("Republic Day Parade");
        // titles(4) alone would return at once, because the count stays 4, so the wait is repeated
        // until the renamed title appears.
        AppDriver.waitFor(() -> titles(4).get(3).equals("Republic Day Parade"));

        // The server refuses a name that another gallery has, and its answer is shown.
        AppDriver.click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_edit));
        // "science club" differs only in case from an existing gallery and is still refused; the
        // server's message is shown in an alert.
        name("science club");
        Dialog refusal = AppDriver.waitForAlert();
        AppDriver.waitFor(() -> "A gallery of that name already exists".equals(((TextView) refusal.findViewById(R.id.txt)).getText().toString()));
        AppDriver.click(refusal.findViewById(R.id.txt_ok));

        // Deleting row 1 removes Science Club (gallery 2) and its images. The renamed gallery then
        // moves to index 2 of 3.
        AppDriver.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_delete));
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        assertEquals("Republic Day Parade", titles(3).get(2));
        assertNull(driver.server.find("galleries", "gallery_title", "Science Club"));
        assertTrue(driver.server.where("gallery_images", "gallery_id", 2).isEmpty());
    }

    @Test
    public void showsAGallerysImagesAndAddsOne() throws Exception {
        titles(3);
        AppDriver.click(list.findViewHolderForAdapterPosition(0).itemView);
        AdminImagesOfGalleryActivity images = AppDriver.follow(main);
        assertEquals("Annual Sports Day 2026", images.getSupportActionBar().getTitle());
        RecyclerView grid = images.findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        AppDriver.click(grid.findViewHolderForAdapterPosition(1).itemView);
        // Tapping an image starts FullScreenImagesActivity with that image's position as an extra.
        Intent full = shadowOf(images).getNextStartedActivity();
        assertEquals(FullScreenImagesActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("position", -1));

        // Granted before the add screen opens, ahead of its attachment picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.click(root.findViewById(R.id.fab_add_photos));
        AdminImageIntoGalleryActivity add = AppDriver.follow(main);
        AppDriver.click(add.findViewById(R.id.btn_submit));
        assertEquals(add.getString(R.string.please_select_gallery), ShadowToast.getTextOfLatestToast());
        AppDriver.click(add.findViewById(R.id.txt_gallery));
        // Gallery index 2 is the one stored with gallery_id 3.
        AppDriver.choose(2);
        ((EditText) add.findViewById(R.id.et_title)).setText("Lamps");

        // Pick a photo from the device, crop it, and the crop is the attachment.
        File photo = new File(add.getCacheDir(), "lamps.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppDriver.click(add.findViewById(R.id.img_attachment));
        // txt_gallery here is the option in the attachment dialog that starts a pick intent for
        // result.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery));
        Intent pick = shadowOf(add).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the file's Uri as the pick result makes the add screen start the crop activity
        // for result.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropRequest = shadowOf(add).getNextStartedActivityForResult().intent;
        // The crop screen is built from the add screen's request intent and set up, so its Crop
        // button can be tapped and it records a result.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        for (View button : crop.getWindow().getDecorView().getTouchables()) {
            if ("Crop".equals(((TextView) button).getText().toString())) {
                AppDriver.click(button);
            }
        }
        // The crop screen's result code and intent are handed back to the add screen, which takes
        // the crop as the attachment.
        shadowOf(add).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppDriver.click(add.findViewById(R.id.btn_submit));
        AppDriver.waitFor(add::isFinishing);

        JsonObject image = driver.server.find("gallery_images", "img_title", "Lamps");
        assertEquals(3, image.get("gallery_id").getAsInt());
        // The stored path ends in .jpg even though the picked file was a PNG.
        assertTrue(image.get("img_path").getAsString().endsWith(".jpg"));
        // Gallery 3 now holds two images.
        assertEquals(2, driver.server.where("gallery_images", "gallery_id", 3).size());
    }
}
