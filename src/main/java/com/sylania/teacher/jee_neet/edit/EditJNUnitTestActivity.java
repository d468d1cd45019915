/*
 * Lets a teacher edit an existing JEE or NEET unit test and send the changes to the server. When
 * the launching intent carries a test under the "object" extra, the form is filled from it and the
 * standard, class and subject selections are rebuilt from its ids. Taps open pickers for the date,
 * standard, class and subject. The pickers form a chain: choosing a standard clears class and
 * subject, and the class and subject pickers each need the previous choice. Submit checks the form
 * in a fixed order, sends the request through AppManager with this activity as callback, then
 * broadcasts a list refresh and closes.
 */
package com.sylania.teacher.jee_neet.edit;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.sylania.server.CommonResponse;
import com.sylania.server.EditJNUnitTestParams;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.GetTeacherJNUnitTestListResponse;
import com.sylania.server.JNSubjectModel;
import com.sylania.teacher.dialog.jee_neet_subject.JNSubjectDialog;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.jee_neet.callbacks.TeacherJNUnitTestCallbacks;
import com.sylania.utils.CenterTitleToolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the edit callback so the unit test manager can report a finished edit back through
 * onJNUnitTestEdited.
 */
public class EditJNUnitTestActivity extends BaseActivity implements TeacherJNUnitTestCallbacks.TeacherEditJNUnitTestCallbacks {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.lbl_third_subject)
    TextView lblThirdSubject;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.et_physics_marks)
    EditText etPhyMarks;
    @BindView(R.id.et_chemestriy_marks)
    EditText etCheMarks;
    @BindView(R.id.et_third_subject_marks)
    EditText etThirdSubjectMarks;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.txt_test_date)
    TextView txtTestDate;
    /**
     * Created on first use by getAMInstance, so every submit reuses the same AppManager.
     */
    private AppManager amInstance;

    /**
     * The three selections below use null to mean nothing is chosen yet, and submit stops at the
     * first one still null.
     */
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private JNSubjectModel subjecBean;

    /**
     * Creates the manager lazily on the first call and returns the same instance after that.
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
        // Reuses the add-test layout; Init replaces the toolbar title with the edit title.
        setContentView(R.layout.activity_add_jee_neet_unit_test);

        // Binding must happen before Init, because Init and setValues write to the bound views.
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.edit_jee_neet_unit_test));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The pattern has no zero padding, so day 5 of month 3 prints as "5-3" followed by the
        // four-digit year. getDateDialog uses the same pattern, so both sources give the date
        // field the same format.
        SimpleDateFormat sdf = new SimpleDateFormat("d-M-yyyy");
        String currentDateandTime = sdf.format(new Date());
        txtTestDate.setText(currentDateandTime);

        // Today's date stays in the field only when no test bean arrives; setValues overwrites it
        // with the stored test date.
        if (getIntent().getExtras() != null) {
            GetTeacherJNUnitTestListResponse.DataBean bean = getIntent().getParcelableExtra("object");
            if (bean != null) setValues(bean);
        }
    }

    /**
     * Copies the stored test into the form. The exam subject picks the third marks field: "JEE" in
     * any letter case shows maths marks, and every other value shows biology marks.
     */
    private void setValues(GetTeacherJNUnitTestListResponse.DataBean bean) {
        txtClass.setText(bean.getClass_name());
        txtStandard.setText(bean.getStandard_name());
        txtSubject.setText(bean.getExam_subject());
        etTitle.setText(bean.getTest_title());
        etDesc.setText(bean.getDescription());
        txtTestDate.setText(bean.getTest_date());
        etCheMarks.setText(String.valueOf(bean.getChem_marks()));
        etPhyMarks.setText(String.valueOf(bean.getPhys_marks()));

        if (bean.getExam_subject().equalsIgnoreCase("JEE")) {
            lblThirdSubject.setText(getString(R.string.math_marks));
            etThirdSubjectMarks.setHint(getString(R.string.math_marks));
            etThirdSubjectMarks.setText(String.valueOf(bean.getMaths_marks()));
        } else {
            lblThirdSubject.setText(getString(R.string.bio_marks));
            etThirdSubjectMarks.setHint(getString(R.string.bio_marks));
            etThirdSubjectMarks.setText(String.valueOf(bean.getBio_marks()));
        }
        // Only the ids are copied into fresh beans. That is enough because submit reads only ids,
        // and the pickers use the ids only to preselect.
        standardBean = new GetStandardResponse.DataBean.StandardDataBean();
        standardBean.setStd_id(bean.getStd_id());
        classBean = new GetClassNSubjectResponse.DataBean.ClassDataBean();
        classBean.setClass_id(bean.getClass_id());

        subjecBean = new JNSubjectModel();

        // Ids 1 for JEE and 2 for NEET are what getSubjectDialog later passes to setCheckedItem.
        // Any exam subject other than "JEE" becomes NEET here.
        if (bean.getExam_subject().equalsIgnoreCase("JEE")) {
            subjecBean.setId(1);
            subjecBean.setName("JEE");
        } else {
            subjecBean.setId(2);
            subjecBean.setName("NEET");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar Up behaves the same as the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.btn_submit, R.id.txt_test_date, R.id.txt_standard, R.id.txt_class, R.id.txt_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The checks run top to bottom and only the first failure shows a message. The three
            // isInteger checks guard the Integer.parseInt calls in editUnitTest, which run only
            // when every check passes.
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
                } else if (!SylaNiaApp.getInstance().isInteger(etCheMarks.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_enter_chem_marks), Toast.LENGTH_SHORT).show();
                } else if (!SylaNiaApp.getInstance().isInteger(etPhyMarks.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_enter_phy_marks), Toast.LENGTH_SHORT).show();
                } else if (!SylaNiaApp.getInstance().isInteger(etThirdSubjectMarks.getText().toString())) {
                    // The message for the third marks field follows the chosen subject name,
                    // matching the label set by the subject picker.
                    if (subjecBean.getName().equalsIgnoreCase("JEE")) {
                        Toast.makeText(this, getString(R.string.please_enter_math_marks), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.please_enter_bio_marks), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    editUnitTest();
                }

                break;
            case R.id.txt_test_date:
                getDateDialog(txtTestDate);
                break;
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_class:
                // The class picker needs a standard, and the subject picker below needs a class,
                // so choices are made in that order.
                if (standardBean == null)
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                else getClassDialog();
                break;
            case R.id.txt_subject:
                if (classBean == null)
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                else getSubjectDialog();
                break;
        }
    }

    /**
     * Opens the picker on today's date and writes an accepted date into the given view.
     */
    private void getDateDialog(TextView textView) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months start at zero, which is what Calendar.set expects, so the
                // value passes straight through.
                newDate.set(year, monthOfYear, dayOfMonth);
                // Both dates are formatted and then parsed back with the pattern, which drops the
                // time of day. The comparison therefore uses whole days: picking today gives two
                // equal dates, before returns false, and the date is accepted.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("d-M-yyyy");
                    String date = sdf.format(newDate.getTime());
                    String currentDate = sdf.format(new Date());
                    Date cDate = sdf.parse(currentDate);
                    Date sDate = sdf.parse(date);

                    // Dates before today are rejected
                    if (sDate.before(cDate)) {
                        Toast.makeText(EditJNUnitTestActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(date);
                    }

                } catch (Exception e) {
                    // If parsing fails, the exception is only printed and the field keeps its
                    // previous text.
                    e.printStackTrace();
                }
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(this);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (standardBean != null) {
            // Preselects the standard already chosen, including one rebuilt from the edited test.
            dialog.setCheckedItem(standardBean.getStd_id());
        }

        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A null result leaves standardBean null while the label keeps its old text, so
                // the class picker and submit will ask for a standard again.
                standardBean = dialog.getSelectedItem();
                if (standardBean != null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // The class and subject depend on the standard, so both labels go back to
                    // their placeholder text and both selections are cleared.
                    txtClass.setText(getString(R.string.class_id));
                    txtSubject.setText(getString(R.string.subject));
                    classBean = null;
                    subjecBean = null;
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
            // The dialog receives the chosen standard's id along with the current class id to
            // preselect.
            dialog.setStandardId(standardBean.getStd_id());
        }

        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A new class does not clear the subject, unlike a new standard.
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
        final JNSubjectDialog dialog = new JNSubjectDialog(this);
        dialog.setTitleTxt(getString(R.string.subject));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (subjecBean != null) {
            dialog.setCheckedItem(subjecBean.getId());
        }
        dialog.setOnBtnClickListener(new JNSubjectDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                subjecBean = dialog.getSelectedItem();
                if (subjecBean != null) {
                    txtSubject.setText(subjecBean.getName());

                    // Only the label and hint of the third field change; any number already typed
                    // into it stays.
                    if (subjecBean.getName().equalsIgnoreCase("JEE")) {
                        lblThirdSubject.setText(getString(R.string.math_marks));
                        etThirdSubjectMarks.setHint(getString(R.string.math_marks));
                    } else {
                        lblThirdSubject.setText(getString(R.string.bio_marks));
                        etThirdSubjectMarks.setHint(getString(R.string.bio_marks));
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

    /**
     * Builds the request from the current selections and fields. It is only called after the
     * submit checks, so the beans are non-null and the marks fields hold whole numbers.
     */
    private void editUnitTest() {

        // Called only after all submit checks pass, so the parse calls below receive text that
        // passed isInteger.
        EditJNUnitTestParams params = new EditJNUnitTestParams();

        // The test id is read again from the launching intent. Without that extra, the request
        // carries no test id.
        if (getIntent().getExtras() != null) {
            GetTeacherJNUnitTestListResponse.DataBean bean = getIntent().getParcelableExtra("object");
            if (bean != null) params.setJnUnitTestID(bean.getJn_test_id());
        }

        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        params.setStdId(standardBean.getStd_id());
        params.setClassId(classBean.getClass_id());
        params.setTestDate(txtTestDate.getText().toString());
        params.setUnitTitle(etTitle.getText().toString());
        params.setDescription(etDesc.getText().toString());
        params.setExamSubject(subjecBean.getName());
        params.setChemMarks(Integer.parseInt(etCheMarks.getText().toString()));
        params.setPhyMarks(Integer.parseInt(etPhyMarks.getText().toString()));
        // The third field is sent as the optional marks, holding maths or biology marks depending
        // on the subject.
        params.setOptionalMarks(Integer.parseInt(etThirdSubjectMarks.getText().toString()));

        // The result arrives later through onJNUnitTestEdited, because this activity is passed as
        // the callback.
        getAMInstance().getTJNUInstance().editTeacherUnitTest(params, this);
    }

    @Override
    public void onJNUnitTestEdited(CommonResponse credential) {
        // Shows the text the server returned in the response data field.
        Toast.makeText(this, credential.getData(), Toast.LENGTH_SHORT).show();

        // A local broadcast with this action string lets any screen registered for it reload its
        // test list before this one closes.
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Finishing here returns the teacher to the previous screen only after a reported success.
        finish();
    }
}
