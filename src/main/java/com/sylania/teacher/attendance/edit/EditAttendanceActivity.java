/*
 * Lets a teacher revisit a day's attendance: pick a standard, a class and a subject, load the
 * class's students for the date in the launching intent, unlock the switches with the floating
 * button, and resend a student's status when a switch changes. Init registers this activity with
 * both managers reached through AppManager, so student and attendance responses come back here.
 * The selected standard, class and subject beans gate each step, and the last sent student id and
 * status are kept in fields so onAttendanceAdded can update that row in the adapter. The
 * ViewAnimator shows child 0 while loading, child 1 for the list and child 2 for empty or error.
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

/**
 * One instance starts the student and attendance requests and also receives their callbacks and
 * the adapter's remark events.
 */
public class EditAttendanceActivity extends BaseActivity implements TeacherAttendanceCallbacks.AddAttendance, CommonCallbacks.GetStudentsCallbacks, StudentListAdapter.OnViewClickListener.onGetRemarkDialogListener {
    @BindView(R.id.fab_edit)
    FloatingActionButton fabEdit;
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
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
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;



    /**
     * Created on first use by getAMInstance, so the callback registration in Init and every later
     * request use the same AppManager.
     */
    private AppManager amInstance;
    private AppManager getAMInstance() {
        if(amInstance==null) amInstance = new AppManager();
        return amInstance;
    }

    /**
     * All three stay null until confirmed in their dialogs; the subject is not needed to load
     * students but is required before any switch change is sent or the screen is finished.
     */
    private GetClassNSubjectResponse.DataBean.SubjectDataBean subjecBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetStandardResponse.DataBean.StandardDataBean standardBean;

    /**
     * Null until the first non-empty student load; the floating button and onAttendanceAdded check
     * for that before using it.
     */
    private StudentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_attendance);
        ButterKnife.bind(this);
        // Init runs after ButterKnife.bind because it uses the bound views.
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.edit_attendance));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registration happens before any dialog can start a request, so responses always have
        // this activity as their target.
        getAMInstance().getTAMInstance().setAddAttendanceCallbacks(this);
        getAMInstance().getCMInstance().setGetStudentsCallbacks(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Child 2, also used for empty and error results, is shown until a class is chosen.
        viewAnimator.setDisplayedChild(2);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.txt_class, R.id.txt_standard, R.id.fab_edit, R.id.txt_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_class:
                // The class dialog is filtered by standard id, so a standard must be chosen first.
                if (standardBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else {
                    getClassDialog();
                }
                break;
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_subject:
                // A class must be picked before the subject dialog opens, although that dialog
                // itself is only given the standard id.
                if (classBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                }else {
                    getSubjectDialog();
                }
                break;
            case R.id.fab_edit:
                // The floating button toggles whether switches can change: if the adapter reports
                // editable it locks them and shows the edit icon, otherwise it unlocks them and
                // shows the close icon; with no loaded rows it does nothing.
                if (standardBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else if (classBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                }else {
                    if (adapter !=null && adapter.getItemCount()>0) {
                        if ( adapter.isEditable()) {
                            fabEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_edit_white));
                            adapter.enableAttendance(false);
                        }else {
                            fabEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close_white));
                            adapter.enableAttendance(true);
                        }
                    }
                }
                break;
        }
    }

    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(this);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Reopening the dialog preselects the current standard.
        if (standardBean!=null)
        dialog.setCheckedItem(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A null result clears standardBean and leaves the labels unchanged, so the class
                // button will ask for a standard again.
                standardBean = dialog.getSelectedItem();
                if (standardBean!=null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // A new standard resets both the class and subject labels to their placeholder
                    // text.
                    txtClass.setText(getString(R.string.class_id));
                    txtSubject.setText(getString(R.string.subject));
                    classBean = null;
                    subjecBean = null;
                    viewAnimator.setDisplayedChild(2);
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
        if (classBean!=null)
            dialog.setCheckedItem(classBean.getClass_id());
        if (standardBean!=null)
            dialog.setStandardId(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                classBean = dialog.getSelectedItem();
                if (classBean!=null) {
                    txtClass.setText(classBean.getClass_name());
                    // A new class resets the subject label and reloads the list; child 0 shows
                    // until a load callback switches away.
                    txtSubject.setText(getString(R.string.subject));
                    subjecBean = null;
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

    private void getSubjectDialog() {
        final SubjectDialog dialog = new SubjectDialog(this);
        dialog.setTitleTxt(getString(R.string.subject));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (subjecBean!=null)
            dialog.setCheckedItem(subjecBean.getSubject_id());
        if (standardBean!=null)
            dialog.setStandardId(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new SubjectDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A null result clears subjecBean, so later switch changes will ask for a subject
                // again.
                subjecBean = dialog.getSelectedItem();
                if (subjecBean!=null) {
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
        getMenuInflater().inflate(R.menu.done,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.img_done:
                // Done checks that all three picks exist and closes; changes were already sent per
                // student, so no request is made here.
                if (standardBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else if (classBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else if (subjecBean == null) {
                    Toast.makeText(this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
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
        // Without a subject, a switch change shows a prompt and calls adapter.checkSwitch for that
        // student, and nothing is sent; addAttendance reads subjecBean, so it is reached only past
        // this check.
        if (subjecBean == null) {
            Toast.makeText(this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
            adapter.checkSwitch(bean.getStu_id());
        }else {
            // Marking present sends at once with an empty remark; marking absent first asks for a
            // remark.
            if (isChecked) {
                addAttendance(bean.getStu_id(), true, "");
            } else {
                final GiveRemarkDialog dialog = new GiveRemarkDialog(this, R.style.DialogThme);
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        addAttendance(bean.getStu_id(), false, dialog.getRemarkTxt());
                    }
                });

                // Cancelling the remark calls adapter.checkSwitch for the student and sends no
                // request.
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
     * The last request's student and status are kept for onAttendanceAdded; each call overwrites
     * them, so every response applies the values of the most recent call.
     */
    private int stu_id;
    private boolean isChecked;
    private void addAttendance(int stu_id,boolean isChecked, String remark) {


        this.stu_id = stu_id;
        this.isChecked = isChecked;

        AddAttendanceParams params = new AddAttendanceParams();
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        // subjecBean is non-null here because onGetRemarkDialog only calls this method after its
        // subject check.
        params.setSubjectId(subjecBean.getSubject_id());
        params.setStud_id(stu_id);
        // Status is 1 for a checked switch and 0 otherwise; for example, unchecking student 12
        // with remark "sick" sends status 0 and remark "sick".
        params.setStatus(isChecked?1:0);
        params.setRemark(remark.isEmpty()?"":remark);
        // Same intent extra as getStudents, so changes go to the date the list was loaded for.
        params.setDate(getIntent().getStringExtra("object"));
        getAMInstance().getTAMInstance().addAttendance(params);
    }

    @Override
    public void onAttendanceAdded(AddAttendanceResponse response) {
        // The counters are refreshed from the totals the server returns after the change.
        txtPresent.setText(String.valueOf(response.getTotal_present()));
        txtAbsent.setText(String.valueOf(response.getTotal_absent()));
        txtLeave.setText(String.valueOf(response.getTotal_leave()));
        txtTotal.setText(String.valueOf(response.getTotal_student()));
        // The row update uses the stored stu_id and isChecked; after unchecking student 12, the
        // response updates row 12 with false.
        if (adapter !=null && adapter.getItemCount()>0){
            adapter.updateItem(stu_id,isChecked);
        }

        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void getStudents() {
        GetStudentsParams params = new GetStudentsParams();
        // Called only after standard and class are both confirmed, so neither bean is null here.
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
        // A null or empty list shows child 2 with the empty-state text, so no earlier error text
        // stays visible.
        if (response.getData()!=null && response.getData().size()>0){
            adapter = new StudentListAdapter(this);
            fabEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_edit_white));
            recyclerView.setAdapter(adapter);
            adapter.setOnGetRemarkDialogListener(this);
            List<GetStudentListResponse.DataBean> beans = response.getData();
            for (GetStudentListResponse.DataBean bean : beans) {
                // Students whose status is exactly "A" start unselected; any other status, or
                // null, keeps the bean's existing selected value.
                if (bean.getAttendance_status()!=null && bean.getAttendance_status().equals("A"))
                    bean.setSelected(false);
                // Every row starts locked; the floating button unlocks them all through
                // enableAttendance.
                bean.setEditable(false);
            }
            adapter.addItems(beans);
            viewAnimator.setDisplayedChild(1);
        }else {
            txtError.setText(getString(R.string.nothing_here));
            viewAnimator.setDisplayedChild(2);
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
