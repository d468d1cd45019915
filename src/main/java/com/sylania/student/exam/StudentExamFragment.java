/*
 * Shows the signed-in student's exam list in a RecyclerView inside a ViewAnimator whose child 0 is
 * shown while loading (unless the swipe spinner is already visible), child 1 holds the list, and
 * child 2 shows empty results and errors. A load starts from onActivityCreated through Init, from
 * pull-to-refresh, and from onStart when an earlier load was interrupted. Results come back
 * through the three StudentExamListCallbacks methods. The loading and reloadOnStart flags are
 * shared by getStudentExams, the callbacks, onStop and onStart, so a request cancelled in onStop
 * is sent again when the fragment starts. Tapping an item opens ExamDetailsActivity with that item
 * as a parcelable extra.
 */
package com.sylania.student.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.exams.get_exam.GetStudentExamResponse;
import com.sylania.student.exam.adapter.StudentExamAdapter;
import com.sylania.student.exam.details.ExamDetailsActivity;
import com.sylania.student.manager.exams.callbacks.StudentExamCallbacks;
import com.sylania.teacher.manager.AppManager;

public class StudentExamFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        StudentExamCallbacks.StudentExamListCallbacks,
        StudentExamAdapter.OnViewClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * Created lazily by getAMInstance, so requests and the cancel in onStop go through the same
     * AppManager.
     */
    private AppManager amInstance;

    /**
     * True from the moment getStudentExams sends a request until any of the three callbacks runs;
     * onStop copies it into reloadOnStart.
     */
    private boolean loading;

    /**
     * Set in onStop only when a load was in flight, and cleared as soon as a new load starts, so
     * onStart reloads at most once per interruption.
     */
    private boolean reloadOnStart;

    /**
     * Replaced by a new adapter on every non-empty result, so a refresh shows only the new items
     * instead of appending them to the old ones.
     */
    StudentExamAdapter adapter;

    public StudentExamFragment() {

    }

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_exam, container, false);
        // Fills the @BindView fields from the inflated view; they stay null until this runs, so
        // Init must come later.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.exams));
        // Runs after onCreateView has bound the views; the cast above requires the host activity
        // to be MainActivity.
        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getStudentExams();
    }

    private void getStudentExams() {
        // During pull-to-refresh the spinner already shows progress, so the current list stays
        // visible instead of switching to child 0.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        loading = true;
        reloadOnStart = false;
        // The student ID comes from the app singleton, and the result is delivered to this
        // fragment through the callback methods below.
        getAMInstance().getSEMInstance().getStudentExam(SylaNiaApp.getInstance().getStudentID(), this);
    }

    @Override
    public void onStudentExamListLoaded(GetStudentExamResponse credential) {
        loading = false;
        // A null or empty list shows child 2 without setting txtError, so that view keeps whatever
        // text it already had.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new StudentExamAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        // Stops the spinner in both branches, so a refresh that returns no exams still ends the
        // pull gesture.
        swipe.setRefreshing(false);
    }

    @Override
    public void onStudentExamListLoadFailedWithServerFailure(String message) {
        loading = false;
        // getString needs the fragment attached to an activity; when it is not, only the loading
        // flag is reset and the views are left alone.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStudentExamListLoadFailedWithDeviceFailure(int message) {
        loading = false;
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            // Here the message is a string resource ID, resolved to text before it is shown.
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            getStudentExams();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending requests are cancelled when the fragment stops, so no result is delivered while
        // it is off screen; an interrupted load is issued again in onStart.
        reloadOnStart = loading;
        getAMInstance().getSEMInstance().cancelOperations();
    }

    @Override
    public void onRefresh() {
        // The spinner is already showing, so getStudentExams keeps the current child and replaces
        // the adapter when the data arrives.
        getStudentExams();
    }

    @Override
    public void OnNavigateToDetails(GetStudentExamResponse.DataBean dataBean) {
        // The item goes under the key "object", which ExamDetailsActivity reads back with
        // getParcelableExtra, so DataBean must be Parcelable.
        startActivity(new Intent(getActivity(), ExamDetailsActivity.class).putExtra("object", dataBean));
        getActivity().overridePendingTransition(R.anim.enter, R.anim.leave);
    }
}
