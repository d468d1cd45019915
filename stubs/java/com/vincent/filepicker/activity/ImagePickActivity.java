/*
 * Stand-in for ImagePickActivity of the vincent file picker library (com.vincent.filepicker),
 * written for this project: lists the images of the device's media store (see BasePickActivity)
 * and hands the chosen ones back as ImageFile under "ResultPickImage".
 */
package com.vincent.filepicker.activity;

import android.database.Cursor;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickActivity extends BasePickActivity {

    private static final String RESULT_PICK_IMAGE = "ResultPickImage";

    @Override
    List<File> findFiles() {
        List<File> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor == null) {
            return images;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path != null) {
                    images.add(new File(path));
                }
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    @Override
    Parcelable toResult(File file) {
        return new ImageFile(file.getAbsolutePath());
    }

    @Override
    String resultExtra() {
        return RESULT_PICK_IMAGE;
    }

    @Override
    String title() {
        return "Pick an image";
    }
}
