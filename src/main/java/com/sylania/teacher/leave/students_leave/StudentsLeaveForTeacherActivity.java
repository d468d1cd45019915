/*
 * Shows a teacher the leave requests of their students and lets them approve or reject pending
 * ones. On creation it binds the views and registers itself as both the list-load listener and the
 * status-update listener on the leave manager. It then requests the list for the app's teacher ID,
 * and the results come back through the callback methods. Those callbacks switch the ViewAnimator
 * between child 0 while a request is out, the list at child 1, and the error text at child 2. An
 * accept, or a decline with its remark, is sent as one AcceptRejectLeaveParams request, and each
 * reported update reloads the whole list.
 */
package com.sylania.teacher.leave.students_leave;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.give_remark.GiveRemarkDialog;
import com.sylania.server.AcceptDeclineLeaveRequestResponse;
import com.sylania.server.AcceptRejectLeaveParams;
import com.sylania.server.GetStudentLeavesForTeacher;
import com.sylania.teacher.leave.students_leave.adapter.StudentsLeaveForTeacherAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.leave.callbacks.TeacherLeaveCallbacks;
import com.sylania.utils.CenterTitleToolbar;

public class StudentsLeaveForTeacherActivity extends BaseActivity implements TeacherLeaveCallbacks.StudentLeavesForTeacherCallbacks, StudentsLeaveForTeacherAdapter.OnViewClickListener,
        TeacherLeaveCallbacks.TeacherLeaveRequestUpdateCallbacks {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    StudentsLeaveForTeacherAdapter adapter;
    @BindView(R.id.txt_error)
    TextView txtError;
    /**
     * Created lazily by getAMInstance. Every manager call in this activity goes through that
     * method, so all of them share one AppManager.
     */
    private AppManager amInstance;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students_leave_for_teacher);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.students_leave));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both listeners are registered before getList, so the first load's response and any later
        // status update both have a receiver.
        getAMInstance().getTLeaveMInstance().setStudentLeavesForTeacherCallbacks(this);
        getAMInstance().getTLeaveMInstance().setTeacherLeaveRequestUpdateCallbacks(this);
        getList();
    }

    private void getList() {
        // Child 0 stays shown from the request until one of the load callbacks runs. Every reload
        // returns here first, including the one after a status update.
        viewAnimator.setDisplayedChild(0);
        getAMInstance().getTLeaveMInstance().getStudentLeavesForTeacher(SylaNiaApp.getInstance().getTeacherID());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onStudentLeavesForTeacherLoaded(GetStudentLeavesForTeacher credential) {
        if (credential.getData() != null && credential.getData().size() > 0) {
            // A fresh adapter is made on every successful load. Reloading after an update
            // therefore replaces the rows rather than appending them through addItems.
            adapter = new StudentsLeaveForTeacherAdapter(StudentsLeaveForTeacherActivity.this);
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            // A null or empty data list shows child 2, the same child the load failures use.
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentLeavesForTeacherLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentLeavesForTeacherLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // Device errors arrive as a string resource ID, so getString resolves it instead of
        // showing the number.
        txtError.setText(getString(message));
    }

    @Override
    public void OnAccept(GetStudentLeavesForTeacher.DataBean bean) {
        // Status 1 marks an approval. Approvals carry an empty remark and skip the remark dialog.
        updateStatus(bean, 1, "");
    }

    @Override
    public void OnDecline(GetStudentLeavesForTeacher.DataBean bean) {
        GiveRemarkDialog dialog = new GiveRemarkDialog(this, R.style.DialogThme);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty remark keeps the dialog open and only shows a toast, so this path never
                // sends a rejection without a remark.
                if (dialog.getRemarkTxt().isEmpty()) {
                    Toast.makeText(StudentsLeaveForTeacherActivity.this, getString(R.string.please_enter_remark), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // Status 0 marks a rejection, sent with the typed remark.
                    updateStatus(bean, 0, dialog.getRemarkTxt());
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the request from the row's leave ID and user ID plus the app's teacher ID. The answer
     * arrives through onLeaveStatusUpdated.
     */
    private void updateStatus(GetStudentLeavesForTeacher.DataBean bean, int status, String remark) {
        AcceptRejectLeaveParams params = new AcceptRejectLeaveParams();
        params.setLeaveId(bean.getLeave_id());
        params.setUserId(bean.getUser_id());
        params.setStatus(status);
        params.setTeacherId(SylaNiaApp.getInstance().getTeacherID());
        params.setRemark(remark);
        getAMInstance().getTLeaveMInstance().acceptDeclineLeaveRequestResponse(params);
    }

    @Override
    public void onLeaveStatusUpdated(AcceptDeclineLeaveRequestResponse credential) {
        Toast.makeText(this, credential.getMessage(), Toast.LENGTH_SHORT).show();
        // Reloads the full list so the answered row is redrawn from the server's data, including
        // its new status label.
        getList();
    }
}
