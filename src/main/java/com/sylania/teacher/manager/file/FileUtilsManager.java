/*
 * Runs a two-step attachment picker and offers two MediaStore helpers. selectPhoto shows a dialog
 * offering camera or gallery; choosing gallery opens selectType, a second dialog offering document
 * or photo. On Android 6.0 and later, each choice first checks runtime permissions. If any is
 * denied, it asks the activity to request them instead of continuing. Otherwise the choice is
 * forwarded through cameraIntent or galleryIntent to the FileUtilsCallbacks registered with
 * setFileUtilsCallbackS, which does the actual launching. getImageUri and getRealPathFromURI
 * convert between bitmaps, MediaStore Uris and file paths, and return null when anything fails.
 */
package com.sylania.teacher.manager.file;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.sylania.R;
import com.sylania.teacher.dialog.choose_attachment.ChooseAttachmentDialog;
import com.sylania.teacher.dialog.choose_attachment.attachment_type.AttachmentTypeDialog;
import com.sylania.teacher.manager.file.callbacks.FileUtilsCallbacks;

import java.io.ByteArrayOutputStream;

public class FileUtilsManager {

    private FileUtilsCallbacks fileUtilsCallbacks;

    /**
     * Replaces any earlier listener; while it is null, a choice that passes the permission check
     * goes nowhere after its dialog closes.
     */
    public void setFileUtilsCallbackS(FileUtilsCallbacks fileUtilsCallbacks) {
        this.fileUtilsCallbacks = fileUtilsCallbacks;
    }

    public void selectPhoto(final Activity context) {
        final ChooseAttachmentDialog mAlert = new ChooseAttachmentDialog(context, R.style.DialogThme);
        mAlert.setCameraSelected(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                // Runtime permissions exist only from API 23 (M); below that the camera choice is
                // forwarded straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Each check compares against PERMISSION_DENIED, so all three permissions must
                    // be granted for the camera choice to go through.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                        cameraIntent();
                    } else {
                        // Activity.requestPermissions is itself an API 23 method, which is why it
                        // sits inside the version check. The answer arrives in the activity's
                        // onRequestPermissionsResult under request code 1. Nothing here resumes
                        // the camera choice, so resuming is left to the activity, for example by
                        // calling cameraIntent.
                        context.requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    cameraIntent();
                }
            }
        });
        mAlert.setGallerySelected(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                // Gallery does not reach the callback directly; it first asks which kind of item
                // to pick.
                selectType(context);
            }
        });
        mAlert.show();
    }

    public void selectType(final Activity context) {
        final AttachmentTypeDialog mAlert = new AttachmentTypeDialog(context, R.style.DialogThme);
        mAlert.setDocumentSelected(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                        // Type 0 marks a document pick; the photo option below sends 1.
                        galleryIntent(0);
                    } else {
                        // Both the document and the photo options request storage access under
                        // code 2, so the activity's result handler sees the same code for either.
                        context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    galleryIntent(0);
                }
            }
        });
        mAlert.setPhotoSelected(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                        galleryIntent(1);
                    } else {
                        context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    galleryIntent(1);
                }
            }
        });
        mAlert.show();
    }

    public void cameraIntent() {
        if (fileUtilsCallbacks != null) {
            fileUtilsCallbacks.onCameraSelected();
        }
    }

    /**
     * Passes the type on unchanged: selectType uses 0 for documents and 1 for photos.
     */
    public void galleryIntent(int type) {
        if (fileUtilsCallbacks != null) {
            fileUtilsCallbacks.onGallerySelected(type);
        }
    }

    /**
     * Saves the bitmap into the device's MediaStore image collection under the title "Title" and
     * returns the Uri of the new entry. Any exception is caught and logged, and the result is then
     * null.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Uri uri = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            uri = Uri.parse(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public String getRealPathFromURI(Context inContext, Uri uri) {
        String string = null;
        Cursor cursor = null;
        try {
            // Queries every column of the Uri and reads the DATA column from the first row. A null
            // cursor or an empty result makes one of these lines throw; the exception is caught
            // and logged, so the method returns null.
            cursor = inContext.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            string = cursor.getString(idx);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the read failed, so the cursor is closed on every path where
            // query returned one.
            if (cursor != null) {
                cursor.close();
            }
        }
        return string;
    }
}
