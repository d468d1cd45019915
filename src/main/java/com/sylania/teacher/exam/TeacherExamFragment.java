/*
 * Lets a teacher pick a standard, then an exam of that standard, then a class, and shows the
 * stored results for that combination in a two-column grid. Each pick is made through a modal
 * dialog whose positive button writes the chosen bean into a field and updates the matching label.
 * Choosing a class is the step that fires the results request. The request goes through a lazily
 * created AppManager, and the answer comes back through the GetAllResultOfClassCallbacks methods,
 * which switch the ViewAnimator between the list child (1) and the child used for empty or failed
 * loads (2). A floating button opens AddExamResultActivity to enter new results.
 */
package com.sylania.teacher.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.common.dialog.class_dialog.ClassDialog;
import com.sylania.common.dialog.get_exams_of_standard.GetExamsOfStandardDialog;
import com.sylania.common.dialog.standard.StandardDialog;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.teacher.exam.get_exam.GetExamsOfStandardsResponse;
import com.sylania.server.teacher.exam.get_result_of_class.GetAllResultOfClassResponse;
import com.sylania.server.teacher.exam.get_result_of_class.params.GetAllResultOfClassParams;
import com.sylania.teacher.exam.adapter.TeacherExamAdapter;
import com.sylania.teacher.exam.add.AddExamResultActivity;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.exam.callbacks.TeacherExamCallbacks;

public class TeacherExamFragment extends Fragment implements TeacherExamCallbacks.GetAllResultOfClassCallbacks {

    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_exam)
    TextView txtExam;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * Created on first use by getTAMInstance and then reused for every request this fragment
     * makes; read it only through that method, since the field starts null.
     */
    private AppManager amInstance;

    private AppManager getTAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    /**
     * Current selections, each null until its dialog returns an item; the click handlers use them
     * as gates so the picks happen in the order standard, exam, class.
     */
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetExamsOfStandardsResponse.DataBean examBean;

    /**
     * Replaced with a new instance on every successful load, so rows from an earlier class are
     * never merged into the new list.
     */
    private TeacherExamAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_exam, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs once the host activity exists, so the cast and the toolbar title work here; the cast
     * throws ClassCastException if anything other than MainActivity hosts this fragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.view_exam_results));
        Init();
    }

    private void Init() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Starts on child 2 so the grid stays hidden until a class has been picked and results
        // arrive.
        viewAnimator.setDisplayedChild(2);
    }

    @OnClick({R.id.txt_standard, R.id.txt_class, R.id.txt_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_class:
                // The class picker is the last step and triggers the request, so it is blocked
                // until an exam, and through the exam gate a standard, has been chosen.
                if(examBean == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_exam), Toast.LENGTH_SHORT).show();
                }else {
                    //get class dialog
                    getClassDialog();
                }

                break;
            case R.id.txt_exam:
                if(standardBean == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                }else {
                    //get exam dialog
                    getExamDialog();
                }
                break;
        }
    }

    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        // Pre-checks the previous pick so reopening the dialog shows the current standard
        // selected.
        if (standardBean != null) {
            dialog.setCheckedItem(standardBean.getStd_id());
        }

        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // Null when the user confirms without choosing; the field is then cleared and the
                // labels keep their old text.
                standardBean = dialog.getSelectedItem();
                if (standardBean != null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // A new standard makes the later picks stale, so their labels go back to the
                    // placeholder texts.
                    txtClass.setText(getString(R.string.class_id));
                    txtExam.setText(getString(R.string.exam));
                    examBean = null;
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
        final GetExamsOfStandardDialog dialog = new GetExamsOfStandardDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.exam));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (examBean != null) {
            dialog.setCheckedItem(examBean.getExam_id());
        }
        // Passes the chosen standard so the dialog's exam list is tied to it.
        if (standardBean != null) {
            dialog.setStandardId(standardBean.getStd_id());
        }

        dialog.setOnBtnClickListener(new GetExamsOfStandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                examBean = dialog.getSelectedItem();
                if (examBean != null) {
                    txtExam.setText(examBean.getExam_title());
                    // Changing the exam resets the class label, so the class is picked again, and
                    // that pick reloads results for the new exam.
                    txtClass.setText(getString(R.string.class_id));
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
        final ClassDialog dialog = new ClassDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.class_id));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));

        if (classBean != null) {
            dialog.setCheckedItem(classBean.getClass_id());
        }
        if (standardBean != null) {
            dialog.setStandardId(standardBean.getStd_id());
        }

        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                classBean = dialog.getSelectedItem();
                if (classBean != null) {
                    txtClass.setText(classBean.getClass_name());
                    // Only a confirmed class starts the request; cancelling keeps the current grid
                    // and selections.
                    getStudentsResults();
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the three selected ids and dereferences standardBean, classBean and examBean without
     * checks, relying on the click gating; call it only after a class has been confirmed.
     */
    private void getStudentsResults() {
        GetAllResultOfClassParams params = new GetAllResultOfClassParams();
        params.setStandardId(standardBean.getStd_id());
        params.setClassId(classBean.getClass_id());
        params.setExamId(examBean.getExam_id());
        getTAMInstance().getTEMInstance().getAllClassResult(params, this);
    }

    /**
     * Null or empty data shows child 2 instead of an empty grid; a non-empty list gets a fresh
     * adapter before child 1 is shown.
     */
    @Override
    public void onAllResultOfClassLoaded(GetAllResultOfClassResponse credential) {
        if(credential.getData() != null && credential.getData().size() > 0) {
            adapter = new TeacherExamAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        }else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    /**
     * Server failures carry ready text, while device failures below carry a string resource id
     * that getString resolves.
     */
    @Override
    public void onAllResultOfClassLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onAllResultOfClassLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }

    /**
     * Opens the result entry screen with the enter/leave animations; the cast again assumes a
     * MainActivity host.
     */
    @OnClick(R.id.fab)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), AddExamResultActivity.class));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
    }
}
