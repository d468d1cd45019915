/*
 * Edits an existing unit test, pre-filled from the list bean in the launching intent, and sends
 * the changed values to the unit test manager. Standard, class, subject and date come from
 * dialogs, while title, description and marks are typed in. Any attachment goes through a small
 * adapter that is filled either from the test's stored document path or from a camera shot, image
 * or file the teacher picks. On submit the inputs are checked in a fixed order and packed into
 * edit params. The manager reports back through onSuccess, which broadcasts a list refresh and
 * closes the screen. File choice results come back through the FileUtilsCallbacks methods and
 * onActivityResult.
 */
package com.sylania.teacher.unit_test.edit;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.class_dialog.ClassDialog;
import com.sylania.common.dialog.standard.StandardDialog;
import com.sylania.common.dialog.subject.SubjectDialog;
import com.sylania.server.AddAttachmentModel;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.teacher.unit_test.edit.EditTeacherUnitTestResponse;
import com.sylania.server.teacher.unit_test.edit.params.EditTeacherUnitTestParams;
import com.sylania.server.teacher.unit_test.list.GetTeacherUnitTestListResponse;
import com.sylania.teacher.common.AttachmentWithCancelAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.file.callbacks.FileUtilsCallbacks;
import com.sylania.teacher.manager.unit_test.callbacks.TeacherUnitTestCallbacks;
import com.sylania.utils.CenterTitleToolbar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements both callback interfaces so the managers registered in Init can report the edit
 * result and the user's file source choice to this screen.
 */
public class EditUnitTestActivity extends BaseActivity implements TeacherUnitTestCallbacks.TeacherEditUnitTestCallbacks, FileUtilsCallbacks {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.txt_test_date)
    TextView txtTestDate;
    @BindView(R.id.et_total_marks)
    EditText etTotalMarks;
    @BindView(R.id.et_pass_marks)
    EditText etPassMarks;
    @BindView(R.id.et_good_marks)
    EditText etGoodMarks;
    @BindView(R.id.et_avg_marks)
    EditText etAvgMarks;
    @BindView(R.id.et_excellent_marks)
    EditText etExcellentMarks;
    @BindView(R.id.et_poor_marks)
    EditText etPoorMarks;
    @BindView(R.id.recyclerView_attachmet)
    RecyclerView recyclerViewAttachmet;
    private AppManager amInstance;
    /**
     * Selection state read at submit. setValues first fills it from the intent bean with ids only
     * and no names. A dialog pick replaces it, and choosing a new standard sets class and subject
     * back to null.
     */
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetClassNSubjectResponse.DataBean.SubjectDataBean subjecBean;
    /**
     * Every pick builds a fresh adapter with one item, so at most one attachment is held. It stays
     * null when the test had no document and nothing was picked, and editUnitTest then sends an
     * empty path.
     */
    private AttachmentWithCancelAdapter attachmentWithCancelAdapter;

    /**
     * Creates the manager lazily on first use and keeps it for the life of the activity, so the
     * callbacks registered on it in Init and the later edit call all use one instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_unit_test);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.edit_unit_test));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerViewAttachmet.setNestedScrollingEnabled(false);
        recyclerViewAttachmet.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAttachmet.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Both callbacks are registered before any dialog or submit can run, so results from the
        // file manager and the unit test manager reach this activity.
        getAMInstance().getFUMMInstance().setFileUtilsCallbackS(this);
        getAMInstance().getTUMInstance().setTeacherEditUnitTestCallbacks(this);

        // Today's date in d-M-yyyy is only a default. When the intent carries a bean, setValues
        // overwrites it with the stored test date.
        SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy");
        String strDate = formatter.format(new Date());
        txtTestDate.setText(strDate);
        if (getIntent().getExtras() != null) {
            GetTeacherUnitTestListResponse.DataBean itemBean = getIntent().getParcelableExtra("object");
            if (itemBean != null) {
                setValues(itemBean);
            }
        }
    }

    private void setValues(GetTeacherUnitTestListResponse.DataBean itemBean) {
        txtClass.setText(itemBean.getClass_name());
        txtStandard.setText(itemBean.getStandard_name());
        txtSubject.setText(itemBean.getSubject_name());
        etTitle.setText(itemBean.getUnit_title());
        etDesc.setText(itemBean.getDescription());
        txtTestDate.setText(itemBean.getTest_date());
        etTotalMarks.setText(String.valueOf(itemBean.getTotal_marks()));
        etPassMarks.setText(String.valueOf(itemBean.getPass_marks()));
        etGoodMarks.setText(String.valueOf(itemBean.getGood_marks()));
        etAvgMarks.setText(String.valueOf(itemBean.getAverage_marks()));
        etExcellentMarks.setText(String.valueOf(itemBean.getExcellent_mark()));
        etPoorMarks.setText(String.valueOf(itemBean.getPoor_marks()));

        // The beans get only ids, not names. That is enough for submit and for pre-checking items
        // in the dialogs, and the labels were already set from the list bean above.
        standardBean = new GetStandardResponse.DataBean.StandardDataBean();
        standardBean.setStd_id(itemBean.getStd_id());

        classBean = new GetClassNSubjectResponse.DataBean.ClassDataBean();
        classBean.setClass_id(itemBean.getClass_id());

        subjecBean = new GetClassNSubjectResponse.DataBean.SubjectDataBean();
        subjecBean.setSubject_id(itemBean.getSubject_id());

        // The display name is the text after the last "/": "docs/test.pdf" gives "test.pdf". A
        // path with no "/" gives lastIndexOf -1, then index 0, so the whole path is used. The
        // false flag marks the file as already on the server.
        if (itemBean.getDocs_path() != null && !itemBean.getDocs_path().isEmpty()) {
            attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(this);
            recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
            attachmentWithCancelAdapter.addItem(new AddAttachmentModel(itemBean.getDocs_path().substring(itemBean.getDocs_path().lastIndexOf("/") + 1), itemBean.getDocs_path(), false));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.txt_standard, R.id.txt_class, R.id.btn_submit, R.id.txt_subject, R.id.txt_test_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Standard can always be chosen. Class needs a standard first, and subject needs a
            // class, mirroring the checks made on submit.
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_class:
                if (standardBean == null) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                    return;
                }
                getClassDialog();
                break;
            case R.id.txt_subject:
                if (classBean == null) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                    return;
                }
                getSubjectDialog();
                break;
            case R.id.txt_test_date:
                getDateDialog(txtTestDate);
                break;
            // Checks run top to bottom and only the first failure is toasted. editUnitTest runs
            // only when every check passes, so it can rely on all three beans being non-null.
            case R.id.btn_submit:
                if (standardBean == null) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else if (classBean == null) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else if (subjecBean == null) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
                } else if (etTitle.getText().toString().isEmpty()) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_enter_title), Toast.LENGTH_SHORT).show();
                } else if (etDesc.getText().toString().isEmpty()) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_enter_desc), Toast.LENGTH_SHORT).show();
                } else if (!SylaNiaApp.getInstance().isInteger(etTotalMarks.getText().toString())) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_enter_total_marks), Toast.LENGTH_SHORT).show();
                } else if (!SylaNiaApp.getInstance().isInteger(etPassMarks.getText().toString())) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_enter_pass_marks), Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(etPassMarks.getText().toString()) > Integer.parseInt(etTotalMarks.getText().toString())) {
                    Toast.makeText(EditUnitTestActivity.this, getString(R.string.pass_marks_cannot_be_grater), Toast.LENGTH_SHORT).show();
                } else {
                    editUnitTest();
                }
                break;
        }
    }

    /**
     * The dialog opens on today's date. The chosen date must be today or later, otherwise it is
     * refused with a toast and the label keeps its old text.
     */
    private void getDateDialog(final TextView textView) {
        Calendar date = Calendar.getInstance();
        DatePickerDialog mybirthDateDialog = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, dayOfMonth);
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy");
                    String strDate = formatter.format(newDate.getTime());
                    String currentDate = formatter.format(new Date());
                    // Formatting both dates to d-M-yyyy and parsing them back drops the time of
                    // day. Picking today therefore gives two equal dates, before() is false, and
                    // the pick is accepted.
                    Date cDate = formatter.parse(currentDate);
                    Date sDate = formatter.parse(strDate);
                    if (sDate.before(cDate)) {
                        Toast.makeText(EditUnitTestActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(strDate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        mybirthDateDialog.show();
    }

    private void getStandardDialog() {
        StandardDialog dialog = new StandardDialog(this);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (standardBean != null) {
            // Pre-checks the current standard by id so the dialog opens on it.
            dialog.setCheckedItem(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A new standard resets the class and subject labels to their placeholders.
                // classBean and subjecBean are cleared too, so a new class and subject must be
                // picked before submit.
                standardBean = dialog.getSelectedItem();
                if (standardBean != null) {
                    classBean = null;
                    subjecBean = null;
                    txtStandard.setText(standardBean.getStd_name());
                    txtClass.setText(getString(R.string.class_id));
                    txtSubject.setText(getString(R.string.subject));
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getClassDialog() {
        ClassDialog dialog = new ClassDialog(this);
        dialog.setTitleTxt(getString(R.string.class_id));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (classBean != null) {
            dialog.setCheckedItem(classBean.getClass_id());
        }
        // The class dialog is given the chosen standard id, and it is set only when a standard
        // exists.
        if (standardBean != null) {
            dialog.setStandardId(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                classBean = dialog.getSelectedItem();
                if (classBean != null) {
                    txtClass.setText(classBean.getClass_name());
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Like the class dialog, this is given the standard id. It is not given the class id.
     */
    private void getSubjectDialog() {
        SubjectDialog dialog = new SubjectDialog(this);
        dialog.setTitleTxt(getString(R.string.subject));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (subjecBean != null) {
            dialog.setCheckedItem(subjecBean.getSubject_id());
        }
        if (standardBean != null) {
            dialog.setStandardId(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new SubjectDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                subjecBean = dialog.getSelectedItem();
                if (subjecBean != null) {
                    txtSubject.setText(subjecBean.getSubject_name());
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the request from the validated inputs and the logged-in teacher's id, then hands it
     * to the unit test manager. The reply comes back through onSuccess.
     */
    private void editUnitTest() {
        EditTeacherUnitTestParams params = new EditTeacherUnitTestParams();
        // The test id is read again from the intent bean. If the bean is missing, no id is set on
        // params.
        if (getIntent().getExtras() != null) {
            GetTeacherUnitTestListResponse.DataBean itemBean = getIntent().getParcelableExtra("object");
            if (itemBean != null) {
                params.setUnitTestId(itemBean.getUnit_test_id());
            }
        }
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        params.setStdId(standardBean.getStd_id());
        params.setClassId(classBean.getClass_id());
        params.setSubjectId(subjecBean.getSubject_id());
        params.setTestDate(txtTestDate.getText().toString());
        params.setUnitTitle(etTitle.getText().toString());
        params.setDescription(etDesc.getText().toString());
        // Of the six marks fields, only total and pass are put into params.
        params.setTotalMarks(Integer.parseInt(etTotalMarks.getText().toString()));
        params.setPassMarks(Integer.parseInt(etPassMarks.getText().toString()));
        // A picked local file sends its path with isLocalFile true. A kept server file sends the
        // original docs path from the intent with false. No adapter or an empty adapter sends ""
        // with false.
        if (attachmentWithCancelAdapter != null && attachmentWithCancelAdapter.getItemCount() > 0) {
            if (attachmentWithCancelAdapter.isLocalFile()) {
                params.setDocPath(attachmentWithCancelAdapter.getFilePath());
                params.setIsLocalFile(true);
            } else {
                if (getIntent().getExtras() != null) {
                    GetTeacherUnitTestListResponse.DataBean itemBean = getIntent().getParcelableExtra("object");
                    if (itemBean != null) {
                        params.setDocPath(itemBean.getDocs_path());
                        params.setIsLocalFile(false);
                    }
                }
            }
        } else {
            params.setDocPath("");
            params.setIsLocalFile(false);
        }
        getAMInstance().getTUMInstance().editTeacherUnitTest(params);
    }

    @Override
    public void onSuccess(EditTeacherUnitTestResponse credential) {
        // Shows the message in the response's data field, then sends a local broadcast with action
        // "update_list_brodacast" so receivers registered for that action can react before this
        // screen closes.
        Toast.makeText(EditUnitTestActivity.this, credential.getData(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onCameraSelected() {
        // Request code 3 must match the camera case in onActivityResult.
        int CAMERA_REQUEST = 3;
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    public void onGallerySelected(int requestCode) {
        // requestCode 0 opens the document picker limited to the listed office and PDF suffixes,
        // and any other value opens the image picker. Both allow one pick, with results coming
        // back under codes 6 and 7.
        if (requestCode == 0) {
            int REQUEST_CODE_PICK_FILE = 6;
            Intent intent1 = new Intent(EditUnitTestActivity.this, NormalFilePickActivity.class);
            intent1.putExtra("MaxNumber", 1);
            intent1.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf"});
            startActivityForResult(intent1, REQUEST_CODE_PICK_FILE);
        } else {
            int REQUEST_CODE_PICK_IMAGE = 7;
            Intent intent = new Intent(EditUnitTestActivity.this, ImagePickActivity.class);
            intent.putExtra("MaxNumber", 1);
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These literal codes match the local constants: 3 for the camera, 6 for files and 7 for
        // images. The cropper uses its own code.
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    Bitmap cameraPhoto = null;
                    try {
                        // The camera result is read from the "data" bitmap extra. It is turned
                        // into a Uri and sent to the cropper, and the cropped file arrives later
                        // under the crop request code.
                        Bundle extras2 = data.getExtras();
                        if (extras2 != null) {
                            cameraPhoto = (Bitmap) extras2.get("data");
                        }
                        Uri tempUri = getAMInstance().getFUMMInstance().getImageUri(EditUnitTestActivity.this, cameraPhoto);
                        CropImage.activity(tempUri).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    ArrayList<ImageFile> imageFiles = data.getParcelableArrayListExtra("ResultPickImage");
                    // An empty or missing pick list returns at once, so the super call at the end
                    // is skipped for this case.
                    if (imageFiles == null || imageFiles.size() == 0) {
                        return;
                    }
                    String src = imageFiles.get(0).getPath();
                    Log.e("src", "" + src);
                    if (src != null) {
                        File finalFile = new File(src);
                        // A new adapter replaces any previous one, so the new file replaces the
                        // old attachment, including the server document set in setValues.
                        attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(this);
                        recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
                        attachmentWithCancelAdapter.addItem(new AddAttachmentModel(finalFile.getName(), finalFile.getAbsolutePath(), true));
                    }
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    ArrayList<NormalFile> list = data.getParcelableArrayListExtra("ResultPickFILE");
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    String src = list.get(0).getPath();
                    Log.e("src", "" + src);
                    if (src != null) {
                        File finalFile = new File(src);
                        attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(EditUnitTestActivity.this);
                        recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
                        attachmentWithCancelAdapter.addItem(new AddAttachmentModel(finalFile.getName(), finalFile.getAbsolutePath(), true));
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The cropper's result is read before resultCode is checked, because both branches
                // below use it.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Log.e("resultUri", "" + resultUri.getPath());
                    File finalFile = new File(resultUri.getPath());
                    attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(EditUnitTestActivity.this);
                    recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
                    attachmentWithCancelAdapter.addItem(new AddAttachmentModel(finalFile.getName(), finalFile.getAbsolutePath(), true));
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    error.printStackTrace();
                }
                break;
        }
        // Runs for every request code except the empty-pick returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 1 needs all three requested permissions granted before the manager's camera
        // intent runs again.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(EditUnitTestActivity.this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                getAMInstance().getFUMMInstance().cameraIntent();
            } else {
                Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(EditUnitTestActivity.this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(EditUnitTestActivity.this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }
}
