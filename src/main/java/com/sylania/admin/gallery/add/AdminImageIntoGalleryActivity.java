/*
 * Lets an admin upload one photo into a chosen gallery. The user picks a gallery from
 * GalleryListDialog, types a title, and takes a photo with the camera or picks one from device
 * images. Both sources go through the CropImage cropper, and the cropped file's path becomes
 * profilePicPath and is shown as the only row of the attachment list. Submit checks gallery, title
 * and photo in that order, then sends UploadImageToGalleryParams to the gallery manager. On status
 * 1 it broadcasts the list-update action and finishes. Request codes are 1 and 2 for permissions,
 * 3 for the camera, 4 for the picker, plus the cropper's own code.
 */
package com.sylania.admin.gallery.add;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.gallery_list.GalleryListDialog;
import com.sylania.common.manager.gallery.callbacks.GalleyCallbacks;
import com.sylania.server.AddAttachmentModel;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetGalleryListResponse;
import com.sylania.server.UploadImageToGalleryParams;
import com.sylania.teacher.common.AttachmentWithCancelAdapter;
import com.sylania.teacher.dialog.choose_attachment.ChooseAttachmentDialog;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.CenterTitleToolbar;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

public class AdminImageIntoGalleryActivity extends BaseActivity implements GalleyCallbacks.UploadPhotosIntoGalleyCallbacks {
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_gallery)
    TextView txtGallery;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.recyclerView_attachmet)
    RecyclerView recyclerViewAttachmet;
    /**
     * Null until the user confirms a choice in the gallery dialog; its id also pre-checks that
     * choice when the dialog reopens.
     */
    private GetGalleryListResponse.DataBean galleryBean;
    private AppManager amInstance;
    /**
     * Absolute path of the latest cropped image; null until a crop succeeds, and each later crop
     * replaces it.
     */
    private String profilePicPath;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_images_into_gallery);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_photos));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerViewAttachmet.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getAMInstance().getATMInstance().cancelOperations();
    }

    @OnClick({R.id.txt_gallery, R.id.img_attachment, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_gallery:
                getGalleryListDialog();
                break;
            case R.id.img_attachment:
                getChooseAttachmentDialog();
                break;
            case R.id.btn_submit:
                // Only the first missing item is reported, and nothing is uploaded until all three
                // are set. Each tap with valid input sends a new request.
                if (galleryBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_gallery), Toast.LENGTH_SHORT).show();
                } else if (etTitle.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_title), Toast.LENGTH_SHORT).show();
                } else if (profilePicPath == null) {
                    Toast.makeText(this, getString(R.string.please_select_photo), Toast.LENGTH_SHORT).show();
                } else {
                    UploadImageToGalleryParams params = new UploadImageToGalleryParams();
                    params.setEmpId(SylaNiaApp.getInstance().getUserID());
                    params.setGalleryId(galleryBean.getGallery_id());
                    params.setImageTitle(etTitle.getText().toString());
                    params.setImgPath(profilePicPath);
                    // This activity is the callback, so the server's answer arrives in
                    // onImageUploadedIntoGallery.
                    getAMInstance().getGMInstance().uploadImageToGallery(params, this);
                }
                break;

        }
    }

    @Override
    public void onImageUploadedIntoGallery(CommonResponse response) {
        // The server's data text is shown for every status; the screen stays open unless the
        // status is 1.
        Toast.makeText(this, response.getData(), Toast.LENGTH_SHORT).show();
        if (response.getStatus() == 1) {
            // AdminGalleryListFragment listens for this action and reloads its list.
            // LocalBroadcastManager delivers it only inside this app.
            Intent intent = new Intent("update_list_brodacast");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }

    private void getChooseAttachmentDialog() {
        final ChooseAttachmentDialog mAlert = new ChooseAttachmentDialog(this, R.style.DialogThme);
        mAlert.setCameraSelected(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                // From Android M on, permissions are granted at runtime. If camera, write or read
                // storage is denied, all three are requested under code 1; otherwise the camera
                // opens at once. Below M they are granted at install, so the camera opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(AdminImageIntoGalleryActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_DENIED
                            || ContextCompat.checkSelfPermission(AdminImageIntoGalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_DENIED || ContextCompat.
                            checkSelfPermission(AdminImageIntoGalleryActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                        String permission[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(permission, 1);
                    } else {
                        cameraIntent();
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
                // Picking needs only the two storage permissions, so this check leaves out the
                // camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(AdminImageIntoGalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_DENIED || ContextCompat.
                            checkSelfPermission(AdminImageIntoGalleryActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                        String permission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};
                        // Two permissions only: handled by the request code 2 branch
                        requestPermissions(permission, 2);
                    } else {
                        galleryIntent();
                    }
                } else {
                    galleryIntent();
                }
            }
        });
        mAlert.show();
    }

    private void getGalleryListDialog() {
        GalleryListDialog dialog = new GalleryListDialog(this);
        // Pre-checks the current gallery so reopening the dialog shows the earlier choice.
        dialog.setType(1);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (galleryBean != null) {
            dialog.setCheckedItem(galleryBean.getGallery_id());
        }
        dialog.setOnBtnClickListener(new GalleryListDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A null selection clears galleryBean, and the label changes only when a gallery
                // was actually chosen.
                galleryBean = dialog.getSelectedItem();
                if (galleryBean != null) {
                    txtGallery.setText(galleryBean.getGallery_title());
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void cameraIntent() {
        // Must equal the case 3 branch in onActivityResult.
        int CAMERA_REQUEST = 3;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    public void galleryIntent() {
        // Must equal the case 4 branch in onActivityResult.
        int GALLERY_REQUEST = 4;
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, GALLERY_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap imageBitmap = null;
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    try {
                        // ACTION_IMAGE_CAPTURE with no EXTRA_OUTPUT returns only a small bitmap in
                        // the "data" extra. getImageUri turns it into a Uri the cropper can open.
                        // Any exception is only logged, and profilePicPath stays unchanged.
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            imageBitmap = (Bitmap) extras.get("data");
                        }
                        Uri tempUri = getAMInstance().getFUMMInstance().getImageUri(this, imageBitmap);
                        CropImage.activity(tempUri).start(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    try {
                        // The picker returns the chosen image's content Uri as the intent data,
                        // which goes to the cropper as is.
                        Uri tempUri = data.getData();
                        CropImage.activity(tempUri).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The cropper's result is read before resultCode is checked, because both the
                // success and the error branch need it.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Log.e("resultUri", "" + resultUri.getPath());
                    // The cropped image's Uri path is treated as a file path, and its absolute
                    // form is what gets uploaded.
                    File finalFile = new File(resultUri.getPath());
                    profilePicPath = finalFile.toString();
                    File file = new File(profilePicPath);
                    // A fresh adapter per crop keeps the list to one row, the latest photo,
                    // matching the single profilePicPath.
                    AttachmentWithCancelAdapter attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(this);
                    recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
                    attachmentWithCancelAdapter.addItem(new AddAttachmentModel(file.getName(), file.getAbsolutePath(), true));
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    error.printStackTrace();
                }
                break;
        }
        // super runs for every request code, after this method's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from the camera choice. The three results follow the request order: camera,
        // write storage, read storage.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                cameraIntent();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                galleryIntent();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }
}
