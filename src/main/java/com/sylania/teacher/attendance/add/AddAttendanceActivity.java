/*
 * Lets a teacher mark attendance for the date passed in the launching Intent under the "object"
 * extra. The teacher picks a standard, then a class, which loads its students, then a subject.
 * Each student toggle is posted at once through the attendance manager, and both the load and the
 * post responses refresh the present, absent, leave and total counters. Init registers this
 * activity as the callback target of both managers, so results return through onStudentsLoaded,
 * the failure methods and onAttendanceAdded. The done item only checks the three selections before
 * closing.
 */
package com.sylania.teacher.attendance.add;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.class_dialog.ClassDialog;
import com.sylania.common.dialog.give_remark.GiveRemarkDialog;
import com.sylania.common.dialog.standard.StandardDialog;
import com.sylania.common.dialog.subject.SubjectDialog;
import com.sylania.server.AddAttendanceParams;
import com.sylania.server.AddAttendanceResponse;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.GetStudentListResponse;
import com.sylania.server.GetStudentsParams;
import com.sylania.teacher.common.StudentListAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.attendance.callbacks.TeacherAttendanceCallbacks;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;
import com.sylania.utils.CenterTitleToolbar;

import java.util.List;

public class AddAttendanceActivity extends BaseActivity implements TeacherAttendanceCallbacks.AddAttendance, CommonCallbacks.GetStudentsCallbacks, StudentListAdapter.OnViewClickListener.onGetRemarkDialogListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_present)
    TextView txtPresent;
    @BindView(R.id.txt_absent)
    TextView txtAbsent;
    @BindView(R.id.txt_leave)
    TextView txtLeave;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_error)
    TextView txtError;
    /**
     * Replaced with a new instance on every successful student load; null until the first one, so
     * checkSwitch calls rely on a list having been shown.
     */
    private StudentListAdapter adapter;
    /**
     * The three selections below are null until chosen; the click handlers and the done item use
     * that null state to enforce the order standard, class, subject.
     */
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetClassNSubjectResponse.DataBean.SubjectDataBean subjecBean;
    private AppManager amInstance;
    /**
     * Created lazily on first use; the callback registration in Init and every later request go
     * through this one instance.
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
        setContentView(R.layout.activity_add_attendance);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_attendance));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registering before any request is sent ensures responses from getStudents and
        // addAttendance reach this activity.
        getAMInstance().getTAMInstance().setAddAttendanceCallbacks(this);
        getAMInstance().getCMInstance().setGetStudentsCallbacks(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts on child 2, the view that also holds txtError, until a class is chosen.
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.txt_standard, R.id.txt_class, R.id.txt_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_class:
                // A class list depends on the standard, so class selection is blocked until
                // standardBean is set; subject likewise waits for classBean.
                if (standardBean == null)
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                else
                    getClassDialog();
                break;
            case R.id.txt_subject:
                if (classBean == null)
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                else
                    getSubjectDialog();
                break;
        }
    }

    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(this);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Pre-checks the previous choice so reopening the dialog shows the current standard.
        if (standardBean != null)
            dialog.setCheckedItem(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                standardBean = dialog.getSelectedItem();
                if (standardBean != null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // The class and subject labels revert here, and classBean and subjecBean are
                    // cleared with them.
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
        if (classBean != null)
            dialog.setCheckedItem(classBean.getClass_id());
        if (standardBean != null)
            dialog.setStandardId(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                classBean = dialog.getSelectedItem();
                if (classBean != null) {
                    txtClass.setText(classBean.getClass_name());
                    txtSubject.setText(getString(R.string.subject));
                    subjecBean = null;
                    // Child 0 is shown while the student request is pending; onStudentsLoaded or a
                    // failure callback switches to 1 or 2.
                    viewAnimator.setDisplayedChild(0);
                    // Called only after classBean is non-null here, which getStudents depends on
                    // along with standardBean.
                    getStudents();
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
        if (subjecBean != null)
            dialog.setCheckedItem(subjecBean.getSubject_id());
        if (standardBean != null)
            dialog.setStandardId(standardBean.getStd_id());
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.img_done) {
            // Attendance is posted per student as each toggle changes, so done only verifies
            // standard, class and subject in that order and closes; the first missing one produces
            // its toast.
            if (standardBean == null)
                Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
            else if (classBean == null)
                Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
            else if (subjecBean == null)
                Toast.makeText(this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(this, getString(R.string.attendance_taken), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetRemarkDialog(final GetStudentListResponse.DataBean bean, boolean isChecked) {
        // Without a subject nothing can be posted, so the toggle is handed back to
        // adapter.checkSwitch for that student instead.
        if (subjecBean == null) {
            Toast.makeText(this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
            adapter.checkSwitch(bean.getStu_id());
        } else {
            if (isChecked)
                addAttendance(bean.getStu_id(), true, "");
            else {
                final GiveRemarkDialog dialog = new GiveRemarkDialog(this, R.style.DialogThme);
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Absent is posted only when the remark dialog is confirmed; cancelling
                        // hands the toggle to checkSwitch and posts nothing.
                        addAttendance(bean.getStu_id(), false, dialog.getRemarkTxt());
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.checkSwitch(bean.getStu_id());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Requires subjecBean to be non-null; onGetRemarkDialog only calls this in its branch where it
     * is set. The date comes from the same Intent extra used by getStudents, so both requests
     * refer to the same day.
     */
    private void addAttendance(int stu_id, boolean isChecked, String remark) {
        AddAttendanceParams params = new AddAttendanceParams();
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        params.setSubjectId(subjecBean.getSubject_id());
        params.setStud_id(stu_id);
        // Maps the toggle to the numeric status: true gives 1, false gives 0.
        params.setStatus(isChecked ? 1 : 0);
        params.setRemark(remark.isEmpty() ? "" : remark);
        params.setDate(getIntent().getStringExtra("object"));
        getAMInstance().getTAMInstance().addAttendance(params);
    }

    @Override
    public void onAttendanceAdded(AddAttendanceResponse response) {
        // The server sends updated totals with each post, so the counters follow every toggle
        // without reloading the list.
        txtPresent.setText(String.valueOf(response.getTotal_present()));
        txtAbsent.setText(String.valueOf(response.getTotal_absent()));
        txtLeave.setText(String.valueOf(response.getTotal_leave()));
        txtTotal.setText(String.valueOf(response.getTotal_student()));
        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    //----------------------GET STUDENTS----------------------

    private void getStudents() {
        GetStudentsParams params = new GetStudentsParams();
        // Both beans must be set; the only caller is the class dialog's positive button after
        // classBean was checked for null.
        params.setStandardId(standardBean.getStd_id());
        params.setClassId(classBean.getClass_id());
        params.setDate(getIntent().getStringExtra("object"));
        getAMInstance().getCMInstance().getStudents(params);
    }

    @Override
    public void onStudentsLoaded(GetStudentListResponse response) {
        // Counters are set from the response even when it has no students, so an empty class can
        // show totals with child 2 displayed.
        txtPresent.setText(String.valueOf(response.getTotal_present()));
        txtAbsent.setText(String.valueOf(response.getTotal_absent()));
        txtLeave.setText(String.valueOf(response.getTotal_leave()));
        txtTotal.setText(String.valueOf(response.getTotal_student()));
        if (response.getData() != null && response.getData().size() > 0) {
            // A fresh adapter per load means switching class drops the previous class's rows
            // instead of appending to them.
            adapter = new StudentListAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.setOnGetRemarkDialogListener(this);
            List<GetStudentListResponse.DataBean> beans = response.getData();
            for (GetStudentListResponse.DataBean bean : beans) {
                // Students already recorded as "A" start deselected; null or other statuses keep
                // the bean's own selected value.
                if (bean.getAttendance_status() != null && bean.getAttendance_status().equals("A")) {
                    bean.setSelected(false);
                }
            }
            adapter.addItems(beans);
            viewAnimator.setDisplayedChild(1);
        } else {
            txtError.setText(getString(R.string.nothing_here));
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentsLoadFailedWithServerError(String message) {
        // Server failures show the server's message text on the error view.
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentsLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // Device failures deliver a string resource id, so it is resolved with getString before
        // display.
        txtError.setText(getString(message));
    }
}
