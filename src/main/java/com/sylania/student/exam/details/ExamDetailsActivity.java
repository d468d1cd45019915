/*
 * Shows either the time table or the results of one exam, chosen by the status of the exam item
 * passed in the "object" extra. Init picks the mode: status "1" requests the time table by exam
 * ID. Status "2" hides the txtExamTime view and requests the results for the current student and
 * that exam. Missing extras, a missing item, or an empty or unknown status shows child 2 of the
 * ViewAnimator and sends no request. Each request's callbacks put a new adapter on the shared
 * RecyclerView and show child 1 for non-empty data; otherwise they show child 2, with the error
 * text set on failure.
 */
package com.sylania.student.exam.details;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.exams.get_exam.GetStudentExamResponse;
import com.sylania.server.student.exams.get_exam_results.GetStudentExamResultResponse;
import com.sylania.server.student.exams.get_exam_results.params.GetStudentExamResultParams;
import com.sylania.server.student.exams.get_exam_time_table.GetExamTimeTableResponse;
import com.sylania.student.exam.details.adapter.ExamResultAdapter;
import com.sylania.student.exam.details.adapter.ExamTimeTableAdapter;
import com.sylania.student.manager.exams.callbacks.StudentExamCallbacks;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.CenterTitleToolbar;

public class ExamDetailsActivity extends BaseActivity implements
        StudentExamCallbacks.StudentExamTimeTableCallbacks,
        StudentExamCallbacks.StudentExamResultCallbacks {

    @BindView(R.id.txt_error)
    TextView txtError;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_title_third_column)
    TextView txtTitleThirdColumn;

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txt_exam_time)
    TextView txtExamTime;

    /**
     * Created lazily by getAMInstance on first use, so both request paths go through the same
     * AppManager.
     */
    private AppManager amInstance;

    /**
     * Only one of these two adapters is ever created per activity, depending on which status
     * branch Init takes.
     */
    ExamTimeTableAdapter adapter;
    ExamResultAdapter examResultAdapter;


    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_details);
        // Binds the views before Init uses them; calling Init earlier would find every bound field
        // still null.
        ButterKnife.bind(this);

        Init();
    }

    private void Init() {
        // The toolbar must be installed as the support action bar first, otherwise
        // getSupportActionBar on the next line returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.exams_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Every missing piece ends on child 2 without a network call; txtError is not set on these
        // paths, so it keeps its layout text.
        if (getIntent().getExtras() != null) {
            GetStudentExamResponse.DataBean bean = getIntent()
                    .getParcelableExtra("object");

            if (bean != null) {
                // Status "1" shows the time table, "2" shows the results
                if (bean.getStatus() != null && !bean.getStatus().isEmpty()) {
                    // equals compares the exact text, so a status such as "01" or " 1" matches
                    // neither branch and falls through to child 2.
                    if (bean.getStatus().equals("1")) {
                        txtTitle.setText(getString(R.string.exam_time_table));
                        txtTitleThirdColumn.setText(getString(R.string.exam_date));
                        getExamTimeTable(bean.getExam_id());
                    } else if (bean.getStatus().equals("2")) {
                        txtTitle.setText(getString(R.string.exam_result));
                        txtTitleThirdColumn.setText(getString(R.string.obtained_marks));
                        // Only the time table mode uses the txtExamTime view, so it is hidden when
                        // results are shown.
                        txtExamTime.setVisibility(View.GONE);
                        getExamResult(bean.getExam_id());
                    } else {
                        viewAnimator.setDisplayedChild(2);
                    }
                } else {
                    viewAnimator.setDisplayedChild(2);
                }
            } else {
                viewAnimator.setDisplayedChild(2);
            }
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    /**
     * The time table request needs only the exam ID, while getExamResult below also sends the
     * current student's ID.
     */
    private void getExamTimeTable(int examId) {
        getAMInstance().getSEMInstance().getStudentExamTimeTable(examId, this);
    }

    private void getExamResult(int examId) {
        // The params object carries both IDs, so the server returns this student's marks for the
        // chosen exam.
        GetStudentExamResultParams params = new GetStudentExamResultParams();
        params.setStudentId(SylaNiaApp.getInstance().getStudentID());
        params.setExamId(examId);
        getAMInstance().getSEMInstance().getStudentExamResults(params, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the Back button, so the user returns to the screen that
        // opened this activity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onStudentExamTimeTableLoaded(GetExamTimeTableResponse credential) {
        // A null or empty list shows child 2 without setting txtError, so the error view keeps its
        // earlier text.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new ExamTimeTableAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentExamTimeTableLoadFailedWithServerFailure(String message) {
        viewAnimator.setDisplayedChild(2);
        // Server failures arrive as ready text, while device failures below arrive as a string
        // resource ID that is resolved with getString.
        txtError.setText(message);
    }

    @Override
    public void onStudentExamTimeTableLoadFailedWithDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }

    @Override
    public void onStudentExamResultLoaded(GetStudentExamResultResponse credential) {
        // Same as the time table handler: a new adapter is used for each non-empty response, and
        // child 2 is shown for no data.
        if (credential.getData() != null && credential.getData().size() > 0) {
            examResultAdapter = new ExamResultAdapter(this);
            recyclerView.setAdapter(examResultAdapter);
            examResultAdapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentExamResultLoadFailedWithServerFailure(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentExamResultLoadFailedWithDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }
}
