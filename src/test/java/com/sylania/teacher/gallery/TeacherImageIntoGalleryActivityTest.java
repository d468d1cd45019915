/*
 * Follows one photo from the device into a gallery. The add screen validates its fields, asks for
 * a photo through a chooser dialog, gets it back from the system picker, sends it to the cropper
 * and uploads the cropped file. Robolectric only records started screens, so the test feeds each
 * result back by hand with receiveResult, in the order the screen asks for them. Afterwards the
 * gallery on the list screen is opened to count its images; each test runs against a fresh server.
 */
package com.sylania.teacher.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.gallery.add.TeacherImageIntoGalleryActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher picks a photo, crops it and adds it to a gallery; the gallery then shows it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherImageIntoGalleryActivityTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** A photo on the device, as the system's picker hands it back. */
    private static Uri photo() throws Exception {
        // A 40 by 30 PNG is written to the app's cache folder; the stream is closed before the Uri
        // is handed out, so the file is complete when read.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lab.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedAndCroppedPhotoIsAddedToTheGallery() throws Exception {
        // Both storage permissions are granted before any screen opens, since the photo flow reads
        // and writes files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        RecyclerView galleries = AppDriver.open(main, new TeacherGalleryListFragment()).getView().findViewById(R.id.recyclerView);
        // The first gallery row is fetched before the add button is tapped; the same row is opened
        // at the end.
        AppDriver.row(galleries, 0);
        AppDriver.click(main.findViewById(R.id.fab_add_photos));
        TeacherImageIntoGalleryActivity add = AppDriver.follow(main);

        AppDriver.click(add.findViewById(R.id.btn_submit));
        // Without a gallery the submit is refused first; then, with a title set, it is still
        // refused for lack of a photo.
        assertEquals(add.getString(R.string.please_select_gallery), ShadowToast.getTextOfLatestToast());
        AppDriver.pick(add.findViewById(R.id.txt_gallery), 0);
        // The picked gallery's name appears on the screen.
        AppDriver.waitForText(add, "Science Club");
        ((EditText) add.findViewById(R.id.et_title)).setText("Electric circuit model");
        AppDriver.click(add.findViewById(R.id.btn_submit));
        assertEquals(add.getString(R.string.please_select_photo), ShadowToast.getTextOfLatestToast());

        AppDriver.click(add.findViewById(R.id.img_attachment));
        Dialog choose = ShadowDialog.getLatestDialog();
        AppDriver.click(choose.findViewById(R.id.txt_gallery));
        // Choosing the gallery option starts a pick for a result, which is checked by its action.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands the photo back as the picker's successful result, which makes the screen start the
        // cropper.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo()));

        ShadowActivity.IntentForResult cropping = shadowOf(add).getNextStartedActivityForResult();
        // The cropper's start is only recorded, so it is built and set up from the recorded
        // intent.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        // The crop button is found by its visible text across the cropper's window.
        crop.getWindow().getDecorView().findViewsWithText(buttons, "Crop", View.FIND_VIEWS_WITH_TEXT);
        AppDriver.click(buttons.get(0));
        // The cropper's own result code and intent go back to the add screen as the answer to its
        // request.
        shadowOf(add).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The cropped photo is shown under a .jpg name, even though a PNG was picked.
        AppDriver.waitForText(add, ".jpg");

        AppDriver.click(add.findViewById(R.id.btn_submit));
        AppDriver.waitFor(add::isFinishing);
        assertEquals("Photo added to Science Club", ShadowToast.getTextOfLatestToast());
        JsonObject image = driver.server.find("gallery_images", "img_title", "Electric circuit model");
        // The stored image belongs to gallery 2, the one the toast names, and points at the .jpg
        // file.
        assertEquals(2, image.get("gallery_id").getAsInt());
        assertTrue(image.get("img_path").getAsString().endsWith(".jpg"));

        AppDriver.click(AppDriver.row(galleries, 0));
        RecyclerView images = ((Activity) AppDriver.follow(main)).findViewById(R.id.recyclerView);
        AppDriver.row(images, 2);
        // The gallery now has 3 images; row 2 is fetched before the count.
        assertEquals(3, images.getAdapter().getItemCount());
    }
}
