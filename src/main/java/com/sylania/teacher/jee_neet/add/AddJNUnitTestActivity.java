/*
 * Form for creating a JEE/NEET unit test: the teacher picks a standard, then a class filtered by
 * that standard, then a subject, and enters a title, a description, a test date and three marks.
 * The three selections are kept in bean fields that start null; choosing a new standard clears the
 * class and subject so they must be chosen again. Submit runs a chain of checks, and the first
 * failing check shows a toast and stops. When every check passes, addUnitTest builds the request
 * and sends it through the AppManager. On success, onJNUnitTestAdded broadcasts
 * "update_list_brodacast" so the list screen reloads, then closes this screen.
 */
package com.sylania.teacher.jee_neet.add;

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
import com.sylania.server.AddJNUnitTestParams;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.JNSubjectModel;
import com.sylania.teacher.dialog.jee_neet_subject.JNSubjectDialog;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.jee_neet.callbacks.TeacherJNUnitTestCallbacks;
import com.sylania.utils.CenterTitleToolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddJNUnitTestActivity extends BaseActivity implements TeacherJNUnitTestCallbacks.TeacherAddJNUnitTestCallbacks {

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
    @BindView(R.id.et_chemestriy_marks)
    EditText etCheMarks;
    @BindView(R.id.et_physics_marks)
    EditText etPhyMarks;
    @BindView(R.id.et_third_subject_marks)
    EditText etThirdSubjectMarks;
    @BindView(R.id.lbl_third_subject)
    TextView lblThirdSubject;

    /**
     * Null until chosen in getStandardDialog; its id also filters the classes offered by
     * getClassDialog.
     */
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    /**
     * Null until chosen, and reset to null whenever a new standard is picked.
     */
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    /**
     * Null until chosen; its name decides whether the third marks field means maths ("JEE") or
     * biology.
     */
    private JNSubjectModel subjecBean;

    private AppManager amInstance;

    /**
     * Lazily creates the manager so later calls reuse the same instance.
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
        setContentView(R.layout.activity_add_jee_neet_unit_test);
        ButterKnife.bind(this);

        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_jee_neet_unit_test));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // "d-M-yyyy" has no zero padding; the date picker writes the same pattern, so txtTestDate
        // always holds a date in this form, and that text is sent unchanged as the test date.
        SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
        String date = df.format(new Date());
        txtTestDate.setText(date);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back, closing the form without saving.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.txt_standard, R.id.txt_class, R.id.txt_subject, R.id.txt_test_date, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_class:
                // Classes are listed per standard, so the class picker is blocked until a standard
                // exists.
                if (standardBean == null) {
                    Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else {
                    getClassDialog();
                }

                break;
            case R.id.txt_subject:
                // The subject picker is only gated on a class being chosen, which in turn needs a
                // standard.
                if (classBean == null) {
                    Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else {
                    getSubjectDialog();
                }

                break;
            case R.id.txt_test_date:
                getDateDialog(txtTestDate);
                break;
            case R.id.btn_submit:
                // The checks run in the order the fields appear on screen; only the first missing
                // or invalid field is reported per tap.
                if (standardBean == null) {
                    Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else if (classBean == null) {
                    Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else if (subjecBean == null) {
                    Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
                } else if (etTitle.getText().toString().isEmpty()) {
                    Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_enter_title), Toast.LENGTH_SHORT).show();
                } else if (etDesc.getText().toString().isEmpty()) {
                    Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_enter_desc), Toast.LENGTH_SHORT).show();
                } else if (!SylaNiaApp.getInstance().isInteger(etCheMarks.getText().toString())) {
                    Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_enter_chem_marks), Toast.LENGTH_SHORT).show();
                } else if (!SylaNiaApp.getInstance().isInteger(etPhyMarks.getText().toString())) {
                    Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_enter_phy_marks), Toast.LENGTH_SHORT).show();
                } else if (!SylaNiaApp.getInstance().isInteger(etThirdSubjectMarks.getText().toString())) {
                    // The message follows the same rule as the label set in getSubjectDialog:
                    // "JEE", in any letter case, means maths; any other subject means biology.
                    if (subjecBean.getName().equalsIgnoreCase("JEE")) {
                        Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_enter_math_marks), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.please_enter_bio_marks), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // At this point every field is filled, and the three marks fields hold whole
                    // numbers within int range, as addUnitTest parses them with Integer.parseInt.
                    addUnitTest();
                }

                break;
        }
    }


    //. Select date dialog
    private void getDateDialog(final TextView textView) {
        // The picker opens on today's date, not on the date already shown in textView.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(AddJNUnitTestActivity.this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar.set expects, so it is passed through
                // unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                try {
                    SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");

                    //.Get date
                    String date = df.format(newDate.getTime());
                    // Formatting both dates to d-M-yyyy and parsing them back drops the time of
                    // day, so only calendar dates are compared: picking today gives two equal
                    // midnights, before() is false and the date is accepted, while yesterday is
                    // rejected.
                    String currentDate = df.format(new Date());
                    Date cDate = df.parse(currentDate);
                    Date sDate = df.parse(date);
                    if (sDate.before(cDate)) {
                        Toast.makeText(AddJNUnitTestActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(date);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the displayed date stays unchanged.
                    e.printStackTrace();
                }


            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePicker.show();

    }

    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(this);

        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Re-opening the picker pre-checks the current standard by its id.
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
                    // A class belongs to a standard, so the old class and subject no longer apply;
                    // the labels go back to their placeholder texts and submit will ask for both
                    // again.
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
        // Pre-checks the previously chosen class, if any.
        if (classBean != null) {
            dialog.setCheckedItem(classBean.getClass_id());
        }
        if (standardBean != null) {
            // Limits the list to classes of the chosen standard; the click handler only opens this
            // dialog once standardBean is set.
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
        final JNSubjectDialog dialog = new JNSubjectDialog(this);

        dialog.setTitleTxt(getString(R.string.subject));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Pre-checks the previously chosen subject by its id.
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
                    // Only the third marks field changes meaning: maths for "JEE" and biology for
                    // any other subject, while the chemistry and physics fields stay the same.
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

    private void addUnitTest() {
        AddJNUnitTestParams params = new AddJNUnitTestParams();
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        // The bean fields are read without null checks because onViewClicked calls this method
        // only after all three are set.
        params.setStdId(standardBean.getStd_id());
        params.setClassId(classBean.getClass_id());
        params.setTestDate(txtTestDate.getText().toString());
        params.setUnitTitle(etTitle.getText().toString());
        params.setDescription(etDesc.getText().toString());
        // The subject goes to the server by its display name, not by its id.
        params.setExamSubject(subjecBean.getName());
        params.setChemMarks(Integer.parseInt(etCheMarks.getText().toString()));
        params.setPhyMarks(Integer.parseInt(etPhyMarks.getText().toString()));
        // The third marks value is sent as the optional marks whichever subject it stands for.
        params.setOptionalMarks(Integer.parseInt(etThirdSubjectMarks.getText().toString()));

        // On success the response arrives in onJNUnitTestAdded.
        getAMInstance().getTJNUInstance().addTeacherJNUnitTest(params, this);
    }

    @Override
    public void onJNUnitTestAdded(CommonResponse credential) {
        Toast.makeText(this, credential.getData(), Toast.LENGTH_SHORT).show();
        // The action must match the filter registered in TeacherJNUnitTestFragment.Init, which
        // reloads its list when it receives this broadcast.
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Closes the form, returning to the screen that opened it.
        finish();
    }
}
