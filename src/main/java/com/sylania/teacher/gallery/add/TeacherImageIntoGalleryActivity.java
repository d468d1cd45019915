/*
 * Adds one photo to a gallery the teacher picks. The teacher chooses a gallery from a dialog,
 * takes or picks an image, crops it, enters a title and submits. The image arrives through
 * onActivityResult in two steps. First the camera or picker result is handed to the CropImage
 * library. Only the crop result sets profilePicPath and shows the file in the attachment list.
 * Submitting needs a gallery, a non-empty title and a cropped image, and goes through the gallery
 * manager with this activity as the callback. On success the activity sends the local broadcast
 * that reloads the gallery list, then closes.
 */
package com.sylania.teacher.gallery.add;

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

public class TeacherImageIntoGalleryActivity extends BaseActivity
        implements  GalleyCallbacks.UploadPhotosIntoGalleyCallbacks {

    // Request codes for camera capture and gallery pick
    private static final int CAMERA = 3;
    /**
     * These values only need to differ from each other and from CropImage's request code, because
     * all three share the switch in onActivityResult.
     */
    private static final int GALLERY = 4;

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_gallery)
    TextView txtGallery;
    @BindView(R.id.recyclerView_attachmet)
    RecyclerView recyclerViewAttachmet;
    @BindView(R.id.et_title)
    EditText etTitle;

    /**
     * Null until a gallery is chosen in the dialog; submit refuses to run while it is null.
     */
    private GetGalleryListResponse.DataBean galleryBean;
    private AppManager amInstance;
    /**
     * Path of the last cropped image file. It stays null until a crop succeeds, and each later
     * crop replaces it.
     */
    private String profilePicPath;

    /**
     * Like the fragment's version, every call ends with a new AppManager, so each caller gets a
     * fresh instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_images_into_gallery);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setTitle(getString(R.string.add_photos));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerViewAttachmet.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the manager returned by getATMInstance to cancel its pending operations when
        // the activity is destroyed.
        getAMInstance().getATMInstance().cancelOperations();
    }

    @OnClick({R.id.btn_submit, R.id.txt_gallery, R.id.img_attachment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in the order gallery, then title, then photo. Only the first missing
                // item is reported, and nothing is sent until all three are present.
                if (galleryBean == null) {
                    Toast.makeText(TeacherImageIntoGalleryActivity.this, getString(R.string.please_select_gallery), Toast.LENGTH_SHORT).show();
                } else if (etTitle.getText().toString().isEmpty()) {
                    Toast.makeText(TeacherImageIntoGalleryActivity.this, getString(R.string.please_enter_title), Toast.LENGTH_SHORT).show();
                } else if (profilePicPath == null) {
                    Toast.makeText(TeacherImageIntoGalleryActivity.this, getString(R.string.please_select_photo), Toast.LENGTH_SHORT).show();
                } else {
                    // The user ID, gallery id, title and cropped image path go to
                    // uploadImageToGallery. The answer comes back in onImageUploadedIntoGallery.
                    UploadImageToGalleryParams params = new UploadImageToGalleryParams();
                    params.setEmpId(SylaNiaApp.getInstance().getUserID());
                    params.setGalleryId(galleryBean.getGallery_id());
                    params.setImageTitle(etTitle.getText().toString());
                    params.setImgPath(profilePicPath);
                    getAMInstance().getGMInstance().uploadImageToGallery(params, this);

                }
                break;
            case R.id.txt_gallery:
                getGalleryListDialog();
                break;

            case R.id.img_attachment:
                getChooseAttachmentDialog();
                break;
        }
    }

    @Override
    public void onImageUploadedIntoGallery(CommonResponse response) {
        // The server's message is shown for every response, successful or not.
        Toast.makeText(this, response.getData(), Toast.LENGTH_SHORT).show();
        if (response.getStatus() == 1) {
            // This action must match the filter the gallery list fragment registers, or the list
            // will not reload.
            Intent intent = new Intent("update_list_brodacast");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // The screen closes only on status 1. On any other status the chosen gallery, title
            // and image stay in place.
            finish();

        }
    }

    /**
     * On API 23 and above, the camera needs camera, write-storage and read-storage permissions,
     * and the gallery needs the two storage permissions. Missing ones are requested with codes 1
     * and 2, which onRequestPermissionsResult tells apart. Below API 23 the intent starts
     * directly.
     */
    private void getChooseAttachmentDialog() {
        final ChooseAttachmentDialog mAlert = new ChooseAttachmentDialog(this, R.style.DialogThme);
        mAlert.setCameraSelected(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(TeacherImageIntoGalleryActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED &&
                            ContextCompat.checkSelfPermission(TeacherImageIntoGalleryActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED &&
                            ContextCompat.checkSelfPermission(TeacherImageIntoGalleryActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                        cameraIntent();
                    } else {
                        // Code 1 marks the three-permission camera request for
                        // onRequestPermissionsResult.
                        TeacherImageIntoGalleryActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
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
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(TeacherImageIntoGalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(TeacherImageIntoGalleryActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                        galleryIntent();
                    } else {
                        // Code 2 marks the two-permission gallery request for
                        // onRequestPermissionsResult.
                        TeacherImageIntoGalleryActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    }
                } else {
                    galleryIntent();
                }
            }
        });
        mAlert.show();
    }

    private void getGalleryListDialog() {
        final GalleryListDialog dialog = new GalleryListDialog(this);
        dialog.setType(2);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Reopening the dialog preselects the gallery chosen before.
        if (galleryBean!= null) {
            dialog.setCheckedItem(galleryBean.getGallery_id()
            );
        }

        dialog.setOnBtnClickListener(new GalleryListDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // The dialog's selection always replaces galleryBean. If nothing is selected it
                // becomes null and submit asks for a gallery again, while the label keeps its old
                // text.
                galleryBean = dialog.getSelectedItem();
                if (galleryBean != null){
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
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an output Uri, the capture activity returns its image as a Bitmap in the
        // result's "data" extra, which the CAMERA case reads.
        startActivityForResult(intent, CAMERA);
    }

    public void galleryIntent() {
        // The picker returns a content Uri in the result's data, which the GALLERY case passes on.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, GALLERY);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // The picked Uri goes to the crop screen. Its result returns under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE, handled below.
            case GALLERY: {
                if (resultCode == RESULT_OK) {
                    // If data is null, the NullPointerException is caught and printed, and nothing
                    // else happens.
                    try {
                        Uri tempUri = data.getData();
                        CropImage.activity(tempUri).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            }
            case CAMERA: {
                if (resultCode == RESULT_OK) {
                    try {
                        Bitmap imageBitmap = null;
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // Stays null when the result has no extras. The null bitmap is then
                            // still passed to getImageUri, inside the same try block.
                            imageBitmap = (Bitmap) extras.get("data");

                        }
                        // The crop screen takes a Uri, so the bitmap is first turned into one by
                        // the manager returned by getFUMMInstance.
                        Uri tempUri = getAMInstance().getFUMMInstance().getImageUri(this, imageBitmap);
                        CropImage.activity(tempUri).start(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            }
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE: {
                // The crop result is read before resultCode is checked because both branches use
                // it.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Log.e("resultUri", resultUri.getPath() + "");
                    // The crop Uri's path is used as a file path. On success it becomes
                    // profilePicPath and the single attachment row.
                    File finalFile = new File(resultUri.getPath());
                    profilePicPath = finalFile.toString();
                    File file = new File(profilePicPath);
                    // A new adapter per crop means the list only ever shows the latest image,
                    // matching the single profilePicPath.
                    AttachmentWithCancelAdapter attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(this);
                    recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
                    attachmentWithCancelAdapter.addItem(new AddAttachmentModel(file.getName(),
                            file.getAbsolutePath(), true));

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    error.printStackTrace();
                }

            }
        }
        // Every result is also passed to the superclass after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all
            // three are granted. For example, granted, denied, granted gives 0 + -1 + 0 = -1,
            // which shows the "please allow" toast.
            if ((grantResults.length > 0) && (grantResults[0] + grantResults[1] + grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                // The camera starts from this activity, so its result returns under CAMERA.
                cameraIntent();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            // The same sum rule applies to the two storage permissions; on success the picker
            // opens.
            if ((grantResults.length > 0) && (grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                galleryIntent();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }

    }


}
