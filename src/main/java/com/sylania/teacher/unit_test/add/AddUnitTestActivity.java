/*
 * Collects a new unit test's standard, class, subject, title, description, date, total and pass
 * marks, plus at most one attachment, and hands them to the unit-test manager. A standard must be
 * chosen before a class can be picked, and a class before a subject; choosing a new standard
 * clears the class and subject. An attachment comes from a camera shot sent through the crop
 * screen, or from the document or image picker, and each new pick replaces the one shown and sent.
 * The AppManager is built on first use, and Init registers this activity for the file and
 * add-unit-test callbacks it implements. When onSuccess arrives, the activity sends a local
 * broadcast and closes.
 */
package com.sylania.teacher.unit_test.add;

import android.app.Activity;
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
import com.sylania.server.teacher.unit_test.add.AddTeacherUnitTestResponse;
import com.sylania.server.teacher.unit_test.add.params.AddTeacherUnitTestParams;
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

public class AddUnitTestActivity extends BaseActivity implements TeacherUnitTestCallbacks.TeacherAddUnitTestCallbacks, FileUtilsCallbacks {

    /**
     * Stays null until a file is picked, and addUnitTest then sends a null doc path. A fresh
     * adapter is made for every pick, so it only ever holds the latest file.
     */
    private AttachmentWithCancelAdapter attachmentWithCancelAdapter;
    /**
     * Read through getAMInstance rather than directly, because it is null until that method first
     * builds it.
     */
    private AppManager amInstance;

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
    @BindView(R.id.et_avg_marks)
    EditText etAvgMarks;
    @BindView(R.id.et_poor_marks)
    EditText etPoorMarks;
    @BindView(R.id.et_excellent_marks)
    EditText etExcellentMarks;
    @BindView(R.id.et_good_marks)
    EditText etGoodMarks;
    @BindView(R.id.recyclerView_attachmet)
    RecyclerView recyclerViewAttachmet;
    /**
     * The three picked values stay null until chosen in their dialogs. Submit refuses to send
     * while any of them is null.
     */
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetClassNSubjectResponse.DataBean.SubjectDataBean subjecBean;

    /**
     * Builds the AppManager on first use and returns that same object afterwards, so later calls
     * reach the manager that Init set up.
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
        setContentView(R.layout.activity_add_unit_test);
        ButterKnife.bind(this);
        // Init has to run after ButterKnife.bind, since it uses the bound toolbar, date label and
        // list.
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_unit_test));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerViewAttachmet.setNestedScrollingEnabled(false);
        recyclerViewAttachmet.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAttachmet.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Makes this activity the target of the file callbacks (onCameraSelected,
        // onGallerySelected) and the add callback (onSuccess).
        getAMInstance().getFUMMInstance().setFileUtilsCallbackS(this);
        getAMInstance().getTUMInstance().setTeacherAddUnitTestCallbacks(this);

        // Uses the same unpadded "d-M-yyyy" pattern as the date picker. For example, 5 March 2024
        // shows as "5-3-2024", and addUnitTest sends that text unchanged as the test date.
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
        String date = format.format(new Date());
        txtTestDate.setText(date);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like the back button, so this screen closes without saving.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    /**
     * The checks run in order and only the first failure is shown. Blank input and marks values
     * that are not integers are caught before the marks are compared.
     */
    @OnClick({R.id.btn_submit, R.id.img_attachment, R.id.txt_test_date, R.id.txt_standard, R.id.txt_class, R.id.txt_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:

                if (standardBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else if (classBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else if (subjecBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
                } else if (etTitle.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_title), Toast.LENGTH_SHORT).show();
                } else if (etDesc.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_desc), Toast.LENGTH_SHORT).show();
                } else if (etTotalMarks.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_total_marks), Toast.LENGTH_SHORT).show();
                } else if (etPassMarks.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_pass_marks), Toast.LENGTH_SHORT).show();
                } else if (!SylaNiaApp.getInstance().isInteger(etTotalMarks.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_enter_total_marks), Toast.LENGTH_SHORT).show();
                } else if (!SylaNiaApp.getInstance().isInteger(etPassMarks.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_enter_pass_marks), Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(etPassMarks.getText().toString()) > Integer.parseInt(etTotalMarks.getText().toString())) {
                    Toast.makeText(this, getString(R.string.pass_marks_cannot_be_grater), Toast.LENGTH_SHORT).show();
                } else {
                    addUnitTest();
                }
                break;
            case R.id.img_attachment:
                // The file manager offers its choices, and the answer comes back through
                // onCameraSelected or onGallerySelected.
                getAMInstance().getFUMMInstance().selectPhoto(this);
                break;
            case R.id.txt_test_date:
                getDateDialog(txtTestDate);
                break;
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_class:
                // The class dialog is given the chosen standard's id, so a standard must be picked
                // first.
                if (standardBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else
                    getClassDialog();
                break;
            case R.id.txt_subject:
                if (classBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else
                    getSubjectDialog();
                break;
        }
    }

    private void getDateDialog(final TextView textView) {
        // The picker always opens on today's date, whatever date the label currently shows.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // The picker's month is zero-based, the same as Calendar.set, so it passes
                // straight through.
                newDate.set(year, monthOfYear, dayOfMonth);
                try {
                    SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
                    String date = format.format(newDate.getTime());
                    // Both dates are formatted and parsed back so they become midnight of their
                    // day, which leaves only the day to compare. Picking today gives equal dates,
                    // so before() is false and today is accepted, while yesterday is rejected.
                    String currentDate = format.format(new Date());
                    Date cDate = format.parse(currentDate);
                    Date sDate = format.parse(date);

                    if (sDate.before(cDate)) {
                        Toast.makeText(AddUnitTestActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(date);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * A new standard resets the class and subject labels to their placeholders and clears
     * classBean and subjecBean, so they must be picked again.
     */
    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(this);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Pre-checks the current standard so that reopening the dialog shows the earlier choice.
        if (standardBean != null) {
            dialog.setCheckedItem(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                standardBean = dialog.getSelectedItem();
                if (standardBean != null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // Clears the class and subject and puts their placeholder labels back, because
                    // they belonged to the old standard.
                    classBean = null;
                    subjecBean = null;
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
        final ClassDialog dialog = new ClassDialog(this);
        dialog.setTitleTxt(getString(R.string.class_id));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Marks the previously picked class as checked in the dialog.
        if (classBean != null) {
            dialog.setCheckedItem(classBean.getClass_id());
        }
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

    private void getSubjectDialog() {
        final SubjectDialog dialog = new SubjectDialog(this);
        dialog.setTitleTxt(getString(R.string.subject));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (subjecBean != null) {
            dialog.setCheckedItem(subjecBean.getSubject_id());
        }
        // The subject dialog gets the standard's id, not the class id, even though opening it
        // requires a class.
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
     * Only reached after onViewClicked's checks pass, so all three beans are non-null and both
     * marks fields hold integers that parseInt accepts.
     */
    private void addUnitTest() {
        AddTeacherUnitTestParams params = new AddTeacherUnitTestParams();
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        params.setStdId(standardBean.getStd_id());
        params.setClassId(classBean.getClass_id());
        params.setSubjectId(subjecBean.getSubject_id());
        params.setTestDate(txtTestDate.getText().toString());
        params.setUnitTitle(etTitle.getText().toString());
        params.setDescription(etDesc.getText().toString());
        params.setTotalMarks(Integer.parseInt(etTotalMarks.getText().toString()));
        params.setPassMarks(Integer.parseInt(etPassMarks.getText().toString()));
        params.setDocPath(attachmentWithCancelAdapter != null ? attachmentWithCancelAdapter.getFilePath() : null);
        getAMInstance().getTUMInstance().addTeacherUnitTest(params);
    }

    @Override
    public void onSuccess(AddTeacherUnitTestResponse credential) {
        // Shows the message text that the response's getData returns.
        Toast.makeText(this, credential.getData(), Toast.LENGTH_SHORT).show();
        // Listeners registered with LocalBroadcastManager for this exact action string receive it,
        // and it carries no extras.
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onCameraSelected() {
        // Request code 3 is matched by case 3 in onActivityResult, which hands the photo to the
        // crop screen.
        int requestCode = 3;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, requestCode);

    }

    @Override
    public void onGallerySelected(int type) {
        // Type 0 opens the document picker under code 6, limited to the listed spreadsheet,
        // document, presentation and PDF suffixes. Any other type opens the image picker under
        // code 7. Both pickers are capped at one file by MaxNumber.
        if (type == 0) {
            int requestCode = 6;
            Intent intent = new Intent(this, NormalFilePickActivity.class);
            intent.putExtra("MaxNumber", 1);
            intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf"});
            startActivityForResult(intent, requestCode);
        } else {
            int requestCode = 7;
            Intent intent = new Intent(this, ImagePickActivity.class);
            intent.putExtra("MaxNumber", 1);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera returns its picture as a Bitmap in the "data" extra. getImageUri
                    // turns it into a Uri for the cropper, and any failure is only printed.
                    Bitmap imageBitmap = null;
                    try {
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
            // The crop screen started by CropImage.activity(...).start(this) reports back under
            // this request code. A successful crop then becomes the single attachment.
            case 203:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();

                    Log.e("resultUri", "" + resultUri.getPath());

                    File finalFile = new File(resultUri.getPath());

                    // A new adapter replaces any earlier one, which drops the previous attachment,
                    // so only the cropped file stays listed and is submitted.
                    attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(this);
                    recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
                    attachmentWithCancelAdapter.addItem(new AddAttachmentModel(finalFile.getName(), finalFile.getAbsolutePath(), true));

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    error.printStackTrace();
                }

                break;

            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<NormalFile> list = data.getParcelableArrayListExtra("ResultPickFILE");
                    if (list == null || list.size() == 0) {
                        // An empty or missing result list returns at once, which also skips the
                        // super.onActivityResult call at the end.
                        return;
                    }
                    // With MaxNumber set to 1, only the first picked entry is used.
                    String src = list.get(0).getPath();
                    Log.e("src", "" + src);
                    if (src != null) {
                        File finalFile = new File(src);
                        attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(this);
                        recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
                        attachmentWithCancelAdapter.addItem(new AddAttachmentModel(finalFile.getName(), finalFile.getAbsolutePath(), true));
                    }
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    String src = list.get(0).getPath();
                    Log.e("src", "" + src);

                    if (src != null) {
                        File finalFile = new File(src);

                        // The same replace-the-adapter step as for documents, so an image pick
                        // also drops any earlier document.
                        attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(this);
                        recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
                        attachmentWithCancelAdapter.addItem(new AddAttachmentModel(finalFile.getName(), finalFile.getAbsolutePath(), true));
                    }
                }
                break;
        }
        // Passes every result on to the base class after the local handling, except when an empty
        // picker result returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1: camera permissions, 2: storage permissions
        if (requestCode == 1) {
            // All three results of the camera request must be granted before the camera is started
            // again through cameraIntent. Any refusal only shows the please-allow toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                getAMInstance().getFUMMInstance().cameraIntent();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // A storage grant only shows a toast, and the user has to tap the attachment icon
                // again to pick a file.
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

}
