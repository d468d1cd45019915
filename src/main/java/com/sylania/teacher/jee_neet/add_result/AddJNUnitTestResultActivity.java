/*
 * Lets a teacher enter unit test marks for each student of one JEE/NEET test and submit them all
 * in one request. On start it asks the manager for the test's students, using the int extra
 * "object" as the test id. The load callback builds the grid adapter and switches the
 * ViewAnimator. Tapping a student's add icon opens a dialog whose OK handler checks the input and
 * writes the marks back into that student's bean through the adapter. The done menu item then
 * reads parallel lists from the adapter and submits them; on success the screen broadcasts
 * "update_list_brodacast" and closes.
 */
package com.sylania.teacher.jee_neet.add_result;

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
import com.sylania.server.AddTeacherJNUnitTestResultsParams;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetStudentsForJNTestParams;
import com.sylania.server.GetStudentsForJNTestResponse;
import com.sylania.teacher.dialog.get_add_jn_result.GetAddJNResultDialog;
import com.sylania.teacher.jee_neet.add_result.adapter.StudentForJNUnitTestAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.jee_neet.callbacks.TeacherJNUnitTestCallbacks;
import com.sylania.utils.CenterTitleToolbar;

import java.util.List;

public class AddJNUnitTestResultActivity extends BaseActivity implements StudentForJNUnitTestAdapter.OnViewClickListener, TeacherJNUnitTestCallbacks.TeacherAddUnitTestResultsCallbacks, TeacherJNUnitTestCallbacks.TeacherGetStudentsForJNTestCallbacks {
    /**
     * Created on first use by getAMInstance, so every request from this screen goes through one
     * AppManager.
     */
    private AppManager amInstance;
    private AppManager getAMInstance() {
        if(amInstance == null){
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;


    /**
     * Stays null until a non-empty student list arrives; both the done item and the dialog rely on
     * it being set by then.
     */
    private StudentForJNUnitTestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_jee_neet_unit_test_results);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_edit_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Shows two students per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        getStudentsForTest();
    }

    private void getStudentsForTest() {
        GetStudentsForJNTestParams params = new GetStudentsForJNTestParams();
        // Always asks for page 0; this screen makes no further page requests.
        params.setPage(0);
        // The test id comes from the launching intent; without the extra the id is 0.
        params.setJnTestId(getIntent().getIntExtra("object", 0));
        getAMInstance().getTJNUInstance().getStudentForTest(params, this);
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
        // Because of the adapter null check, pressing done before the students load sends nothing
        // and only reaches super.
        if (item.getItemId() == R.id.img_done && adapter != null) {
            // Each getter walks the same bean list in the same order, so index i in every list
            // belongs to the same student; the request params depend on that alignment.
            List<Integer> stud_ids = adapter.getStudentIds();
            List<Integer> che_marks = adapter.getCheMarks();
            List<Integer> phy_marks = adapter.getPhyMarks();
            List<Integer> maths_marks = adapter.getMathsMarks();
            List<Integer> bio_marks = adapter.getBioMarks();
            List<String> remarks = adapter.getRemarks();
            List<Integer> absents = adapter.getAbsents();

            AddTeacherJNUnitTestResultsParams params = new AddTeacherJNUnitTestResultsParams();
            params.setJnTestId(getIntent().getIntExtra("object", 0));
            params.setStudId(stud_ids);
            params.setChemMarks(che_marks);
            params.setPhyMarks(phy_marks);
            params.setMathMarks(maths_marks);
            params.setBioMarks(bio_marks);
            params.setRemark(remarks);
            params.setAbsents(absents);
            // The "sub_name" extra is sent as the exam subject; the dialog also compares it with
            // "JEE".
            params.setExamSubject(getIntent().getStringExtra("sub_name"));

           // This activity is passed as the callback, so success arrives in
           // onJNUnitTestResultAdded.
           getAMInstance().getTJNUInstance().addTeacherJNUnitTestResults(params,this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStudentForJNUnitTestLoaded(GetStudentsForJNTestResponse response) {
        // A missing or empty data list shows child 2, the same as a failure, but sets no error
        // text.
        if (response.getData() != null && response.getData().size() > 0) {
            // A new adapter is built on each successful load rather than appending to an earlier
            // one.
            adapter = new StudentForJNUnitTestAdapter(this);
            adapter.setIsJEE(getIntent().getStringExtra("sub_name").equals("JEE"));
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            // Child 1 holds the student grid; child 2 holds txtError.
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentForJNUnitTestLoadFailedWithServerFailure(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    /**
     * Device failures arrive as a string resource id, which is resolved here with getString.
     */
    @Override
    public void onStudentForJNUnitTestLoadFailedWithDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }

    @Override
    public void onJNUnitTestResultAdded(CommonResponse response) {
        Toast.makeText(this, response.getData(), Toast.LENGTH_SHORT).show();
        // Sent before finish so that screens listening for this action can reload their list.
        Intent broadcastIntent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        finish();
    }

    /**
     * Called by the adapter with the tapped row's bean and its adapter position at tap time.
     */
    @Override
    public void onGetAddResultDialog(final GetStudentsForJNTestResponse.DataBean bean, final int position) {
        final GetAddJNResultDialog dialog = new GetAddJNResultDialog(this, R.style.DialogThme);
        // True only when the subject extra equals "JEE" exactly.
        final boolean isJEE = getIntent().getStringExtra("sub_name").equals("JEE");
        dialog.setIsJEE(isJEE);
        dialog.setOkListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Absent skips every mark check: chemistry, physics and the third subject are set
                // to 0, and the remark and absent flag are still saved.
                if(dialog.isAbsent()){
                    bean.setChem_marks(0);
                    bean.setPhys_marks(0);
                    // The subject extra picks the third subject: "JEE" means maths, any other
                    // value means biology.
                    if (!isJEE) {
                        bean.setBio_marks(0);
                    } else {
                        bean.setMaths_marks(0);
                    }
                    bean.setRemark(dialog.getRemark());
                    bean.setAbsent(dialog.isAbsent());
                    adapter.updateItem(bean, position);
                    dialog.dismiss();
                }
                else if (dialog.getChemMark().isEmpty()) {
                    Toast.makeText(AddJNUnitTestResultActivity.this, getString(R.string.please_enter_chem_marks), Toast.LENGTH_SHORT).show();
                } else if (dialog.getPhyMark().isEmpty()) {
                    Toast.makeText(AddJNUnitTestResultActivity.this, getString(R.string.please_enter_phy_marks), Toast.LENGTH_SHORT).show();
                } else if (dialog.getThirdSubMark().isEmpty()) {
                    // The message for an empty third field follows the same maths-or-biology rule.
                    if (!isJEE) {
                        Toast.makeText(AddJNUnitTestResultActivity.this, getString(R.string.please_enter_bio_marks), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddJNUnitTestResultActivity.this, getString(R.string.please_enter_math_marks), Toast.LENGTH_SHORT).show();
                    }
                } else if (Integer.parseInt(dialog.getChemMark()) > bean.getTotal_marks()) {
                    // A mark may equal the total but not exceed it. With total_marks 100, "100"
                    // passes, while "101" shows this toast and leaves the dialog open.
                    Toast.makeText(AddJNUnitTestResultActivity.this, getString(R.string.chem_marks_greater_than_total), Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(dialog.getPhyMark()) > bean.getTotal_marks()) {
                    Toast.makeText(AddJNUnitTestResultActivity.this, getString(R.string.phy_marks_greater_than_total), Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(dialog.getThirdSubMark()) > bean.getTotal_marks()) {
                    if (!isJEE) {
                        Toast.makeText(AddJNUnitTestResultActivity.this, getString(R.string.bio_marks_greater_than_total), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddJNUnitTestResultActivity.this, getString(R.string.math_marks_greater_than_total), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached only when all three fields are filled and within the total. The bean
                    // is changed in place and then handed back to the adapter at the same
                    // position.
                    bean.setChem_marks(Integer.parseInt(dialog.getChemMark()));
                    bean.setPhys_marks(Integer.parseInt(dialog.getPhyMark()));
                    if (!isJEE) {
                        bean.setBio_marks(Integer.parseInt(dialog.getThirdSubMark()));
                    } else {
                        bean.setMaths_marks(Integer.parseInt(dialog.getThirdSubMark()));
                    }
                    bean.setRemark(dialog.getRemark());
                    bean.setAbsent(dialog.isAbsent());
                    // Redraws the row; these values are what the done item reads later.
                    adapter.updateItem(bean, position);
                    dialog.dismiss();
                }
            }
        });
        // Cancel only closes the dialog, and the bean keeps its earlier values.
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
