/*
 * Form screen where a teacher requests leave by picking a leave type and a higher authority from
 * list dialogs, a start and end date from date pickers, and typing a reason. The chosen type and
 * authority are kept as response entries, and the dates as d-M-yyyy text in their labels. Submit
 * checks these and, when all are set, builds AddTeacherLeaveParams for the teacher-leave manager
 * reached through AppManager. Init registers this activity as that manager's callback; on success
 * the activity shows the server message, sends a local list-update broadcast and closes.
 */
package com.sylania.teacher.leave.add;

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
import com.sylania.common.dialog.leave_type.LeaveTypeDialog;
import com.sylania.server.AddTeacherLeaveParams;
import com.sylania.server.AddTeacherLeaveResponse;
import com.sylania.server.GetLeaveTypeResponse;
import com.sylania.server.GetTeacherHigherAuthorityResponse;
import com.sylania.teacher.dialog.teacher_higher_authority.TeacherHigherAuthorityDialog;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.leave.callbacks.TeacherLeaveCallbacks;
import com.sylania.utils.CenterTitleToolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RequestTeacherLeaveActivity extends BaseActivity implements TeacherLeaveCallbacks.TeacherLeaveRequestCallbacks {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_leave_type)
    TextView txtLeaveType;
    @BindView(R.id.txt_start_date)
    TextView txtStartDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    @BindView(R.id.txt_higher_authority)
    TextView txtHigherAuthority;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.et_reason)
    EditText etReason;

    /**
     * Null until a leave type is confirmed in its dialog; submit refuses while it is null.
     */
    private GetLeaveTypeResponse.DataBean leaveTypeBean;
    private GetTeacherHigherAuthorityResponse.DataBean higherAuthorityBean;

    private AppManager amInstance;

    /**
     * Created on first use and then reused, so Init's callback registration and requestLeave's
     * call go through the same AppManager.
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
        setContentView(R.layout.activity_request_teacher_leave);
        // Binding must come before Init, which uses the bound toolbar.
        ButterKnife.bind(this);
        Init();

    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_leave));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must happen before any submit so the result of addTeacherLeave reaches
        // onTeacherLeaveAdded.
        getAMInstance().getTLeaveMInstance().setTeacherLeaveRequestCallbacks(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.txt_leave_type, R.id.txt_start_date, R.id.txt_higher_authority, R.id.btn_submit, R.id.txt_end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_leave_type:
                getLeaveTypeDialog();
                break;
            case R.id.txt_start_date:
                getStartDateDialog(txtStartDate);
                break;
            case R.id.txt_end_date:
                getEndDateDialog(txtEndDate);
                break;
            case R.id.txt_higher_authority:
                getHigherAuthorityDialog();
                break;
            // Checks run in order and only the first missing field is reported; both dates must
            // have been picked.
            case R.id.btn_submit:
                if (leaveTypeBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_leave_type), Toast.LENGTH_SHORT).show();
                } else if (!isDatePicked(txtStartDate) || !isDatePicked(txtEndDate)) {
                    Toast.makeText(this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                } else if (higherAuthorityBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_higher_authority), Toast.LENGTH_SHORT).show();
                } else if (etReason.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.please_enter_reason), Toast.LENGTH_SHORT).show();
                } else {
                    requestLeave();
                }
                break;
        }
    }

    /**
     * A label counts as holding a date only when its text parses as d-M-yyyy, which is the form
     * the pickers write; any other label text fails and returns false.
     */
    private boolean isDatePicked(TextView textView) {
        try {
            new SimpleDateFormat("d-M-yyyy").parse(textView.getText().toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void getStartDateDialog(final TextView textView) {

        // Both pickers open on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, matching Calendar.set.
                newDate.set(year, monthOfYear, dayOfMonth);

                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d-M-yyyy");
                    String dateString = simpleDateFormat.format(newDate.getTime());
                    String currentDT = simpleDateFormat.format(new Date());
                    Date d1, d2;

                    // Formatting both dates and parsing them back drops the time of day, so the
                    // check compares calendar days; today is accepted because before is false for
                    // equal dates.
                    d2 = simpleDateFormat.parse(currentDT);
                    d1 = simpleDateFormat.parse(dateString);
                    if (d1.before(d2)) {
                        Toast.makeText(RequestTeacherLeaveActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(dateString);
                        // A new start date resets the end-date label, so the end date has to be
                        // picked again and still cannot fall before the start.
                        txtEndDate.setText(getString(R.string.end_date));
                    }

                } catch (Exception e) {
                    // Any parse failure is only printed and leaves the labels unchanged.
                    e.printStackTrace();
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        dialog.show();
    }

    private void getEndDateDialog(final TextView textView) {

        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d-M-yyyy");
                    String dateString = simpleDateFormat.format(newDate.getTime());

                    Date d1, d2;

                    d1 = simpleDateFormat.parse(dateString);
                    // When no start date has been picked, this parse throws and the catch below
                    // leaves the end date unset, so the end date can be chosen only after the
                    // start date; an end date equal to the start is accepted.
                    d2 = simpleDateFormat.parse(txtStartDate.getText().toString());
                    if (d1.before(d2)) {
                        Toast.makeText(RequestTeacherLeaveActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(dateString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        dialog.show();
    }

    private void getLeaveTypeDialog() {
        final LeaveTypeDialog dialog = new LeaveTypeDialog(this);
        dialog.setTitleTxt(getString(R.string.leave_type));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (leaveTypeBean != null)
            dialog.setCheckedItem(leaveTypeBean.getLeave_type_id());
        dialog.setOnBtnClickListener(new LeaveTypeDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A null selection clears the stored choice but keeps the old label, and submit
                // then reports the leave type as missing.
                leaveTypeBean = dialog.getSelectedItem();
                if (leaveTypeBean != null) {
                    txtLeaveType.setText(leaveTypeBean.getLeave_type());
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getHigherAuthorityDialog() {

        final TeacherHigherAuthorityDialog dialog = new TeacherHigherAuthorityDialog(this);
        dialog.setTitleTxt(getString(R.string.higher_authority));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (higherAuthorityBean != null)
            dialog.setCheckedItem(higherAuthorityBean.getUser_id());
        dialog.setOnBtnClickListener(new TeacherHigherAuthorityDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                higherAuthorityBean = dialog.getSelectedItem();
                if (higherAuthorityBean != null) {
                    txtHigherAuthority.setText(higherAuthorityBean.getUser_login_id());
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestLeave() {
        AddTeacherLeaveParams params = new AddTeacherLeaveParams();
        // "T" marks the requester as a teacher, alongside the teacher id from the app singleton.
        params.setUserType("T");
        params.setUserId(SylaNiaApp.getInstance().getTeacherID());
        params.setHigherAuthority(higherAuthorityBean.getUser_id());
        // The leave type is sent by its name, not by its id.
        params.setLeaveType(leaveTypeBean.getLeave_type());
        // Both dates are sent as the label text in d-M-yyyy form.
        params.setStartDate(txtStartDate.getText().toString());
        params.setEndDate(txtEndDate.getText().toString());
        params.setLeaveReason(etReason.getText().toString());
        getAMInstance().getTLeaveMInstance().addTeacherLeave(params);
    }

    @Override
    public void onTeacherLeaveAdded(AddTeacherLeaveResponse credential) {
        Toast.makeText(this, credential.getMessage(), Toast.LENGTH_SHORT).show();
        // Receivers registered in this process for this action are told the list has changed
        // before the screen closes.
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(RequestTeacherLeaveActivity.this).sendBroadcast(intent);
        finish();
    }
}
