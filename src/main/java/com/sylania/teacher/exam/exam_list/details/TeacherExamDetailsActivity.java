/*
 * Shows the timetable of one exam picked from the teacher exam list. It reads the exam from the
 * "object" extra, and only when that exam has a non-empty status does it set the column headings
 * and request the timetable; otherwise it goes straight to the error child. Loaded rows fill an
 * ExamTimeTableAdapter, and an empty result or a failure shows child 2.
 */
package com.sylania.teacher.exam.exam_list.details;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.server.student.exams.get_exam_time_table.GetExamTimeTableResponse;
import com.sylania.server.teacher.exam.get_exam_list.GetTeacherExamListResponse;
import com.sylania.student.exam.details.adapter.ExamTimeTableAdapter;
import com.sylania.student.manager.exams.callbacks.StudentExamCallbacks;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.CenterTitleToolbar;

public class TeacherExamDetailsActivity extends BaseActivity implements StudentExamCallbacks.StudentExamTimeTableCallbacks {

    /**
     * Created on first use by getAMInstance and reused afterwards.
     */
    private AppManager amInstance;
    ExamTimeTableAdapter adapter;

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_title_third_column)
    TextView txtTitleThirdColumn;
    @BindView(R.id.txt_error)
    TextView txtError;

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
        // Binding must happen before Init, which uses the toolbar, list and animator.
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.exams_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (getIntent().getExtras() != null) {
            GetTeacherExamListResponse.DataBean bean = getIntent().getParcelableExtra("object");
            if (bean != null) {
                // A null or empty status shows child 2 without any request and leaves txtError
                // with its layout text.
                if (bean.getStatus() != null && !bean.getStatus().isEmpty()) {
                    txtTitle.setText(getString(R.string.exam_time_table));
                    txtTitleThirdColumn.setText(getString(R.string.exam_date));
                    getExamTimeTable(bean.getExam_id());
                } else viewAnimator.setDisplayedChild(2);
            } else viewAnimator.setDisplayedChild(2);
        } else
            viewAnimator.setDisplayedChild(2);
    }

    private void getExamTimeTable(int exam_id) {
        // This activity receives the result through the timetable callbacks below.
        getAMInstance().getSEMInstance().getStudentExamTimeTable(exam_id, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onStudentExamTimeTableLoaded(GetExamTimeTableResponse credential) {
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new ExamTimeTableAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            // An empty timetable leaves txtError unchanged, while the failure callbacks set a
            // message.
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentExamTimeTableLoadFailedWithServerFailure(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentExamTimeTableLoadFailedWithDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        // message is a string resource id, so it is resolved to text here.
        txtError.setText(getString(message));
    }
}
