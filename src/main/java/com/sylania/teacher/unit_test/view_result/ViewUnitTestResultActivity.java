/*
 * Shows, in a two-column grid, the students returned for one unit test. onCreate binds the views,
 * and Init sets up the toolbar, registers the activity as the callback for the manager's student
 * request and starts that request. The result then arrives through onSuccess, onServerFailure or
 * onDeviceFailure. Each of these switches the ViewAnimator: child 1 holds the list and child 2 the
 * error text.
 */
package com.sylania.teacher.unit_test.view_result;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.server.teacher.unit_test.get_student.GetStudentsForTestResponse;
import com.sylania.server.teacher.unit_test.get_student.params.GetStudentsForTestParams;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.unit_test.callbacks.TeacherUnitTestCallbacks;
import com.sylania.teacher.unit_test.view_result.adapter.StudentForUnitTestViewResultAdapter;
import com.sylania.utils.CenterTitleToolbar;

public class ViewUnitTestResultActivity extends BaseActivity implements TeacherUnitTestCallbacks.TeacherGetStudentsForTestCallbacks {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    @BindView(R.id.txt_error)
    TextView txtError;

    private AppManager amInstance;
    private StudentForUnitTestViewResultAdapter adapter;

    /**
     * Creates the AppManager on first use and reuses it after that, so the callback registration
     * in Init and the request in getStudentsForTest go through the same instance.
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
        setContentView(R.layout.activity_view_unit_test_results);
        ButterKnife.bind(this);

        Init();
    }

    private void Init() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.view_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The activity is registered as the receiver of the student-list result before the request
        // is sent, so the response reaches onSuccess or one of the failure callbacks below.
        getAMInstance().getTUMInstance().setTeacherGetStudentsForTestCallbacks(this);

        recyclerView.setLayoutManager(new GridLayoutManager(ViewUnitTestResultActivity.this, 2));

        getStudentsForTest();
    }

    private void getStudentsForTest() {
        GetStudentsForTestParams params = new GetStudentsForTestParams();
        params.setPage(0);
        // The unit test id comes from the int extra "object", and the request is sent with id 0
        // when that extra is absent. Only page 0 is requested.
        params.setUnitTestId(getIntent().getIntExtra("object", 0));
        getAMInstance().getTUMInstance().getStudentForTest(params);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onSuccess(GetStudentsForTestResponse credential) {
        // A null or empty list shows child 2, as a failure does, but txtError keeps whatever text
        // it already had.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new StudentForUnitTestViewResultAdapter(ViewUnitTestResultActivity.this);
            recyclerView.setAdapter(adapter);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onServerFailure(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }

}
