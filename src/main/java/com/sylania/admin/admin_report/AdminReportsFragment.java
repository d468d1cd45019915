/*
 * Lets an administrator choose filters for seven kinds of report and fetch each one as a file.
 * Each report has a collapsible panel: its header toggles the panel, its fields open picker
 * dialogs, and its download button checks the picked values before asking the report manager for a
 * link. Picked values live in fields that several panels share, so a choice made in one panel is
 * seen by the others. Every link callback stores the link in outputPath and checks storage
 * permissions, then calls downloadReport either directly or from onRequestPermissionsResult.
 * downloadReport opens a saved file with the same name or passes the link to DownloadService.
 */
package com.sylania.admin.admin_report;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.admin.dialog.employee_type.EmployeeTypeDialog;
import com.sylania.admin.dialog.fee_summery.FeeSummeryTypeDialog;
import com.sylania.admin.dialog.fee_type_student_wise.FeeTypeStudentWiseDialog;
import com.sylania.admin.manager.exam_time_table.callbacks.AdminReportCallbacks;
import com.sylania.app.BaseFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.class_dialog.ClassDialog;
import com.sylania.common.dialog.get_admin_standards.AdminStandardDialog;
import com.sylania.server.DownloadReportResponse;
import com.sylania.server.FeeSummeryTypeModel;
import com.sylania.server.FeeTypeStudentWiseModel;
import com.sylania.server.GetAdminStandardResponse;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetEmployeeTypeResponse;
import com.sylania.service.DownloadService;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.handlers.FileHandler;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The fragment implements all nine link-callback interfaces so that it can pass itself as the
 * listener to every download request. All nine callbacks follow the same path: store the link,
 * check permissions, then download.
 */
public class AdminReportsFragment extends BaseFragment
        implements AdminReportCallbacks.GetExamTimeTableDownloadLinkCallbacks, AdminReportCallbacks.GetStudentReportDownloadLinkCallbacks,
        AdminReportCallbacks.GeEmployeeReportDownloadLinkCallbacks, AdminReportCallbacks.GetEmployeeAttendaceDownloadLinkCallbacks,
        AdminReportCallbacks.GetStudentMonthlyAttendaceDownloadLinkCallbacks,
        AdminReportCallbacks.GetStudentDailyAttendaceDownloadLinkCallbacks,
        AdminReportCallbacks.GetSummeryWiseFeesReportDownloadLinkCallbacks,
        AdminReportCallbacks.GetStudentWiseFeesReportDownloadLinkCallbacks,
        AdminReportCallbacks.GetSalaryReportDownloadLinkCallbacks {


    /**
     * Each report panel has an ExpandableRelativeLayout and an arrow ImageView. The panel's header
     * click handler toggles the layout and then sets the arrow to match the layout's new state.
     */
    @BindView(R.id.el_exam_time_table)
    ExpandableRelativeLayout elExamTimeTable;

    @BindView(R.id.img_arrow_ett)
    ImageView imgArrowEtt;

    @BindView(R.id.el_student_report)
    ExpandableRelativeLayout elStudentReport;

    @BindView(R.id.img_arrow_sr)
    ImageView imgArrowSr;

    @BindView(R.id.el_employee_report)
    ExpandableRelativeLayout elEmployeeReport;

    @BindView(R.id.img_arrow_er)
    ImageView imgArrowEr;

    @BindView(R.id.el_employee_attendance_report)
    ExpandableRelativeLayout elEmployeeAtendanceReport;

    @BindView(R.id.img_arrow_ear)
    ImageView imgArrowEAr;

    @BindView(R.id.el_student_attendance_report)
    ExpandableRelativeLayout elStudentAttendanceReport;

    @BindView(R.id.img_arrow_sar)
    ImageView imgArrowSAr;

    @BindView(R.id.el_fee_report)
    ExpandableRelativeLayout elFeeReport;

    @BindView(R.id.img_arrow_fr)
    ImageView imgArrowFr;

    @BindView(R.id.el_salary_report)
    ExpandableRelativeLayout elSalaryReport;

    @BindView(R.id.img_arrow_slr)
    ImageView imgArrowSlr;

    /**
     * Label for the student report's standard. A new standard chosen through this label also
     * resets txtClass, because the class it showed belonged to the earlier standard.
     */
    @BindView(R.id.txt_standard)
    TextView txtStandard;

    @BindView(R.id.txt_class)
    TextView txtClass;

    @BindView(R.id.txt_employee_type)
    TextView txtEmployeeType;

    /**
     * Second label for the employee type, used in the attendance panel. It stores its choice in
     * the same employeeBean as txtEmployeeType, so a pick here also changes what the employee
     * report download sends.
     */
    @BindView(R.id.txt_ea_employee_type)
    TextView txtAttendanceEmployeeType;

    /**
     * Month and year labels for employee attendance. Only the labels belong to this panel; the
     * values go into the shared month and year fields.
     */
    @BindView(R.id.txt_ea_month)
    TextView txtEAMonth;

    @BindView(R.id.txt_ea_year)
    TextView txtEAYear;
    @BindView(R.id.txt_sa_standard)
    TextView txtSAStandard;

    @BindView(R.id.txt_sa_class)
    TextView txtSAClass;

    @BindView(R.id.txt_sa_month)
    TextView txtSAMonth;

    @BindView(R.id.txt_sa_year)
    TextView txtSAYear;

    /**
     * Holds the date text that the daily student attendance request sends unchanged.
     * onActivityCreated fills it with today's date in the d-M-yyyy pattern.
     */
    @BindView(R.id.txt_sa_date)
    TextView txtSADate;

    @BindView(R.id.txt_sl_month)
    TextView txtSLMonth;

    @BindView(R.id.txt_sl_year)
    TextView txtSLYear;

    @BindView(R.id.txt_summery_type)
    TextView txtSummeryType;

    @BindView(R.id.txt_fc_type)
    TextView txtFCType;
    @BindView(R.id.txt_fee_standard)
    TextView txtFeeStandard;

    /**
     * Switches the fee panel between the summary form and the student-wise form. The download
     * handler reads the checked button when it is clicked, so the request always matches the form
     * on screen.
     */
    @BindView(R.id.sgFee)
    SegmentedGroup sgFee;

    /**
     * Switches the student attendance panel between the monthly and daily forms. The download
     * handler reads its checked id in the same way as sgFee.
     */
    @BindView(R.id.sgSAType)
    SegmentedGroup sgSAType;

    /**
     * Child 0 is the monthly attendance form and child 1 is the daily form. The listener set in
     * onActivityCreated selects the child.
     */
    @BindView(R.id.viewAnimator_sa)
    ViewAnimator viewAnimatorSA;

    @BindView(R.id.viewAnimator_fr)
    ViewAnimator viewAnimatorFR;




    /**
     * The chosen class, or null when none is chosen. The student report and the monthly student
     * attendance share it. It is cleared whenever a field for a class or standard is clicked, and
     * again when a new standard is confirmed.
     */
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    /**
     * The chosen standard, or null. The student report, student attendance and student-wise fee
     * panels share it, so picking a standard in any of these panels replaces it for all three.
     */
    private GetAdminStandardResponse.DataBean.StandardDataBean standardBean;
    /**
     * The chosen employee category, or null. The employee report and employee attendance panels
     * share it.
     */
    private GetEmployeeTypeResponse.DataBean employeeBean;
    /**
     * The chosen fee summary type, or null. Only the summary fee download reads it.
     */
    private FeeSummeryTypeModel feeSummeryBean;
    /**
     * The chosen student-wise fee type, or null. Only the student-wise fee download reads it.
     */
    private FeeTypeStudentWiseModel feeTypeStudentWiseBean;
    /**
     * month holds 1 to 12 once picked and year holds the picked year. A value of 0 means not
     * picked. Employee attendance, monthly student attendance and salary all share both fields, so
     * a month picked in one panel fills the others too.
     */
    private int month, year;
    private AppManager amInstance;
    /**
     * The link from the most recent link callback. It is kept in a field because a permission
     * request delays downloadReport until onRequestPermissionsResult, which receives no response
     * object.
     */
    private String outputPath;






    /**
     * Created on first use and then reused, so all report requests and the cancel in onDestroyView go
     * through the same manager.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_admin_report_download, container, false);
        // Binding fills every @BindView field and connects the @OnClick handlers.
        // onActivityCreated runs after this and relies on those views being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.report_download));

        // Keeps the visible attendance form in step with the segmented choice. Any id other than
        // the monthly button shows the daily form.
        sgSAType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sa_monthly) {
                    viewAnimatorSA.setDisplayedChild(0);
                } else {
                    viewAnimatorSA.setDisplayedChild(1);
                }
            }
        });

        // Same as the attendance switch: the summary button shows child 0 and any other checked id
        // shows the student-wise form.
        sgFee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_summery) {
                    viewAnimatorFR.setDisplayedChild(0);
                } else {
                    viewAnimatorFR.setDisplayedChild(1);
                }
            }
        });


        // Pattern d-M-yyyy gives the day and month without leading zeros and a four-digit year.
        // getDateDialog writes the same pattern.
        SimpleDateFormat s = new SimpleDateFormat("d-M-yyyy");
        String format = s.format(new Date());
        txtSADate.setText(format);


        // All seven panels start collapsed, so the first click on any header expands it.
        elExamTimeTable.collapse();
        elStudentReport.collapse();
        elEmployeeReport.collapse();
        elEmployeeAtendanceReport.collapse();
        elStudentAttendanceReport.collapse();
        elFeeReport.collapse();
        elSalaryReport.collapse();



    }

    @OnClick({R.id.itm_exam_time_table, R.id.btn_dwn_exam_timetable})
    public void  onExamTimeTableViewClicked(View view){

        // A header click only toggles its panel. The download button needs no filters and sends
        // the request straight away.
        switch (view.getId()){

            case R.id.itm_exam_time_table:

                elExamTimeTable.toggle();

                // isExpanded is read after toggle, so it gives the new state: the down-gray arrow
                // when the panel is open and the up arrow when it is closed.
                if (elExamTimeTable.isExpanded()) {
                    imgArrowEtt.setImageResource(R.drawable.ic_arrow_down_gray);
                }else {
                    imgArrowEtt.setImageResource(R.drawable.ic_arrow_up);
                }

                break;

            case R.id.btn_dwn_exam_timetable:

                getAMInstance().getARMInstance().downloadExamTimetable(this);
                break;
        }
    }

    @OnClick({R.id.itm_student_report, R.id.btn_dwn_student_report,R.id.txt_standard,R.id.txt_class})
    public void onStudentReportViewClicked(View view){

        switch (view.getId()){

            case R.id.itm_student_report:

                elStudentReport.toggle();

                if (elStudentReport.isExpanded()) {
                    imgArrowSr.setImageResource(R.drawable.ic_arrow_down_gray);
                }else {
                    imgArrowSr.setImageResource(R.drawable.ic_arrow_up);
                }

                break;

            case R.id.btn_dwn_student_report:

                // Checks run in order, standard then class. The first missing value shows its
                // toast and no request is sent.
                if (standardBean == null){
                    Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else if (classBean == null){
                    Toast.makeText(getActivity(), getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                }else {
                    getAMInstance().getARMInstance().downloadStudentReport(standardBean.getStd_id(),classBean.getClass_id(),this);
                }

                break;

            case R.id.txt_standard:

                // The standard is cleared before the dialog opens. A cancelled dialog therefore
                // leaves no standard, and the next download asks for one again, even though the
                // label still shows the old name.
                standardBean = null;
                getStandardDialog(txtStandard,txtClass);
                break;

            case R.id.txt_class:
                // The class is cleared even when no dialog follows. Without a standard the class
                // picker does not open, because getClassDialog takes the standard's id from
                // standardBean.
                classBean = null;
                if (standardBean == null){
                    Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else{
                    getClassDialog(txtClass);
                }

                break;
        }
    }

    @OnClick({R.id.itm_employee_report,R.id.btn_dwn_employee_report,R.id.txt_employee_type})
    public void onEmployeeReportViewClicked(View view){

        switch (view.getId()){

            case R.id.itm_employee_report:

                elEmployeeReport.toggle();

                if (elEmployeeReport.isExpanded()) {
                    imgArrowEr.setImageResource(R.drawable.ic_arrow_down_gray);
                }else {
                    imgArrowEr.setImageResource(R.drawable.ic_arrow_up);
                }
                break;

            case R.id.btn_dwn_employee_report:

                if (employeeBean == null){

                    Toast.makeText(getActivity(), getString(R.string.please_select_employee_type), Toast.LENGTH_SHORT).show();
                }else {
                    // The category id is the only filter for this report.
                    getAMInstance().getARMInstance().downloadEmployeeReport(employeeBean.getEmp_category_id(),this);
                }
                break;

            case R.id.txt_employee_type:

                // This is the last case, so leaving out break ends the switch here anyway.
                // Clearing first means a cancelled dialog leaves no employee type chosen.
                employeeBean = null;
                getEmployeeDialog(txtEmployeeType);

        }
    }

    @OnClick({R.id.itm_employee_attendance_report, R.id.btn_dwn_employee_attendance_report,R.id.txt_ea_employee_type,R.id.txt_ea_month,R.id.txt_ea_year})
    public void onEmployeeAttendanceViewClicked(View view){

        switch (view.getId()){

            case R.id.itm_employee_attendance_report:
                elEmployeeAtendanceReport.toggle();
                if (elEmployeeAtendanceReport.isExpanded()) {
                    imgArrowEAr.setImageResource(R.drawable.ic_arrow_down_gray);
                }else {
                    imgArrowEAr.setImageResource(R.drawable.ic_arrow_up);
                }
                break;

            case R.id.txt_ea_employee_type:
                // Clears the same employeeBean used by the employee report panel.
                employeeBean = null;
                getEmployeeDialog(txtAttendanceEmployeeType);
                break;

            case R.id.txt_ea_month:

                // Resetting to 0 before the picker opens means closing the picker without a choice
                // leaves the month unset, so download asks for one again.
                month = 0;
                getMonthDialog(txtEAMonth);
                break;

            case R.id.txt_ea_year:
                // Same reset rule as month. 0 stays until the year picker's set callback fires.
                year = 0;
                getYearDialog(txtEAYear);
                break;

            case R.id.btn_dwn_employee_attendance_report:

                // Checks employee type, then month, then year. Only the first missing value is
                // reported.
                if (employeeBean == null){
                    Toast.makeText(getActivity(), getString(R.string.please_select_employee_type), Toast.LENGTH_SHORT).show();
                }else if (month == 0){
                    Toast.makeText(getActivity(), getString(R.string.please_select_month), Toast.LENGTH_SHORT).show();
                }else if (year == 0){
                    Toast.makeText(getActivity(), getString(R.string.please_select_year), Toast.LENGTH_SHORT).show();
                }else {
                    getAMInstance().getARMInstance().downloadEmployeeAttendanceReport(employeeBean.getEmp_category_id(),month,year,this);
                }
                break;

        }
    }


    @OnClick({R.id.itm_student_attendance_report,R.id.btn_dwn_student_attendance_report,R.id.txt_sa_standard,R.id.txt_sa_class,R.id.txt_sa_month,R.id.txt_sa_year})
    public void onStudentAttendanceViewClicked(View view){
        switch (view.getId()){
            case R.id.itm_student_attendance_report:

                elStudentAttendanceReport.toggle();
                if (elStudentAttendanceReport.isExpanded()) {
                    imgArrowSAr.setImageResource(R.drawable.ic_arrow_down_gray);
                }else {
                    imgArrowSAr.setImageResource(R.drawable.ic_arrow_up);
                }
                break;

            case R.id.txt_sa_standard:
                standardBean = null;
                getStandardDialog(txtSAStandard,txtSAClass);
                break;

            case R.id.txt_sa_class:

                classBean = null;
                if (standardBean == null){
                    Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else{
                    getClassDialog(txtSAClass);
                }
                break;

            case R.id.txt_sa_month:

                month = 0;
                getMonthDialog(txtSAMonth);
                break;

            case R.id.txt_sa_year:
                year = 0;
                getYearDialog(txtSAYear);
                break;

            case R.id.btn_dwn_student_attendance_report:

                // The monthly form needs standard, class, month and year. The daily form sends
                // only the date label's text and does not check the standard or class.
                if (sgSAType.getCheckedRadioButtonId() == R.id.rb_sa_monthly){


                    if (standardBean == null){
                        Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                    }else if (classBean == null){
                        Toast.makeText(getActivity(), getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                    }else if (month == 0){
                        Toast.makeText(getActivity(), getString(R.string.please_select_month), Toast.LENGTH_SHORT).show();
                    }else if (year == 0){
                        Toast.makeText(getActivity(), getString(R.string.please_select_year), Toast.LENGTH_SHORT).show();
                    }else {
                        getAMInstance().getARMInstance().downloadStudentMonthlyAttendanceReport(standardBean.getStd_id(),classBean.getClass_id(),month,year,this);
                    }

                }else {
                    // The date goes as text in d-M-yyyy form, exactly as txtSADate shows it.
                    getAMInstance().getARMInstance().downloadStudentDailyAttendanceReport(txtSADate.getText().toString(),this);
                }

                break;
        }
    }

    @OnClick({R.id.itm_fee_report,R.id.btn_dwn_fee_report,R.id.txt_summery_type,R.id.txt_fc_type,R.id.txt_fee_standard})
    public void onFeeReportViewClicked(View view){
        switch (view.getId()){

            case R.id.itm_fee_report:
                elFeeReport.toggle();
                if (elFeeReport.isExpanded()) {
                    imgArrowFr.setImageResource(R.drawable.ic_arrow_down_gray);
                }else {
                    imgArrowFr.setImageResource(R.drawable.ic_arrow_up);
                }
                break;

            case R.id.txt_summery_type:
                feeSummeryBean = null;
                getFeeSummeryTypeDialog(txtSummeryType);
                break;

            case R.id.txt_fee_standard:
                // Clears the shared standard, so this also affects the student report and
                // attendance panels.
                standardBean = null;
                // Passing null means no class label is reset, since the fee report has no class
                // field; the chosen class is cleared all the same.
                getStandardDialog(txtFeeStandard,null);
                break;
            case R.id.txt_fc_type:
                feeTypeStudentWiseBean = null;
                getFeeTypeStudentWiseDialog(txtFCType);
                break;
            case R.id.btn_dwn_fee_report:

                // The summary form needs only a summary type. The student-wise form needs a
                // standard, then a fee type, checked in that order.
                if (sgFee.getCheckedRadioButtonId() == R.id.rb_summery){

                    if (feeSummeryBean == null){
                        Toast.makeText(getActivity(), getString(R.string.please_select_summery_type), Toast.LENGTH_SHORT).show();
                    }else {
                        getAMInstance().getARMInstance().downloadSummeryWiseFeesReport(feeSummeryBean.getId(),this);
                    }

                }else {

                    if (standardBean == null){
                        Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                    }else if (feeTypeStudentWiseBean == null){
                        Toast.makeText(getActivity(), getString(R.string.please_select_type), Toast.LENGTH_SHORT).show();
                    }else {
                        // The standard here is the shared standardBean, so a standard picked in
                        // another panel is also used for this download.
                        getAMInstance().getARMInstance().downloadStudentWiseFeesReport(standardBean.getStd_id(),feeTypeStudentWiseBean.getId(),this);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.itm_salary_report,R.id.btn_dwn_salary_report,R.id.txt_sl_month,R.id.txt_sl_year})
    public void onSalaryReportViewClicked(View view){
        switch (view.getId()){

            case R.id.itm_salary_report:
                elSalaryReport.toggle();

                if (elSalaryReport.isExpanded()) {
                    imgArrowSlr.setImageResource(R.drawable.ic_arrow_down_gray);
                }else {
                    imgArrowSlr.setImageResource(R.drawable.ic_arrow_up);
                }

                break;

            case R.id.txt_sl_month:

                // Same reset-before-pick rule as the other month fields. The month value is the
                // one shared with both attendance panels.
                month = 0;
                getMonthDialog(txtSLMonth);
                break;

            case R.id.txt_sl_year:
                year = 0;
                getYearDialog(txtSLYear);
                break;

            case R.id.btn_dwn_salary_report:

                // The salary report has no other filters, so month and year are the only checks.
                if (month == 0){
                    Toast.makeText(getActivity(), getString(R.string.please_select_month), Toast.LENGTH_SHORT).show();
                }else if (year == 0){
                    Toast.makeText(getActivity(), getString(R.string.please_select_year), Toast.LENGTH_SHORT).show();
                }else {
                    getAMInstance().getARMInstance().downloadSalaryReport(month,year,this);
                }
                break;
        }
    }


    /**
     * Shows the standard picker and pre-checks the held standard if there is one. On confirm it
     * stores the selection and resets the class. txtClass may be null; only the class label update
     * is skipped in that case.
     */
    private void getStandardDialog(final TextView txtStandard, final TextView txtClass){

        AdminStandardDialog dialog = new AdminStandardDialog(getActivity());



        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (standardBean != null) {
            dialog.setCheckedItem(standardBean.getStd_id());
        }

        dialog.setOnBtnClickListener(new AdminStandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // getSelectedItem may return null. The label is then left unchanged and
                // standardBean stays null.
                standardBean = dialog.getSelectedItem();
                if (standardBean != null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // Any class chosen belongs to the earlier standard, whichever section changed it.
                    classBean = null;

                    if (txtClass != null){
                        txtClass.setText(getString(R.string.class_id));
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
     * Shows the class picker for the held standard and stores the confirmed class. Both callers
     * open it only after checking that standardBean is non-null.
     */
    private void getClassDialog(final TextView txtClass){

        ClassDialog dialog = new ClassDialog(getActivity());

        dialog.setTitleTxt(getString(R.string.class_id));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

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
                // A null selection leaves the label unchanged and classBean null, so download
                // still asks for a class.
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
     * Shows the employee category picker. It writes the confirmed category into the shared
     * employeeBean and puts its name on whichever label the caller passed.
     */
    private void getEmployeeDialog(final TextView employeeType){

        EmployeeTypeDialog dialog = new EmployeeTypeDialog(getActivity());

        dialog.setTitleTxt(getString(R.string.employee_type));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (employeeBean != null) {
            dialog.setCheckedItem(employeeBean.getEmp_category_id());
        }
        dialog.setOnBtnClickListener(new EmployeeTypeDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                employeeBean = dialog.getSelectedItem();
                if (employeeBean != null) {
                    employeeType.setText(employeeBean.getEmp_category_name());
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
     * Shows a month-only picker that starts at the current month. Only onDateSet changes state: it
     * stores the 1-based month and writes a short name on the given label.
     */
    private void getMonthDialog(final TextView txtMonth){

        Calendar today = Calendar.getInstance();
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {


                Log.e("selectedMonth",""+selectedMonth);

                // The picker's month is 0-based while the requests use 1 to 12. For example, the
                // third entry arrives as 2 and is stored as 3. This also keeps a real pick
                // different from the 0 that means unset.
                month = selectedMonth + 1;

                // Maps each index from 0 to 11 to its label text. Any other value would leave the
                // label unchanged while month is still set.
                if (selectedMonth == 0){
                    txtMonth.setText("Jan");
                }
                else if (selectedMonth == 1){
                    txtMonth.setText("Feb");
                }

                else if (selectedMonth == 2){
                    txtMonth.setText("March");
                }

                else if (selectedMonth == 3){
                    txtMonth.setText("Apr");
                }

                else if (selectedMonth == 4){
                    txtMonth.setText("May");
                }

                else if (selectedMonth == 5){
                    txtMonth.setText("Jun");
                }

                else if (selectedMonth == 6){
                    txtMonth.setText("Jul");
                }

                else if (selectedMonth == 7){
                    txtMonth.setText("Aug");
                }

                else if (selectedMonth == 8){
                    txtMonth.setText("Sep");
                }

                else if (selectedMonth == 9){
                    txtMonth.setText("Oct");
                }

                else if (selectedMonth == 10){
                    txtMonth.setText("Nov");
                }

                else if (selectedMonth == 11){
                    txtMonth.setText("Dec");
                }


            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH));

        // The month and year change listeners are empty, so scrolling the picker changes nothing.
        // Only confirming a choice reaches onDateSet.
        builder.setActivatedMonth(Calendar.getInstance().get(Calendar.MONTH))
                .setTitle(getString(R.string.select_month))
                .showMonthOnly()
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {

                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {

                    }
                }).build().show();
    }

    /**
     * Shows a year-only picker and stores the confirmed year in the shared year field and on the
     * given label.
     */
    private void getYearDialog(final TextView txtYear){

        Calendar today = Calendar.getInstance();
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {

                // Only the year is used. The selectedMonth argument is ignored here.
                year = selectedYear;
                txtYear.setText(String.valueOf(selectedYear));
                Log.e("selectedYear",""+selectedYear);

            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH));

        // The picker starts at the current year and offers years up to 2050.
        builder.setActivatedYear(Calendar.getInstance().get(Calendar.YEAR))
                .setTitle(getString(R.string.select_year))
                .setMaxYear(2050)
                .showYearOnly()
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {

                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {

                    }
                }).build().show();
    }

    /**
     * Shows a date picker that starts at today and writes the chosen date on the given label in
     * the same d-M-yyyy pattern used for txtSADate.
     */
    private void getDateDialog(final TextView textView){
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog dpd = new DatePickerDialog(getActivity(), R.style.DatePickerTheme,new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                // monthOfYear is 0-based, as Calendar.set expects. Formatting with M then prints
                // the usual 1-based month number.
                newDate.set(year, monthOfYear, dayOfMonth);

                try {
                    // A format failure is only printed, and the label keeps its previous text.
                    SimpleDateFormat s = new SimpleDateFormat("d-M-yyyy");
                    String format = s.format(newDate.getTime());
                    textView.setText(format);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Shows the fee summary type picker. It stores the confirmed choice in feeSummeryBean and its
     * name on the label; a null selection changes nothing.
     */
    private void getFeeSummeryTypeDialog(final TextView textView){

        FeeSummeryTypeDialog dialog = new FeeSummeryTypeDialog(getActivity());

        dialog.setTitleTxt(getString(R.string.fee_summert_type));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (feeSummeryBean != null) {
            dialog.setCheckedItem(feeSummeryBean.getId());
        }
        dialog.setOnBtnClickListener(new FeeSummeryTypeDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                feeSummeryBean = dialog.getSelectedItem();
                if (feeSummeryBean != null) {
                    textView.setText(feeSummeryBean.getName());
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
     * Shows the student-wise fee type picker. It stores the confirmed type in
     * feeTypeStudentWiseBean and writes its name on the label.
     */
    private void getFeeTypeStudentWiseDialog(final TextView textView){

        FeeTypeStudentWiseDialog dialog = new FeeTypeStudentWiseDialog(getActivity());

        dialog.setTitleTxt(getString(R.string.type));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (feeTypeStudentWiseBean != null) {
            dialog.setCheckedItem(feeTypeStudentWiseBean.getId());
        }
        dialog.setOnBtnClickListener(new FeeTypeStudentWiseDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                feeTypeStudentWiseBean = dialog.getSelectedItem();
                if (feeTypeStudentWiseBean != null) {
                    textView.setText(feeTypeStudentWiseBean.getName());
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
     * Called with the link for the exam timetable. Every link callback below follows the same
     * steps, so this one explains them once.
     */
    @Override
    public void onExamTimeTableDownloadLinkLoaded(DownloadReportResponse response) {
        outputPath = response.getOutput();
        // Below Android M, storage permissions are granted at install time, so the download runs
        // without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any result other than PERMISSION_DENIED counts as granted. Both read and write are
            // required before downloading.
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadReport();
            } else {
                // Request code 2 is the only code onRequestPermissionsResult handles. The download
                // resumes there using the stored outputPath.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        }else{
            downloadReport();
        }
    }

    /**
     * Receives the student report link, which was requested with the chosen standard and class.
     */
    @Override
    public void onStudentReportDownloadLinkLoaded(DownloadReportResponse response) {
        outputPath = response.getOutput();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadReport();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        }else{
            downloadReport();
        }
    }

    /**
     * Receives the employee report link for the chosen employee category.
     */
    @Override
    public void onEmployeeReportDownloadLinkLoaded(DownloadReportResponse response) {
        outputPath = response.getOutput();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadReport();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        }else{
            downloadReport();
        }
    }

    /**
     * Receives the employee attendance link for the chosen category, month and year.
     */
    @Override
    public void onEmployeeAttendaceDownloadLinkLoaded(DownloadReportResponse response) {
        outputPath = response.getOutput();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadReport();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        }else{
            downloadReport();
        }
    }

    /**
     * Receives the monthly student attendance link for the chosen standard, class, month and year.
     */
    @Override
    public void onStudenteMonthlyAttendaceDownloadLinkLoaded(DownloadReportResponse response) {
        outputPath = response.getOutput();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadReport();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        }else{
            downloadReport();
        }
    }

    /**
     * Receives the daily student attendance link for the date text that was sent.
     */
    @Override
    public void onStudentDailyAttendaceDownloadLinkLoaded(DownloadReportResponse response) {
        outputPath = response.getOutput();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadReport();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        }else{
            downloadReport();
        }
    }

    /**
     * Receives the fee summary report link for the chosen summary type.
     */
    @Override
    public void onSummeryWiseFeesReportDownloadLinkLoaded(DownloadReportResponse response) {
        outputPath = response.getOutput();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadReport();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        }else{
            downloadReport();
        }
    }

    /**
     * Receives the student-wise fee report link for the chosen standard and fee type.
     */
    @Override
    public void onStudentWiseFeesReportDownloadLinkLoaded(DownloadReportResponse response) {
        outputPath = response.getOutput();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadReport();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        }else{
            downloadReport();
        }
    }

    /**
     * Receives the salary report link for the chosen month and year.
     */
    @Override
    public void onSalaryReportDownloadLinkLoaded(DownloadReportResponse response) {
        outputPath = response.getOutput();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadReport();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }

        }else{
            downloadReport();
        }
    }


    /**
     * Works out a local file name from outputPath inside the "Admin" folder. If that file already
     * exists it is opened; otherwise the link and folder name are passed to DownloadService.
     */
    private void downloadReport() {
        FileHandler fileHandler = new FileHandler(getActivity());
        // The name is the text after the last slash. For example, "reports/fees.pdf" gives
        // "fees.pdf". A link with no slash gives index -1 + 1 = 0, so the whole string is used.
        String fileName = outputPath.substring(outputPath.lastIndexOf("/") + 1);
        File file = new File(fileHandler.createORGetFilePath("Admin"), fileName);

        // A saved file is opened instead of being downloaded again, so two links that end in the
        // same name open the same local file.
        if (file.exists()) {
            SylaNiaApp.getInstance().openFile(file);
        } else {
            // The extra keys "folder_name" and "download_link" are what DownloadService is given.
            // The folder matches the one checked just above.
            getActivity().startService(new Intent(getActivity(), DownloadService.class).putExtra("folder_name", "Admin").putExtra("download_link", outputPath));
        }
    }

    /**
     * Finishes the download that a link callback put on hold while it asked for storage
     * permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 2, which every link callback uses, is handled. Any other code just passes
        // through to super.
        if (requestCode == 2) {
            // Both entries must be granted, in the same order as requested: read, then write.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                // Runs the download with the outputPath stored by the callback that asked for
                // permission.
                downloadReport();
            }else{
                // When permission is refused the link stays in outputPath, but nothing downloads
                // until a new link callback runs.
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }

            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending report requests are cancelled when the screen goes away, so no link callback
        // reaches a fragment that is no longer shown; a cancelled request never hides the
        // processing dialog, so it is closed here.
        getAMInstance().getARMInstance().cancelOperations();
        hideProgress();
    }
}
