/*
 * Shows the students of one unit test with their marks in a two-column grid. onCreate binds the
 * views and calls Init, which sets up the toolbar and grid and then asks for page 0 of the
 * students for the test id passed in the launching intent. The request goes through a lazily
 * created AppManager, and the manager answers through one of the three callbacks below. The
 * callback switches the ViewAnimator to the list (child 1) or to the error/empty child (child 2).
 */
package com.sylania.teacher.jee_neet.view_result;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.server.GetStudentsForJNTestParams;
import com.sylania.server.GetStudentsForJNTestResponse;
import com.sylania.teacher.jee_neet.view_result.adapter.StudentForJNUnitTestViewResultAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.jee_neet.callbacks.TeacherJNUnitTestCallbacks;
import com.sylania.utils.CenterTitleToolbar;

public class ViewJNUnitTestResultActivity extends BaseActivity implements TeacherJNUnitTestCallbacks.TeacherGetStudentsForJNTestCallbacks {
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    /**
     * Created on first use by getAMInstance and kept for the activity's life, so every request
     * goes through the same manager.
     */
    private AppManager amInstance;
    private StudentForJNUnitTestViewResultAdapter adapter;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_jee_neet_unit_test_results);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.view_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Two columns, so each grid row holds two student cards.
        recyclerView.setLayoutManager(new GridLayoutManager(ViewJNUnitTestResultActivity.this, 2));
        getStudentsForTest();
    }

    private void getStudentsForTest() {
        GetStudentsForJNTestParams params = new GetStudentsForJNTestParams();
        params.setPage(0);
        // The test id is read from the int extra "object"; if the extra is missing, 0 is sent as
        // the id.
        params.setJnTestId(getIntent().getIntExtra("object", 0));
        getAMInstance().getTJNUInstance().getStudentForTest(params, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onStudentForJNUnitTestLoaded(GetStudentsForJNTestResponse credential) {
        // A null or empty data list shows child 2 like a failure does, but txtError is not set, so
        // it keeps the text the layout gave it.
        if (credential.getData() != null && credential.getData().size() > 0) {
            // A fresh adapter is attached for each response, so addItems never appends onto rows
            // from an earlier result.
            adapter = new StudentForJNUnitTestViewResultAdapter(ViewJNUnitTestResultActivity.this);
            adapter.setIsJEE("JEE".equals(getIntent().getStringExtra("sub_name")));
            recyclerView.setAdapter(adapter);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else
            viewAnimator.setDisplayedChild(2);

    }

    @Override
    public void onStudentForJNUnitTestLoadFailedWithServerFailure(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentForJNUnitTestLoadFailedWithDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }
}
