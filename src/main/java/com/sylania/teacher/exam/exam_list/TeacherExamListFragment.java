/*
 * Shows the teacher's exams in a swipe-to-refresh list, switching a ViewAnimator between loading
 * (child 0), the list (child 1) and an error or empty message (child 2). A load starts once the
 * host activity is created, again on each swipe, and again in onStart if onStop cut a load short.
 * Results arrive through the exam-list callbacks, which build a fresh adapter or show the message.
 * Tapping an exam opens the details screen with that exam passed as an extra.
 */
package com.sylania.teacher.exam.exam_list;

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
import com.sylania.server.teacher.exam.get_exam_list.GetTeacherExamListResponse;
import com.sylania.teacher.exam.exam_list.adapter.TeacherExamListAdapter;
import com.sylania.teacher.exam.exam_list.details.TeacherExamDetailsActivity;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.exam.callbacks.TeacherExamCallbacks;

public class TeacherExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, TeacherExamListAdapter.OnViewClickListener, TeacherExamCallbacks.GetTeacherExamListCallbacks {
    /**
     * Created on first use by getAMInstance and then kept, so the same manager both starts loads
     * and cancels them in onStop.
     */
    private AppManager amInstance;

    /**
     * Set in onStop when a load was still pending and cleared as each load starts.
     */
    private boolean reloadOnStart;
    TeacherExamListAdapter adapter;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_teacher_exam_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.exams));
        // Runs after onCreateView, so the bound views exist when Init uses them.
        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getTeacherExamList();

    }

    private void getTeacherExamList() {
        // During a swipe the refresh spinner already shows progress, so the current list stays on
        // screen instead of the loading child.
        if (!swipe.isRefreshing()) viewAnimator.setDisplayedChild(0);
        reloadOnStart = false;
        getAMInstance().getTEMInstance().getTeacherExamList(this);
    }

    @Override
    public void onTeacherExamListLoaded(GetTeacherExamListResponse credential) {
        if (credential.getData() != null && credential.getData().size() > 0) {
            // A new adapter on every successful load replaces the old rows, so a refresh does not
            // add duplicates.
            adapter = new TeacherExamListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            // Null or empty data is shown as the nothing-here message in the error child.
            txtError.setText(getString(R.string.nothing_here));
            viewAnimator.setDisplayedChild(2);
        }
        // Stops the refresh spinner on success and on empty data alike, as the failure callbacks
        // also do.
        swipe.setRefreshing(false);
    }

    @Override
    public void onTeacherExamListLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
        swipe.setRefreshing(false);
    }

    @Override
    public void onTeacherExamListLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
        swipe.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            getTeacherExamList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending loads are cancelled on stop, so callbacks are not delivered to a stopped
        // fragment; a load cut short here starts again in onStart.
        reloadOnStart = viewAnimator.getDisplayedChild() == 0 || swipe.isRefreshing();
        getAMInstance().getTEMInstance().cancelOperations();
    }

    @Override
    public void onRefresh() {
        getTeacherExamList();
    }

    @Override
    public void OnNavigateToDetails(GetTeacherExamListResponse.DataBean bean) {
        // The "object" key must match the one TeacherExamDetailsActivity reads.
        startActivity(new Intent(getActivity(), TeacherExamDetailsActivity.class).putExtra("object",bean));
        getActivity().overridePendingTransition(R.anim.enter, R.anim.leave);
    }
}
