/*
 * Lets a teacher pick a standard and then a class, loads that class's students for the date passed
 * in the "object" intent extra, and edits each student's attendance one at a time. Selecting a
 * class triggers getStudents, whose callback builds a two-column list and the present, absent,
 * leave and total counters. Flipping a student's switch through the adapter leads to
 * onGetRemarkDialog and then addAttendance. The response arrives in onAttendanceAdded, which
 * refreshes the counters and the row. Both managers must have this activity registered as their
 * callback target before any request is sent, so Init does this first.
 */
package com.sylania.teacher.attendance.edit;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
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

public class EditOneTimeAttendanceActivity extends BaseActivity implements TeacherAttendanceCallbacks.AddAttendance, CommonCallbacks.GetStudentsCallbacks, StudentListAdapter.OnViewClickListener.onGetRemarkDialogListener {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fab_edit)
    FloatingActionButton fabEdit;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_present)
    TextView txtPresent;
    @BindView(R.id.txt_absent)
    TextView txtAbsent;
    @BindView(R.id.txt_leave)
    TextView txtLeave;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * Replaced with a new instance on every non-empty student load, and null until then, so every
     * use checks it first.
     */
    private StudentListAdapter adapter;
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetOneTimeStandardResponse.DataBean.ClassDataBean classBean;
    /**
     * Student id and status of the latest attendance request, kept so onAttendanceAdded knows
     * which row to update, because the response carries only totals.
     */
    private int stu_id;
    private boolean isChecked;
    private AppManager amInstance;
    /**
     * Creates the manager on first use and reuses it afterwards, so the callbacks registered in
     * Init and later requests go through the same instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_one_time_attendance);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.edit_attendance));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registration happens before any request can be made, so the responses reach this
        // activity's callback methods.
        getAMInstance().getTAMInstance().setAddAttendanceCallbacks(this);
        getAMInstance().getCMInstance().setGetStudentsCallbacks(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Child 2 is the view that holds txtError, used here as the empty state until a class is
        // chosen.
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.fab_edit, R.id.txt_standard, R.id.txt_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The button only toggles edit mode once a standard, a class and at least one student
            // are loaded; otherwise it shows a prompt or does nothing. The icon shows what a tap
            // will do next: the edit icon while rows are locked, the close icon while they are
            // editable.
            case R.id.fab_edit:
                if(standardBean==null){
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else if(classBean==null){
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                }else if (adapter!=null && adapter.getItemCount()>0){
                    if (adapter.isEditable()) {
                        fabEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_edit_white));
                        adapter.enableAttendance(false);
                    } else {
                        fabEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close_white));
                        adapter.enableAttendance(true);
                    }
                }
                break;
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_class:
                // The class picker needs a standard id, so it stays closed until a standard is
                // chosen.
                if(standardBean==null){
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else {
                    getClassDialog();
                }
                break;
        }
    }

    private void getStandardDialog() {
        final OneTimeStandardDialog dialog = new OneTimeStandardDialog(this);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Pre-selects the current standard so that reopening the dialog shows the existing choice.
        if(standardBean!=null) {
            dialog.setCheckedItem(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new OneTimeStandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                standardBean = dialog.getSelectedItem();
                if(standardBean!=null){
                    txtStandard.setText(standardBean.getStd_name());
                    classBean = null;
                    // A new standard resets the class label to its prompt text, because the old
                    // class may not belong to it.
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
        if(classBean!=null) {
            dialog.setCheckedItem(classBean.getClass_id());
        }
        if(standardBean!=null) {
            // The class list is limited to the chosen standard; the click handler only opens this
            // dialog once standardBean is set.
            dialog.setStdId(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new OneTimeClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                classBean = dialog.getSelectedItem();
                if(classBean!=null){
                    txtClass.setText(classBean.getClass_name());
                    // Child 0 stays visible while the student request is pending; onStudentsLoaded
                    // or a failure callback then switches to child 1 or 2.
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


    /*Menu*/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done sends nothing to the server, because each change was already saved when its switch
        // was flipped. It only checks that a standard and a class are chosen, then closes the
        // screen.
        if(item.getItemId()==R.id.img_done){
            if(standardBean==null){
                Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
            }else if(classBean==null){
                Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.attendance_taken), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /*Add Attendance*/

    @Override
    public void onGetRemarkDialog(final GetStudentListResponse.DataBean bean, boolean isChecked) {
        // Marking present sends at once with an empty remark. Marking absent first asks for a
        // remark. For example, student 12 unchecked with remark "sick" results in
        // addAttendance(12, false, "sick").
        if(isChecked){
            addAttendance(bean.getStu_id(),true,"");
        }else {
            final GiveRemarkDialog dialog = new GiveRemarkDialog(this, R.style.DialogThme);
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    addAttendance(bean.getStu_id(),false, dialog.getRemarkTxt());
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On cancel no request is sent, and the student id goes back to the adapter
                    // through checkSwitch.
                    adapter.checkSwitch(bean.getStu_id());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void addAttendance(int stu_id, final boolean isChecked, String remark) {
        this.stu_id = stu_id;
        this.isChecked = isChecked;
        AddAttendanceParams params = new AddAttendanceParams();
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        // The subject id is always 0 for this screen, and the status is 1 for present and 0
        // otherwise.
        params.setSubjectId(0);
        params.setStud_id(stu_id);
        params.setStatus(isChecked ? 1 :0);
        params.setRemark(remark.isEmpty() ? "" : remark);
        // Uses the same "object" extra as getStudents, so the update applies to the date that was
        // loaded.
        params.setDate(getIntent().getStringExtra("object"));
        getAMInstance().getTAMInstance().addAttendance(params);
    }

    @Override
    public void onAttendanceAdded(AddAttendanceResponse response) {
        // The counters come from the server's totals rather than from a local recount, so they
        // match the stored data.
        txtPresent.setText(String.valueOf(response.getTotal_present()));
        txtAbsent.setText(String.valueOf(response.getTotal_absent()));
        txtLeave.setText(String.valueOf(response.getTotal_leave()));
        txtTotal.setText(String.valueOf(response.getTotal_student()));
        // Applies the stored stu_id and isChecked from the last addAttendance call to the matching
        // row.
        if(adapter!=null && adapter.getItemCount()>0){
            adapter.updateItem(stu_id, isChecked);
        }
        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /*Get Students*/

    private void getStudents(){
        GetStudentsParams params = new GetStudentsParams();
        params.setStandardId(standardBean.getStd_id());
        params.setClassId(classBean.getClass_id());
        params.setDate(getIntent().getStringExtra("object"));
        getAMInstance().getCMInstance().getStudents(params);
    }

    @Override
    public void onStudentsLoaded(GetStudentListResponse response) {
        // The counters are updated even when the list is empty, so they never show totals from a
        // previously chosen class.
        txtPresent.setText(String.valueOf(response.getTotal_present()));
        txtAbsent.setText(String.valueOf(response.getTotal_absent()));
        txtLeave.setText(String.valueOf(response.getTotal_leave()));
        txtTotal.setText(String.valueOf(response.getTotal_student()));
        if (response.getData() != null && response.getData().size() > 0) {
            // A fresh adapter replaces any earlier one, which drops the rows of the previous
            // class.
            adapter = new StudentListAdapter(this);
            fabEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_edit_white));
            recyclerView.setAdapter(adapter);
            adapter.setOnGetRemarkDialogListener(this);
            List<GetStudentListResponse.DataBean> beans = response.getData();
            for (GetStudentListResponse.DataBean bean : beans) {
                // Only rows with status "A" are forced to unselected; other rows keep the
                // selection that came with the response.
                if (bean.getAttendance_status() != null && bean.getAttendance_status().equals("A"))
                    bean.setSelected(false);
                // Every row starts locked, so the FAB must switch on edit mode before any switch
                // can be changed.
                bean.setEditable(false);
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
        // Both failure paths show child 2 with the message. The device-error variant receives a
        // string resource id and resolves it here.
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentsLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }

}
