/*
 * Drives a form for requesting student leave, where the user picks a leave type and a higher
 * authority from dialogs, picks start and end dates from date pickers and types a reason. The
 * chosen type and authority are kept in two fields that stay null until picked, while the chosen
 * dates live only as the text of their TextViews. On submit, the form is validated and turned into
 * AddStudentLeaveParams, which go to the student leave manager obtained through AppManager. Init
 * registers the activity as that manager's request callback, so onStudentLeaveAdded later reports
 * success, broadcasts a list refresh and closes the screen.
 */
package com.sylania.student.leave.add;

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
import com.sylania.server.GetLeaveTypeResponse;
import com.sylania.server.student.AddStudentLeaveResponse;
import com.sylania.server.student.GetStudentHigherAuthorityResponse;
import com.sylania.server.student.params.AddStudentLeaveParams;
import com.sylania.student.dialog.student_higher_authority.StudentHigherAuthorityDialog;
import com.sylania.student.manager.leave.callbacks.StudentLeaveCallbacks;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.CenterTitleToolbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RequestStudentLeaveActivity extends BaseActivity implements StudentLeaveCallbacks.StudentLeaveRequestCallbacks {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_leave_type)
    TextView txtLeaveType;
    @BindView(R.id.txt_higher_authority)
    TextView txtHigherAuthority;
    @BindView(R.id.txt_start_date)
    TextView txtStartDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * Created on first use by getAMInstance; Init and requestLeave both reach the leave manager
     * through it.
     */
    private AppManager amInstance;
    /**
     * Stays null until the leave type dialog returns a selection; submit refuses while it is null,
     * and requestLeave sends its leave type name rather than its id.
     */
    private GetLeaveTypeResponse.DataBean leaveTypeBean;
    /**
     * Stays null until the authority dialog returns a selection; requestLeave sends its user id.
     */
    private GetStudentHigherAuthorityResponse.DataBean higherAuthorityBean;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_student_leave);
        ButterKnife.bind(this);
        Init();

    }


    /**
     * Must run after ButterKnife.bind, because toolbar is a bound view and would otherwise still
     * be null here.
     */
    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_leave));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registering this activity as the callback is what makes onStudentLeaveAdded fire after
        // addStudentLeave succeeds.
        getAMInstance().getSLeaveMInstance().setStudentLeaveRequestCallbacks(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is routed to the same handling as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.btn_submit, R.id.txt_end_date, R.id.txt_higher_authority, R.id.txt_leave_type, R.id.txt_start_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in a fixed order and only the first missing field is reported; an end
                // date can only be set after a valid start date, so checking it covers both dates.
                if (leaveTypeBean == null)
                    Toast.makeText(this, getString(R.string.please_select_leave_type), Toast.LENGTH_SHORT).show();
                else if (higherAuthorityBean == null)
                    Toast.makeText(this, getString(R.string.please_select_higher_authority), Toast.LENGTH_SHORT).show();
                else if (txtEndDate.getText().toString().equals(getString(R.string.end_date)))
                    Toast.makeText(this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                else if (etReason.getText().toString().isEmpty())
                    Toast.makeText(this, getString(R.string.please_enter_reason), Toast.LENGTH_SHORT).show();
                else
                    requestLeave();
                break;
            case R.id.txt_end_date:
                getEndDateDialog(txtEndDate);
                break;
            case R.id.txt_higher_authority:
                getHigherAuthorityDialog();
                break;
            case R.id.txt_leave_type:
                getLeaveTypeDialog();
                break;
            case R.id.txt_start_date:
                getStartDateDialog(txtStartDate);
                break;
        }
    }

    /**
     * Opens on today's date and accepts today or any later day, comparing at day granularity only.
     */
    private void getStartDateDialog(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based like Calendar's own month field, so it is passed
                // through unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                try {
                    // The pattern is unpadded, so day 5 of month 3 prints as "5-3-" followed by
                    // the four-digit year; this text is also what gets submitted.
                    SimpleDateFormat sdfDate = new SimpleDateFormat("d-M-yyyy");
                    String date = sdfDate.format(newDate.getTime());
                    String currentDate = sdfDate.format(new Date());
                    // Formatting and reparsing both values drops the time of day, so a date picked
                    // for today equals cDate and before() is false, while yesterday is rejected.
                    Date cDate = sdfDate.parse(currentDate);
                    Date sDate = sdfDate.parse(date);
                    if (sDate.before(cDate)) {
                        Toast.makeText(RequestStudentLeaveActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(date);
                        // Resetting the end date to its placeholder forces it to be picked again,
                        // so an end date can never stay earlier than a newly chosen start.
                        txtEndDate.setText(getString(R.string.end_date));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Validates the picked day against the start date currently shown; a day equal to the start
     * date is accepted, since before() is strict.
     */
    private void getEndDateDialog(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                try {
                    SimpleDateFormat sdfDate = new SimpleDateFormat("d-M-yyyy");
                    String date = sdfDate.format(newDate.getTime());
                    Date eDate = sdfDate.parse(date);
                    // If the start date text is not in d-M-yyyy form, this parse throws and the
                    // catch below leaves the end date unchanged.
                    Date sDate = sdfDate.parse(txtStartDate.getText().toString());
                    if (eDate.before(sDate)) {
                        Toast.makeText(RequestStudentLeaveActivity.this, getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
                    } else {
                        textView.setText(date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void getLeaveTypeDialog() {
        final LeaveTypeDialog dialog = new LeaveTypeDialog(this);
        dialog.setTitleTxt(getString(R.string.leave_type));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Reopening the dialog pre-checks the previously chosen type by its id.
        if (leaveTypeBean != null)
            dialog.setCheckedItem(leaveTypeBean.getLeave_type_id());
        dialog.setOnBtnClickListener(new LeaveTypeDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // Assigned even when the dialog returns null, which clears any earlier choice so
                // submit will ask for a type again.
                leaveTypeBean = dialog.getSelectedItem();
                if (leaveTypeBean != null)
                    txtLeaveType.setText(leaveTypeBean.getLeave_type());
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getHigherAuthorityDialog() {
        final StudentHigherAuthorityDialog dialog = new StudentHigherAuthorityDialog(this);
        dialog.setTitleTxt(getString(R.string.higher_authority));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Pre-checks the previously chosen authority by user id.
        if (higherAuthorityBean != null)
            dialog.setCheckedItem(higherAuthorityBean.getUser_id());
        dialog.setOnBtnClickListener(new StudentHigherAuthorityDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                higherAuthorityBean = dialog.getSelectedItem();
                // The label shows the first and last name joined by a single space.
                if (higherAuthorityBean != null)
                    txtHigherAuthority.setText(higherAuthorityBean.getEmp_first_name().concat(" ").concat(higherAuthorityBean.getEmp_last_name()));
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only reached after submit validation, so both beans are non-null and an end date has been
     * set here.
     */
    private void requestLeave() {
        AddStudentLeaveParams params = new AddStudentLeaveParams();
        // The user type is fixed to "S" for every request made from this screen.
        params.setUserType("S");
        params.setUserId(SylaNiaApp.getInstance().getStudentID());
        params.setHigherAuthority(higherAuthorityBean.getUser_id());
        params.setLeaveType(leaveTypeBean.getLeave_type());
        // Both dates are sent exactly as displayed, in the d-M-yyyy text form set by the date
        // pickers.
        params.setStartDate(txtStartDate.getText().toString());
        params.setEndDate(txtEndDate.getText().toString());
        params.setLeaveReason(etReason.getText().toString());
        // The outcome arrives asynchronously; success is reported through onStudentLeaveAdded.
        getAMInstance().getSLeaveMInstance().addStudentLeave(params);
    }

    @Override
    public void onStudentLeaveAdded(AddStudentLeaveResponse credential) {
        Toast.makeText(this, credential.getMessage(), Toast.LENGTH_SHORT).show();
        // Receivers must register for this exact action string to refresh their leave list.
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Closing the screen after broadcasting returns the user to whatever list receives the
        // refresh.
        finish();
    }


}
