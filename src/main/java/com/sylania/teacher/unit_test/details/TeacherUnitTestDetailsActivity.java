/*
 * Shows one unit test read-only, using the list bean passed in the launching intent, and lets the
 * teacher go on to enter its results. onCreate inflates the layout and binds the views before Init
 * runs. Init sets up the toolbar and, when the "object" extra holds a bean, copies its fields into
 * the text views and keeps the test id. The add button then starts the result screen with that id,
 * so the bean has to be loaded first for that screen to get a real id.
 */
package com.sylania.teacher.unit_test.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.server.teacher.unit_test.list.GetTeacherUnitTestListResponse;
import com.sylania.teacher.unit_test.add_result.AddUnitTestResultActivity;
import com.sylania.utils.CenterTitleToolbar;

public class TeacherUnitTestDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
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
    /**
     * Set only in setValues. If no bean arrived it stays 0, and that 0 is what the add button
     * forwards.
     */
    private int unitTestId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_unit_test_details);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.unit_test_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With no extras or no bean nothing is filled in, so every view keeps what the layout
        // gives it.
        if (getIntent().getExtras() != null) {
            GetTeacherUnitTestListResponse.DataBean itemBean = getIntent().getParcelableExtra("object");
            if (itemBean != null) {
                setValues(itemBean);
            }
        }
    }

    private void setValues(GetTeacherUnitTestListResponse.DataBean itemBean) {
        unitTestId = itemBean.getUnit_test_id();
        txtClass.setText(itemBean.getClass_name());
        txtStandard.setText(itemBean.getStandard_name());
        txtSubject.setText(itemBean.getSubject_name());
        txtTitle.setText(itemBean.getUnit_title());
        txtDesc.setText(itemBean.getDescription());
        txtTestDate.setText(itemBean.getTest_date());
        // String.valueOf turns the numeric marks into text. An int handed straight to setText
        // would be read as a string resource id.
        txtTotalMarks.setText(String.valueOf(itemBean.getTotal_marks()));
        txtPassMarks.setText(String.valueOf(itemBean.getPass_marks()));
        txtGoodMarks.setText(String.valueOf(itemBean.getGood_marks()));
        txtAvgMarks.setText(String.valueOf(itemBean.getAverage_marks()));
        txtExcellentMarks.setText(String.valueOf(itemBean.getExcellent_mark()));
        txtPoorMarks.setText(String.valueOf(itemBean.getPoor_marks()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // onBackPressed runs first and closes this screen, and then the default up handling runs
        // as well.
        return super.onSupportNavigateUp();
    }

    @OnClick(R.id.fab_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_add:
                // The same "object" key carries only the int id here, not the parcelable bean this
                // screen received. The custom animations replace the default screen transition.
                startActivity(new Intent(TeacherUnitTestDetailsActivity.this, AddUnitTestResultActivity.class).putExtra("object", unitTestId));
                overridePendingTransition(R.anim.enter, R.anim.leave);
                break;
        }
    }
}
