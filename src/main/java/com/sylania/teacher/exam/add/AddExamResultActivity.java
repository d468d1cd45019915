/*
 * Screen where a teacher enters marks for one exam subject of a class and uploads them. Four
 * dialogs fill the selections in the order standard, class, exam, subject. Confirming a subject
 * requests the students for that combination, and the answer fills a StudentFoExamAdapter grid.
 * Tapping a student row calls back into onGetAddResultDialog, which validates the typed mark
 * against the row's total and writes it into the row's bean. The done menu item checks all four
 * selections, collects per-student lists from the adapter and sends one upload request; success
 * shows the server message and closes the screen.
 */
package com.sylania.teacher.exam.add;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.common.dialog.class_dialog.ClassDialog;
import com.sylania.common.dialog.get_exams_of_standard.GetExamsOfStandardDialog;
import com.sylania.common.dialog.get_subjects_of_exam.GetSubjectsOfExamDialog;
import com.sylania.common.dialog.standard.StandardDialog;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.teacher.exam.get_exam.GetExamsOfStandardsResponse;
import com.sylania.server.teacher.exam.get_student_of_exam.GetStudentsOfExamResponse;
import com.sylania.server.teacher.exam.get_student_of_exam.params.GetStudentsOfExamParams;
import com.sylania.server.teacher.exam.get_subject_of_exam.GetSubjectOfExamResponse;
import com.sylania.server.teacher.exam.upload_exam_result.UploadExamResultResponse;
import com.sylania.server.teacher.exam.upload_exam_result.params.UploadExamResultsParams;
import com.sylania.teacher.dialog.get_add_result.GetAddResultDialog;
import com.sylania.teacher.exam.add.adapter.StudentFoExamAdapter;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.exam.callbacks.TeacherExamCallbacks;
import com.sylania.utils.CenterTitleToolbar;

import java.util.List;

public class AddExamResultActivity extends BaseActivity implements TeacherExamCallbacks.UploadExamResultsCallbacks, TeacherExamCallbacks.GetStudentsOfExamCallbacks, StudentFoExamAdapter.OnViewClickListener {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_exam)
    TextView txtExam;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * Created lazily by getAMInstance and reused for both the students request and the upload.
     */
    private AppManager amInstance;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }

        return amInstance;
    }

    /**
     * Current selections, null until confirmed in their dialogs; the click handlers and the done
     * action test them in order before any request is built.
     */
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetExamsOfStandardsResponse.DataBean examBean;
    /**
     * Subject row chosen in the subject dialog; its id scopes both the students request and the
     * upload.
     */
    private GetSubjectOfExamResponse.SubjectBean subjecBean;

    /**
     * Null until a students request returns a non-empty list, and replaced by a fresh adapter on
     * each such load; the done action makes no request while it is null.
     */
    private StudentFoExamAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_add_exam);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.upload_exam_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Child 2 is shown until a subject is confirmed; nested scrolling is turned off so the
        // grid does not run its own nested scroll.
        viewAnimator.setDisplayedChild(2);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes through onBackPressed so up navigation behaves like the back key.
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

        // The checks run in selection order, so the toast names the first missing pick; with a
        // standard and class but no exam, the exam prompt shows even if no subject is set either.
        if (item.getItemId() == R.id.img_done) {
            if (standardBean == null) {
                Toast.makeText(AddExamResultActivity.this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
            } else if (classBean == null) {
                Toast.makeText(AddExamResultActivity.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
            } else if (examBean == null) {
                Toast.makeText(AddExamResultActivity.this, getString(R.string.please_select_exam), Toast.LENGTH_SHORT).show();
            } else if (subjecBean == null) {
                Toast.makeText(AddExamResultActivity.this, getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
            } else {
                //final api call
                if(adapter != null) {
                    // Read from the adapter's rows as they stand after edits made through
                    // onGetAddResultDialog, so marks entered in that dialog are what gets
                    // uploaded.
                    List<Integer> studIds = adapter.getStudentIds();
                    List<String> obtainedMarks = adapter.getObtainedMarks();
                    List<String> remarks = adapter.getRemarks();
                    List<Integer> absents = adapter.getAbsents();

                    UploadExamResultsParams params = new UploadExamResultsParams();
                    // The upload carries exam, subject and class ids but no standard id.
                    params.setExamId(examBean.getExam_id());
                    params.setSubjectId(subjecBean.getSub_id());
                    params.setClassId(classBean.getClass_id());
                    params.setStudId(studIds);
                    params.setObtainedMarks(obtainedMarks);
                    params.setRemark(remarks);
                    params.setAbsent(absents);

                    // The reply arrives in onExamResultUploaded.
                    getAMInstance().getTEMInstance().uploadExamResults(params, AddExamResultActivity.this);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.txt_standard, R.id.txt_class, R.id.txt_exam, R.id.txt_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_standard:
                getStandardDialog();
                break;
            // Unlike the results screen, the class is picked before the exam here, and each picker
            // is blocked until the earlier ones are set; the subject picker checks only the exam
            // because an exam can only be picked after a standard and a class.
            case R.id.txt_class:
                if(standardBean == null) {
                    Toast.makeText(AddExamResultActivity.this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else {
                    //get class dialog
                    getClassDialog();
                }
                break;
            case R.id.txt_exam:
                if(standardBean == null) {
                    Toast.makeText(AddExamResultActivity.this, getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else if(classBean == null) {
                    Toast.makeText(AddExamResultActivity.this, getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                }else {
                    //get exam dialog
                    getExamDialog();
                }
                break;
            case R.id.txt_subject:
                if(examBean == null) {
                    Toast.makeText(AddExamResultActivity.this, getString(R.string.please_select_exam), Toast.LENGTH_SHORT).show();
                }else {
                    //get subjectDialog
                    getSubjectDialog();
                }
                break;
        }
    }

    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(this);
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (standardBean != null) {
            dialog.setCheckedItem(standardBean.getStd_id());
        }

        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // A null result from a confirm without a choice clears the field and leaves the
                // labels as they were.
                GetStandardResponse.DataBean.StandardDataBean earlier = standardBean;
                standardBean = dialog.getSelectedItem();
                if (standardBean != null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // Class, exam and subject selections and labels go back to placeholders when
                    // another standard is confirmed.
                    if (earlier == null || earlier.getStd_id() != standardBean.getStd_id()) {
                        classBean = null;
                        examBean = null;
                        txtClass.setText(getString(R.string.class_id));
                        txtExam.setText(getString(R.string.exam));
                        clearSubject();
                    }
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

        if (classBean != null) {
            dialog.setCheckedItem(classBean.getClass_id());
        }
        // Limits the class list to the chosen standard.
        if (standardBean != null) {
            dialog.setStandardId(standardBean.getStd_id());
        }

        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                GetClassNSubjectResponse.DataBean.ClassDataBean earlier = classBean;
                classBean = dialog.getSelectedItem();
                if (classBean != null) {
                    txtClass.setText(classBean.getClass_name());
                    if (earlier == null || earlier.getClass_id() != classBean.getClass_id()) {
                        clearSubject();
                    }
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getExamDialog() {
        final GetExamsOfStandardDialog dialog = new GetExamsOfStandardDialog(this);
        dialog.setTitleTxt(getString(R.string.exam));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (examBean != null) {
            dialog.setCheckedItem(examBean.getExam_id());
        }
        if (standardBean != null) {
            dialog.setStandardId(standardBean.getStd_id());
        }

        dialog.setOnBtnClickListener(new GetExamsOfStandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                GetExamsOfStandardsResponse.DataBean earlier = examBean;
                examBean = dialog.getSelectedItem();
                if (examBean != null) {
                    // For another exam, the subject and the loaded grid are cleared until a
                    // subject is confirmed again.
                    txtExam.setText(examBean.getExam_title());
                    if (earlier == null || earlier.getExam_id() != examBean.getExam_id()) {
                        clearSubject();
                    }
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
        final GetSubjectsOfExamDialog dialog = new GetSubjectsOfExamDialog(this);
        dialog.setTitleTxt(getString(R.string.subject));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (subjecBean != null) {
            dialog.setCheckedItem(subjecBean.getSub_id());
        }
        // The subject list is scoped by both the standard and the exam id.
        if (standardBean != null) {
            dialog.setStandardId(standardBean.getStd_id());
        }
        if (examBean != null) {
            dialog.setExamId(examBean.getExam_id());
        }

        dialog.setOnBtnClickListener(new GetSubjectsOfExamDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                subjecBean = dialog.getSelectedItem();
                if (subjecBean != null) {
                    txtSubject.setText(subjecBean.getSubject_name());
                    // Child 0 is shown while the students request is in flight, and each callback
                    // below then switches to child 1 or 2.
                    viewAnimator.setDisplayedChild(0);
                    adapter = null;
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

    private void clearSubject() {
        subjecBean = null;
        txtSubject.setText(getString(R.string.subject));
        adapter = null;
        viewAnimator.setDisplayedChild(2);
    }

    /**
     * Reads all four selections without null checks and relies on the gating in onViewClicked plus
     * the subject null check before it is called.
     */
    private void getStudents() {
        GetStudentsOfExamParams params = new GetStudentsOfExamParams();
        params.setExamId(examBean.getExam_id());
        params.setStandardId(standardBean.getStd_id());
        params.setSubject_id(subjecBean.getSub_id());
        params.setClassId(classBean.getClass_id());

        getAMInstance().getTEMInstance().getStudentsOfExam(params, this);
    }

    @Override
    public void onStudentsOfExamLoaded(GetStudentsOfExamResponse credential) {
        if (credential.getSubject() != null && credential.getSubject().size() > 0) {
            adapter = new StudentFoExamAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getSubject());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    /**
     * Server errors show their text directly; device errors below pass a string resource id.
     */
    @Override
    public void onStudentsOfExamLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onStudentsOfExamLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }

    @Override
    public void onExamResultUploaded(UploadExamResultResponse response) {
        Toast.makeText(AddExamResultActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Called by the adapter when a student row is tapped; bean is edited in place and the adapter
     * is told to redraw that position, so the done action later reads the new values.
     */
    @Override
    public void onGetAddResultDialog(final GetStudentsOfExamResponse.SubjectBean bean, final int position) {
        final GetAddResultDialog dialog = new GetAddResultDialog(this, R.style.DialogThme);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An absent student gets the mark "0" and skips mark validation, whatever was
                // typed.
                if(dialog.isAbsent()) {
                    bean.setObtained_marks("0");
                    bean.setRemark(dialog.getRemark());
                    bean.setAbsent(dialog.isAbsent());
                    adapter.updateItem(bean, position);
                    dialog.dismiss();
                }else {
                    // The dialog stays open after either error toast, because dismiss is only
                    // called on the success branches.
                    if (dialog.getObtainedMark().isEmpty()) {
                        Toast.makeText(AddExamResultActivity.this, getString(R.string.please_enter_obtained_mark), Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(dialog.getObtainedMark()) > bean.getTotal_marks()) {
                        Toast.makeText(AddExamResultActivity.this, getString(R.string.obtained_marks_greater_than_total), Toast.LENGTH_SHORT).show();
                    } else {
                        bean.setObtained_marks(dialog.getObtainedMark());
                        bean.setRemark(dialog.getRemark());
                        bean.setAbsent(dialog.isAbsent());
                        adapter.updateItem(bean, position);
                        dialog.dismiss();
                    }
                }
            }
        });

        // Cancel discards the typed input and leaves bean and the adapter row unchanged.
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
