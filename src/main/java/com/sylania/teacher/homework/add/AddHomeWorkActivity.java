/*
 * Collects a homework form, checks it on submit and hands an AddHomeworkParams to the homework
 * manager reached through AppManager. Init fills the default dates and any preselected standard,
 * class and subject. It also registers this activity with both the file manager and the homework
 * manager, so picks and submits only report back after it has run. Attachments come back through
 * onActivityResult, from the camera by way of the cropper or from one of two pickers; each new
 * file replaces the adapter whose path addHomework sends. A successful add reaches
 * onHomeworkAdded, which broadcasts and closes the screen.
 */
package com.sylania.teacher.homework.add;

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
import com.sylania.server.teacher.homework.add.AddHomeworkResponse;
import com.sylania.server.teacher.homework.add.params.AddHomeworkParams;
import com.sylania.teacher.common.AttachmentWithCancelAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.file.callbacks.FileUtilsCallbacks;
import com.sylania.teacher.manager.homework.callbacks.TeacherHomeworkCallbacks;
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
 * Screen for giving a new homework. It opens empty from the homework list, or prefilled with the
 * standard, class and subject of a period when the periods list starts it with the extras
 * "std_id", "cls_id", "sub_id", "std_name", "cls_name" and "sub_name". It is its own callback
 * target for the homework submission and for the attachment picker. The processing dialog and
 * the error dialogs the manager asks for come from BaseActivity.
 */
public class AddHomeWorkActivity extends BaseActivity implements TeacherHomeworkCallbacks.AddHomework, FileUtilsCallbacks {

    /**
     * Null until the first file is picked, and addHomework sends a null path meanwhile;
     * setAttachment replaces it with a new adapter on every pick.
     */
    private AttachmentWithCancelAdapter attachmentWithCancelAdapter;
    /**
     * Created lazily; read it only through getAMInstance.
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
    @BindView(R.id.txt_start_date)
    TextView txtStartDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    @BindView(R.id.recyclerView_attachmet)
    RecyclerView recyclerViewAttachmet;

    /**
     * Standard, then class, then subject: class and subject can only be picked once the previous
     * level is set, and submit needs all three.
     */
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetClassNSubjectResponse.DataBean.SubjectDataBean subjecBean;

    /**
     * Creates the AppManager on first use and returns the same one afterwards, so the
     * registrations in Init and all later calls go through one AppManager.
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
        setContentView(R.layout.activity_add_home_work);
        ButterKnife.bind(this);
        // Init runs after ButterKnife.bind because it reads the bound views.
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_homework));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerViewAttachmet.setNestedScrollingEnabled(false);
        recyclerViewAttachmet.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAttachmet.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Registered before any click can start a pick or a submit, since their results come back
        // through these callbacks.
        getAMInstance().getFUMMInstance().setFileUtilsCallbackS(this);
        getAMInstance().getHWMInstance().setAddHomeworkCallbacks(this);

        // Both dates default to today in the unpadded "d-M-yyyy" form that the list screens also
        // send, for example 5-3-2024.
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
        String date = format.format(new Date());
        txtStartDate.setText(date);
        txtEndDate.setText(date);

        // Started from a period: the period's standard, class and subject are preselected. They
        // can still be changed through the dialogs.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // getInt falls back to 0 for a missing key, and 0 means not preselected, so only
            // positive ids take effect.
            int stdId = extras.getInt("std_id", 0);
            int classId = extras.getInt("cls_id", 0);
            int subjectId = extras.getInt("sub_id", 0);
            if (stdId > 0) {
                standardBean = new GetStandardResponse.DataBean.StandardDataBean();
                standardBean.setStd_id(stdId);
                // A missing name extra gives null, which leaves the field's text empty while the
                // id is still sent.
                standardBean.setStd_name(extras.getString("std_name"));
                txtStandard.setText(extras.getString("std_name"));
            }
            // Each level needs all earlier ids: with std_id 4, cls_id 0 and sub_id 9, only the
            // standard is filled and the subject is dropped because its class is missing.
            if (stdId > 0 && classId > 0) {
                classBean = new GetClassNSubjectResponse.DataBean.ClassDataBean();
                classBean.setClass_id(classId);
                classBean.setClass_name(extras.getString("cls_name"));
                txtClass.setText(extras.getString("cls_name"));
            }
            if (stdId > 0 && classId > 0 && subjectId > 0) {
                subjecBean = new GetClassNSubjectResponse.DataBean.SubjectDataBean();
                subjecBean.setSubject_id(subjectId);
                subjecBean.setSubject_name(extras.getString("sub_name"));
                txtSubject.setText(extras.getString("sub_name"));
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The checks run in order and only the first failure is shown.
     */
    @OnClick({R.id.btn_submit, R.id.img_attachment, R.id.txt_start_date, R.id.txt_end_date, R.id.txt_standard, R.id.txt_class, R.id.txt_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The three selections are checked first, then the two texts, then the date order.
                if (standardBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else if (classBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else if (subjecBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
                } else if (etTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_title), Toast.LENGTH_SHORT).show();
                } else if (etDesc.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_desc), Toast.LENGTH_SHORT).show();
                } else if (isBefore(txtEndDate.getText().toString(), txtStartDate.getText().toString())) {
                    Toast.makeText(this, getString(R.string.end_date_before_start_date), Toast.LENGTH_SHORT).show();
                } else {
                    addHomework();
                }
                break;
            case R.id.img_attachment:
                // The file manager's choice comes back through onCameraSelected or
                // onGallerySelected, which Init registered.
                getAMInstance().getFUMMInstance().selectPhoto(this);
                break;
            case R.id.txt_start_date:
                getDateDialog(txtStartDate);
                break;
            case R.id.txt_end_date:
                getDateDialog(txtEndDate);
                break;
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_class:
                // Class lists depend on the standard, so the dialog opens only once a standard is
                // set.
                if (standardBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else
                    getClassDialog();
                break;
            case R.id.txt_subject:
                // Only the class is checked: a class is set only together with or after a
                // standard, and a standard change clears it, so a set class always comes with a
                // standard.
                if (classBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else
                    getSubjectDialog();
                break;
        }
    }

    /**
     * True when both texts parse as "d-M-yyyy" dates and the first is a day before the second; an
     * unparsable text never blocks the submit.
     */
    private boolean isBefore(String first, String second) {
        try {
            // SimpleDateFormat is lenient by default, so 32-1-2024 parses as 1-2-2024 instead of
            // failing; only text that does not parse at all reaches the catch.
            SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
            return format.parse(first).before(format.parse(second));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The picker opens on today. A day before today shows a toast and keeps the old text.
     */
    private void getDateDialog(final TextView textView) {
        // Supplies today's year, month and day as the picker's starting values.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // set changes only the date and keeps the current time of day; the format and
                // parse below strip that time.
                newDate.set(year, monthOfYear, dayOfMonth);
                try {
                    SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
                    String date = format.format(newDate.getTime());
                    // Today goes through the same pattern so it sits at midnight and the
                    // comparison is by day: picking today at 15:00 gives equal dates and is
                    // accepted, while yesterday is refused.
                    Date cDate = format.parse(format.format(new Date()));
                    Date sDate = format.parse(date);
                    // Both dates are held to today or later here; their order relative to each
                    // other is only checked at submit.
                    if (sDate.before(cDate)) {
                        Toast.makeText(AddHomeWorkActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(date);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the text stays as it was.
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * A new standard clears the class and subject, which belong to the old one.
     */
    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(this);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (standardBean != null) {
            // Marks the current standard by id when the dialog is reopened.
            dialog.setCheckedItem(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                GetStandardResponse.DataBean.StandardDataBean selected = dialog.getSelectedItem();
                // With no selection, standard, class and subject all stay as they were.
                if (selected != null) {
                    // Reselecting standard 4 keeps the class and subject; switching to 5 clears
                    // both and resets their labels to the placeholder strings, so submit asks for
                    // them again.
                    boolean changed = standardBean == null || standardBean.getStd_id() != selected.getStd_id();
                    standardBean = selected;
                    txtStandard.setText(standardBean.getStd_name());
                    if (changed) {
                        classBean = null;
                        subjecBean = null;
                        txtClass.setText(getString(R.string.class_id));
                        txtSubject.setText(getString(R.string.subject));
                    }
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
        if (classBean != null) {
            dialog.setCheckedItem(classBean.getClass_id());
        }
        if (standardBean != null) {
            // The standard id limits the classes offered; onViewClicked opens this dialog only
            // once a standard is set.
            dialog.setStandardId(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                GetClassNSubjectResponse.DataBean.ClassDataBean selected = dialog.getSelectedItem();
                if (selected != null) {
                    // Unlike a standard change, a new class keeps the chosen subject, because the
                    // subject list is keyed by the standard alone.
                    classBean = selected;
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
     * Subjects are listed by the standard id, as on the unit test screens.
     */
    private void getSubjectDialog() {
        final SubjectDialog dialog = new SubjectDialog(this);
        dialog.setTitleTxt(getString(R.string.subject));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (subjecBean != null) {
            dialog.setCheckedItem(subjecBean.getSubject_id());
        }
        if (standardBean != null) {
            // The standard id, not the class id, is passed, so the subject list does not change
            // when the class does.
            dialog.setStandardId(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new SubjectDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                GetClassNSubjectResponse.DataBean.SubjectDataBean selected = dialog.getSelectedItem();
                if (selected != null) {
                    subjecBean = selected;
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
     * Called only after onViewClicked has checked the form. Dates go out as the displayed
     * "d-M-yyyy" texts; a picked file is uploaded, none sends the form without a file.
     */
    private void addHomework() {
        AddHomeworkParams params = new AddHomeworkParams();
        // The teacher id comes from the app-wide singleton, not from the form.
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        params.setStdId(standardBean.getStd_id());
        params.setClassId(classBean.getClass_id());
        params.setSubjectId(subjecBean.getSubject_id());
        params.setTitle(etTitle.getText().toString().trim());
        params.setDescription(etDesc.getText().toString().trim());
        // The dates go out as displayed, for example 5-3-2024, so whatever the picker wrote is
        // what gets sent.
        params.setStartDate(txtStartDate.getText().toString());
        params.setEndDate(txtEndDate.getText().toString());
        // Null when no file was picked.
        params.setDocPath(attachmentWithCancelAdapter != null ? attachmentWithCancelAdapter.getFilePath() : null);
        // Success arrives at onHomeworkAdded, which Init registered.
        getAMInstance().getHWMInstance().addHomeWork(params, this);
    }

    /**
     * The "update_list_brodacast" broadcast makes the homework list reload before this screen
     * closes.
     */
    @Override
    public void onHomeworkAdded(@NonNull AddHomeworkResponse response) {
        // The response's data text is shown as the toast.
        Toast.makeText(this, response.getData(), Toast.LENGTH_SHORT).show();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("update_list_brodacast"));
        // The broadcast goes out first, so the list is told before this screen closes.
        finish();
    }

    @Override
    public void onCameraSelected() {
        // Request codes: 3 camera, 6 document pick, 7 image pick, and the cropper's own code for
        // the cropped camera photo.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an output file, the camera returns only a small bitmap in the result's "data"
        // extra, which case 3 reads.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onGallerySelected(int type) {
        // Type 0 opens the document picker; any other value opens the image picker.
        if (type == 0) {
            Intent intent = new Intent(this, NormalFilePickActivity.class);
            // MaxNumber 1 limits each pick to one file, matching the single attachment.
            intent.putExtra("MaxNumber", 1);
            // Only these spreadsheet, document, slide and PDF suffixes are offered.
            intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf"});
            startActivityForResult(intent, 6);
        } else {
            Intent intent = new Intent(this, ImagePickActivity.class);
            intent.putExtra("MaxNumber", 1);
            startActivityForResult(intent, 7);
        }
    }

    /**
     * Each new file replaces the previous attachment: one homework carries at most one file.
     */
    private void setAttachment(File file) {
        // A fresh adapter on each call drops the earlier file, so addHomework always reads the
        // latest pick.
        attachmentWithCancelAdapter = new AttachmentWithCancelAdapter(this);
        recyclerViewAttachmet.setAdapter(attachmentWithCancelAdapter);
        attachmentWithCancelAdapter.addItem(new AddAttachmentModel(file.getName(), file.getAbsolutePath(), true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                // The camera's thumbnail goes through the cropper, whose result comes back below.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Failures from getImageUri or the cropper launch are caught and only logged,
                    // and the attachment stays unchanged.
                    try {
                        Bitmap imageBitmap = null;
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            imageBitmap = (Bitmap) extras.get("data");
                        }
                        Uri tempUri = getAMInstance().getFUMMInstance().getImageUri(this, imageBitmap);
                        // The cropped file comes back under
                        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled in the next
                        // case.
                        CropImage.activity(tempUri).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // A cancelled crop matches neither branch and changes nothing.
                if (resultCode == RESULT_OK && result != null) {
                    Uri resultUri = result.getUri();
                    Log.e("resultUri", "" + resultUri.getPath());
                    setAttachment(new File(resultUri.getPath()));
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE && result != null) {
                    Exception error = result.getError();
                    if (error != null) {
                        error.printStackTrace();
                    }
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns a list under "ResultPickFILE"; only its first entry is
                    // used, and an empty list or a null path leaves the attachment unchanged.
                    ArrayList<NormalFile> list = data.getParcelableArrayListExtra("ResultPickFILE");
                    if (list != null && list.size() > 0 && list.get(0).getPath() != null) {
                        setAttachment(new File(list.get(0).getPath()));
                    }
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Works like case 6, with the image picker's "ResultPickImage" key.
                    ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
                    if (list != null && list.size() > 0 && list.get(0).getPath() != null) {
                        setAttachment(new File(list.get(0).getPath()));
                    }
                }
                break;
        }
        // Passed on to the superclass for every request code, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1: camera and storage, asked by FileUtilsManager before the camera; 2: storage, asked
        // before the file pickers.
        if (requestCode == 1) {
            // All three grants are needed, and the length check keeps the indexes in range; with
            // two of three granted the camera is not started and a toast asks for permission.
            if (grantResults.length > 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                // After a full grant, the camera flow resumes through the file manager.
                getAMInstance().getFUMMInstance().cameraIntent();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            // Two grants are needed here, but even when both are given nothing is opened, so the
            // attachment icon must be tapped again.
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }
}
