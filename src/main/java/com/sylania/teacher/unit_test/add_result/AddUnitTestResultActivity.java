/*
 * Lets a teacher record marks, remarks and absence for every student of one unit test, then submit
 * them all at once. On creation it registers itself for both the student-list and submit responses
 * on the AppManager's TUM instance. It then requests the students for the unit test id passed in
 * the "object" extra and shows them in a two-column grid through StudentForUnitTestAdapter.
 * Tapping a student's add button opens GetAddResultDialog, and the checked values are written back
 * into that student's bean. The done menu item asks whether to send SMS and submits every bean in
 * one request; on success it broadcasts "update_list_brodacast" locally and closes.
 */
package com.sylania.teacher.unit_test.add_result;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.server.teacher.unit_test.add_results.AddTeacherUnitTestResultsResponse;
import com.sylania.server.teacher.unit_test.add_results.params.AddTeacherUnitTestResultsParams;
import com.sylania.server.teacher.unit_test.get_student.GetStudentsForTestResponse;
import com.sylania.server.teacher.unit_test.get_student.params.GetStudentsForTestParams;
import com.sylania.teacher.dialog.get_add_result.GetAddResultDialog;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.unit_test.callbacks.TeacherUnitTestCallbacks;
import com.sylania.teacher.unit_test.add_result.adapter.StudentForUnitTestAdapter;
import com.sylania.utils.CenterTitleToolbar;

import java.util.List;

/**
 * The two onSuccess overloads are told apart only by their response type: one receives the student
 * list, the other the submit result.
 */
public class AddUnitTestResultActivity extends BaseActivity implements TeacherUnitTestCallbacks.TeacherGetStudentsForTestCallbacks, StudentForUnitTestAdapter.OnViewClickListener, TeacherUnitTestCallbacks.TeacherAddUnitTestResultsCallbacks {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;

    /**
     * Stays null until the first non-empty student list arrives, so the done item does nothing
     * before then.
     */
    private StudentForUnitTestAdapter adapter;
    private AppManager amInstance;

    /**
     * Created lazily once, so every call reaches the same AppManager and the same TUM instance on
     * which this activity's callbacks were registered.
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
        setContentView(R.layout.activity_add_unit_test_results);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_edit_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both callbacks are registered before the request at the end of Init, so the responses
        // have a receiver when they come back.
        getAMInstance().getTUMInstance().setTeacherGetStudentsForTestCallbacks(this);
        getAMInstance().getTUMInstance().setTeacherAddUnitTestResultsCallbacks(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        getStudentsForTest();
    }

    private void getStudentsForTest() {
        GetStudentsForTestParams params = new GetStudentsForTestParams();
        // Only page 0 is ever requested; no further pages are fetched from this screen.
        params.setPage(0);
        // A missing extra yields 0, and the same lookup supplies the unit test id again when
        // results are submitted.
        params.setUnitTestId(getIntent().getIntExtra("object", 0));
        getAMInstance().getTUMInstance().getStudentForTest(params);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.img_done) {
            if (adapter != null) {
                // Both dialog buttons submit the results; they differ only in sms_status, which is
                // 1 for the positive button and 0 for the negative one.
                final AlertViewDialog dialog = new AlertViewDialog(AddUnitTestResultActivity.this, R.style.DialogThme);
                dialog.setAlertTxt(getString(R.string.want_to_send_sms));
                dialog.setPositiveBtnTxt(getString(R.string.yes));
                dialog.setNegativeBtnTxt(getString(R.string.no));
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // All four lists come from the adapter's single bean list in the same
                        // order, so index i in each one describes the same student.
                        List<Integer> studIds = adapter.getStudentIds();
                        List<String> obtainedMarks = adapter.getObtainedMarks();
                        List<String> remarks = adapter.getRemarks();
                        List<Integer> absents = adapter.getAbsents();
                        AddTeacherUnitTestResultsParams params = new AddTeacherUnitTestResultsParams();
                        params.setUnitTestId(getIntent().getIntExtra("object", 0));
                        params.setStudId(studIds);
                        params.setObtainedMarks(obtainedMarks);
                        params.setRemark(remarks);
                        params.setAbsent(absents);
                        params.setSms_status(1);
                        getAMInstance().getTUMInstance().addTeacherUnitTestResults(params);
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        List<Integer> studIds = adapter.getStudentIds();
                        List<String> obtainedMarks = adapter.getObtainedMarks();
                        List<String> remarks = adapter.getRemarks();
                        List<Integer> absents = adapter.getAbsents();
                        AddTeacherUnitTestResultsParams params = new AddTeacherUnitTestResultsParams();
                        params.setUnitTestId(getIntent().getIntExtra("object", 0));
                        params.setStudId(studIds);
                        params.setObtainedMarks(obtainedMarks);
                        params.setRemark(remarks);
                        params.setAbsent(absents);
                        params.setSms_status(0);
                        getAMInstance().getTUMInstance().addTeacherUnitTestResults(params);
                    }
                });
                dialog.show();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(GetStudentsForTestResponse credential) {
        // Non-empty data builds a fresh adapter and shows child 1, the grid; null or empty data
        // shows child 2 without setting any error text.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new StudentForUnitTestAdapter(AddUnitTestResultActivity.this);
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(AddUnitTestResultActivity.this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onServerFailure(String message) {
        // Child 2 is the error view, and here it shows the server's message text.
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        // A device failure arrives as a string resource id, so it is resolved with getString
        // before display.
        txtError.setText(getString(message));
    }


    @Override
    public void onSuccess(AddTeacherUnitTestResultsResponse credential) {
        // The server's data string is shown as the toast, the broadcast lets registered receivers
        // refresh their lists, and the screen then closes.
        Toast.makeText(this, credential.getData(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onGetAddResultDialog(final GetStudentsForTestResponse.DataBean bean, final int position) {
        final GetAddResultDialog dialog = new GetAddResultDialog(this, R.style.DialogThme);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Absence takes precedence: the mark is forced to "0" and whatever was typed is
                // neither checked nor kept.
                if (dialog.isAbsent()) {
                    bean.setObtained_marks("0");
                    bean.setRemark(dialog.getRemark());
                    bean.setAbsent(dialog.isAbsent());
                    adapter.updateItem(bean, position);
                    dialog.dismiss();
                } else if (dialog.getObtainedMark().isEmpty()) {
                    Toast.makeText(AddUnitTestResultActivity.this, getString(R.string.please_enter_obtained_mark), Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(dialog.getObtainedMark()) > bean.getTotal_marks()) {
                    Toast.makeText(AddUnitTestResultActivity.this, getString(R.string.obtained_marks_greater_than_total), Toast.LENGTH_SHORT).show();
                } else {
                    // The bean is changed in place and then set back at its position, which
                    // redraws the grid with the new values.
                    bean.setObtained_marks(dialog.getObtainedMark());
                    bean.setRemark(dialog.getRemark());
                    bean.setAbsent(dialog.isAbsent());
                    adapter.updateItem(bean, position);
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
