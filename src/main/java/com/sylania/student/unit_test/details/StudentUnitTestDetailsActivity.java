/*
 * Shows a read-only details screen for one unit test. onCreate inflates the layout, binds the
 * views with ButterKnife, then sets up the toolbar and fills the text views from a parcelable
 * DataBean passed in the launching intent under the "object" key. Nothing is fetched here, so if
 * that extra is absent the screen keeps the layout's default text. Up navigation behaves like
 * Back.
 */
package com.sylania.student.unit_test.details;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.server.student.unit_test.GetStudentUnitTestListResponse;
import com.sylania.utils.CenterTitleToolbar;

public class StudentUnitTestDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.txt_test_date)
    TextView txtTestDate;
    @BindView(R.id.txt_total_marks)
    TextView txtTotalMarks;
    @BindView(R.id.txt_pass_marks)
    TextView txtPassMarks;
    @BindView(R.id.txt_good_marks)
    TextView txtGoodMarks;
    @BindView(R.id.txt_avg_marks)
    TextView txtAvgMarks;
    @BindView(R.id.txt_excellent_marks)
    TextView txtExcellentMarks;
    @BindView(R.id.txt_poor_marks)
    TextView txtPoorMarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_unit_test_details);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout; bound any earlier, the fields would stay null.
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.unit_test_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both the extras and the bean are checked, so a launch without the "object" extra leaves
        // the views unfilled instead of failing inside setValues.
        if (getIntent().getExtras() != null) {
            GetStudentUnitTestListResponse.DataBean dataBean = getIntent().getParcelableExtra("object");
            if (dataBean != null) {
                setValues(dataBean);
            }
        }

    }

    private void setValues(GetStudentUnitTestListResponse.DataBean dataBean) {
        txtSubject.setText(dataBean.getSubject_name());
        txtTitle.setText(dataBean.getUnit_title());
        txtDesc.setText(dataBean.getDescription());
        txtTestDate.setText(dataBean.getTest_date());
        // String.valueOf turns each mark into text so setText gets a string; an int passed to
        // setText would be read as a string resource id.
        txtTotalMarks.setText(String.valueOf(dataBean.getTotal_marks()));
        txtPassMarks.setText(String.valueOf(dataBean.getPass_marks()));
        txtGoodMarks.setText(String.valueOf(dataBean.getGood_marks()));
        txtAvgMarks.setText(String.valueOf(dataBean.getAverage_marks()));
        txtExcellentMarks.setText(String.valueOf(dataBean.getExcellent_mark()));
        txtPoorMarks.setText(String.valueOf(dataBean.getPoor_marks()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through onBackPressed so it closes this screen the same way the Back button
        // does.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
