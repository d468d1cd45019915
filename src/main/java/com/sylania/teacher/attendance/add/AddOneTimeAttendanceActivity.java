/*
 * Lets a teacher pick a standard and then a class, loads that class's students for the date passed
 * in the launching intent, and sends one attendance request each time a student's switch changes.
 * Init registers this activity as the callback target of both managers reached through AppManager,
 * before any request can start, so responses come back to onStudentsLoaded, onAttendanceAdded or
 * the failure methods. The chosen standard and class are kept in fields and gate later steps: the
 * class dialog needs a standard, and the student load needs both. The ViewAnimator shows child 0
 * while students load, child 1 for the list, and child 2 for the empty or error state.
 */
package com.sylania.teacher.attendance.add;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.class_dialog.OneTimeClassDialog;
import com.sylania.common.dialog.give_remark.GiveRemarkDialog;
import com.sylania.common.dialog.standard.OneTimeStandardDialog;
import com.sylania.server.AddAttendanceParams;
import com.sylania.server.AddAttendanceResponse;
import com.sylania.server.GetOneTimeStandardResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.GetStudentListResponse;
import com.sylania.server.GetStudentsParams;
import com.sylania.teacher.common.StudentListAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.attendance.callbacks.TeacherAttendanceCallbacks;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;
import com.sylania.utils.CenterTitleToolbar;

import java.util.List;

/**
 * Implements the attendance and student-list callbacks plus the adapter's remark listener, so one
 * instance both starts and receives every request on this screen.
 */
public class AddOneTimeAttendanceActivity extends BaseActivity implements TeacherAttendanceCallbacks.AddAttendance, CommonCallbacks.GetStudentsCallbacks, StudentListAdapter.OnViewClickListener.onGetRemarkDialogListener {
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_present)
    TextView txtPresent;
    @BindView(R.id.txt_absent)
    TextView txtAbsent;
    @BindView(R.id.txt_leave)
    TextView txtLeave;



    /**
     * Created on first use by getAMInstance; every manager call goes through it, so the callbacks
     * set in Init and the later requests share one AppManager.
     */
    private AppManager amInstance;
    private AppManager getAMInstance() {
        if(amInstance==null) amInstance = new AppManager();
        return amInstance;
    }

    /**
     * Both stay null until the user confirms a pick in the matching dialog; onViewClicked,
     * onOptionsItemSelected and getStudents rely on them being set.
     */
    private GetOneTimeStandardResponse.DataBean.ClassDataBean classBean;
    private GetStandardResponse.DataBean.StandardDataBean standardBean;

    /**
     * Null until the first non-empty student load; each such load replaces it with a new adapter.
     */
    private StudentListAdapter adapter;

    /**
     * The empty-state text from the layout, shown again when a load returns no students.
     */
    private CharSequence emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_one_time_attendance);
        ButterKnife.bind(this);
        // Init must run after ButterKnife.bind because it uses the bound toolbar, RecyclerView and
        // ViewAnimator.
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_attendance));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registering before any dialog can start a request makes sure the responses reach this
        // activity.
        getAMInstance().getTAMInstance().setAddAttendanceCallbacks(this);
        getAMInstance().getCMInstance().setGetStudentsCallbacks(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        emptyText = txtError.getText();
        // Child 2, the same one used for empty and error results, is shown until a class is
        // chosen.
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.txt_class, R.id.txt_standard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_class:
                // The class dialog is filtered by the standard id, so a standard must be chosen
                // first.
                if (standardBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else {
                    getClassDialog();
                }
                break;
            case R.id.txt_standard:
                getStandardDialog();
                break;
        }
    }

    private void getStandardDialog() {
        final OneTimeStandardDialog dialog = new OneTimeStandardDialog(this);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Reopening the dialog preselects the current standard.
        if (standardBean!=null)
            dialog.setCheckedItem(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new OneTimeStandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // If the dialog returns null, standardBean becomes null and the labels keep their
                // old text, so the class button will ask for a standard again.
                standardBean = dialog.getSelectedItem();
                if (standardBean!=null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // A new standard clears the chosen class and resets the class label to its
                    // placeholder text.
                    classBean = null;
                    txtClass.setText(getString(R.string.class_id));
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
        final OneTimeClassDialog dialog = new OneTimeClassDialog(this);
        dialog.setTitleTxt(getString(R.string.class_id));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (classBean!=null)
            dialog.setCheckedItem(classBean.getClass_id());
        if (standardBean!=null)
            dialog.setStdId(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new OneTimeClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                classBean = dialog.getSelectedItem();
                if (classBean!=null) {
                    txtClass.setText(classBean.getClass_name());
                    // The loading child is shown before the request; onStudentsLoaded or a failure
                    // callback switches away from it.
                    viewAnimator.setDisplayedChild(0);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.img_done:
                // Done only checks that both picks exist and closes; attendance was already sent
                // per student through onGetRemarkDialog, so no request is made here.
                if (standardBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else if (classBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.attendance_taken), Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetRemarkDialog(final GetStudentListResponse.DataBean bean, boolean isChecked) {

        // Marking present sends at once with an empty remark; marking absent first asks for a
        // remark, and cancelling that dialog calls adapter.checkSwitch for the student and sends
        // nothing.
        if (isChecked){
            addAttendance(bean.getStu_id(),true,"");
        }else {
            final GiveRemarkDialog dialog = new GiveRemarkDialog(this,R.style.DialogThme);
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    addAttendance(bean.getStu_id(),false,dialog.getRemarkTxt());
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

    private void addAttendance(int stu_id,boolean isChecked,String remark) {
        AddAttendanceParams params = new AddAttendanceParams();
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        // This screen has no subject picker, and the request always carries subject id 0.
        params.setSubjectId(0);
        params.setStud_id(stu_id);
        // Status is 1 for a checked switch and 0 otherwise; for example, unchecking student 12 and
        // typing "sick" sends status 0 with remark "sick".
        params.setStatus(isChecked?1:0);
        params.setRemark(remark.isEmpty()?"":remark);
        // Same intent extra as getStudents, so the attendance is stored for the date the list was
        // loaded for.
        params.setDate(getIntent().getStringExtra("object"));
        getAMInstance().getTAMInstance().addAttendance(params);
    }

    @Override
    public void onAttendanceAdded(AddAttendanceResponse response) {
        // The response carries updated totals, so the counters are refreshed from it; the adapter
        // rows are left as the user set them.
        txtPresent.setText(String.valueOf(response.getTotal_present()));
        txtAbsent.setText(String.valueOf(response.getTotal_absent()));
        txtLeave.setText(String.valueOf(response.getTotal_leave()));
        txtTotal.setText(String.valueOf(response.getTotal_student()));

        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();

    }

    private void getStudents() {
        GetStudentsParams params = new GetStudentsParams();
        // Only called after both dialogs confirmed a pick, so neither bean is null here.
        params.setStandardId(standardBean.getStd_id());
        params.setClassId(classBean.getClass_id());
        params.setDate(getIntent().getStringExtra("object"));
        getAMInstance().getCMInstance().getStudents(params);
    }

    @Override
    public void onStudentsLoaded(GetStudentListResponse response) {
        // The counters are set even when the student list is empty.
        txtPresent.setText(String.valueOf(response.getTotal_present()));
        txtAbsent.setText(String.valueOf(response.getTotal_absent()));
        txtLeave.setText(String.valueOf(response.getTotal_leave()));
        txtTotal.setText(String.valueOf(response.getTotal_student()));
        // A null or empty list shows child 2 with the layout's empty-state text.
        if (response.getData()!=null && response.getData().size()>0){
            adapter = new StudentListAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.setOnGetRemarkDialogListener(this);
            List<GetStudentListResponse.DataBean> beans = response.getData();
            // Students whose attendance status is exactly "A" start with the switch unselected;
            // any other status, or null, keeps the selected value the bean already has.
            for (GetStudentListResponse.DataBean bean : beans) {
                if (bean.getAttendance_status()!=null && bean.getAttendance_status().equals("A"))
                    bean.setSelected(false);
            }
            adapter.addItems(beans);
            viewAnimator.setDisplayedChild(1);
        }else {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(emptyText);
        }
    }

    @Override
    public void onStudentsLoadFailedWithServerError(String message) {
        // Server errors arrive as text, while device errors arrive as a string resource id
        // resolved with getString.
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentsLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }
}
