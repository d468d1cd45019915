/*
 * Shows the logged-in user's leave requests in a list, with an add button for Parent logins and a
 * delete path driven by the list rows. Every load goes through getStudentLeaveStatusList, which
 * asks the leave manager for the user's list; the answer comes back through the callback methods
 * here. Those callbacks pick which ViewAnimator child to show and stop the swipe spinner.
 * Pull-to-refresh, the local update broadcast and a finished delete all reuse that one loader. The
 * receiver registered in Init must be unregistered in onDestroyView, where pending leave requests
 * are also cancelled.
 */
package com.sylania.student.leave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sylania.app.BaseFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetLeaveStatusListResponse;
import com.sylania.student.leave.adapter.StudentLeaveListAdapter;
import com.sylania.student.leave.add.RequestStudentLeaveActivity;
import com.sylania.student.manager.leave.callbacks.StudentLeaveCallbacks;
import com.sylania.teacher.manager.AppManager;

public class StudentLeaveFragment extends BaseFragment implements StudentLeaveCallbacks.StudentLeaveStatusListCallbacks, SwipeRefreshLayout.OnRefreshListener, StudentLeaveListAdapter.OnViewClickListener, StudentLeaveCallbacks.StudentLeaveDeleteCallbacks {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    /**
     * A new adapter is built on each non-empty load, so the list never mixes rows from an earlier
     * load.
     */
    StudentLeaveListAdapter adapter;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private AppManager amInstance;

    /**
     * Creates the AppManager on first use and keeps it, so loads, deletes and cancelOperations in
     * onDestroyView all go through the same instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    public StudentLeaveFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_leaves, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.leave));
        // The add button shows only when the login type equals "Parent", ignoring case; every
        // other type hides it.
        if (SylaNiaApp.getInstance().getLoginType().equalsIgnoreCase("Parent")) {
            fabAdd.setVisibility(View.VISIBLE);
        } else {
            fabAdd.setVisibility(View.GONE);
        }
        // Runs after the views are bound in onCreateView, since Init and the first load touch
        // them.
        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Any local broadcast with this action reloads the list; the registration is paired with
        // unregisterReceiver in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((mReceiver),
                new IntentFilter("update_list_brodacast")
        );
        getStudentLeaveStatusList();
    }

    private void getStudentLeaveStatusList() {
        // During a pull-to-refresh the swipe spinner already shows progress, so child 0 is shown
        // only for loads started another way.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        // The reply arrives through one of the three StudentLeaveStatusListCallbacks methods
        // below, and each of them clears the swipe spinner.
        getAMInstance().getSLeaveMInstance().getStudentLeaveStatusList(SylaNiaApp.getInstance().getUserID(), StudentLeaveFragment.this);
    }

    @Override
    public void onStudentLeaveStatusListLoaded(GetLeaveStatusListResponse response) {
        // A null or empty list goes to child 2, the same child the failure callbacks show.
        if (response.getData() != null && response.getData().size() > 0) {
            adapter = new StudentLeaveListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(StudentLeaveFragment.this);
            adapter.addItems(response.getData());
            // Child 1 is the one holding the populated RecyclerView.
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        swipe.setRefreshing(false);
    }

    @Override
    public void onStudentLeaveStatusListLoadFailedWithServerError(String message) {
        // isAdded skips the update once the fragment is detached, when the views may be gone.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStudentLeaveStatusListLoadFailedWithDeviceError(int message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            // The device error arrives as a string resource id and is resolved to text here, which
            // needs the fragment attached.
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnDeleteLeave(GetLeaveStatusListResponse.DataBean bean) {
        final AlertViewDialog dialog = new AlertViewDialog(getActivity(), R.style.DialogThme);
        dialog.setAlertTxt(getString(R.string.sure_to_delete_leave));
        dialog.setPositiveBtnTxt(getString(R.string.no));
        dialog.setPositiveBtnTxt(getString(R.string.yes));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The server's reply comes back to onLeaveDeleted.
                getAMInstance().getSLeaveMInstance().deleteLeave(bean.getLeave_id(), StudentLeaveFragment.this);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onLeaveDeleted(CommonResponse response) {
        if (isAdded()) {
            // The response's data text becomes the toast, then the list is loaded again so the
            // deleted row disappears.
            Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
            getStudentLeaveStatusList();
        }
    }

    @Override
    public void onDestroyView() {
        // The view is going away: this screen's leave requests are cancelled, so no reply reaches
        // the old views.
        getAMInstance().getSLeaveMInstance().cancelOperations();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }


    @OnClick(R.id.fab_add)
    public void onViewClicked() {
        // Opens the leave request screen and applies the enter and leave animations to the host
        // activity.
        startActivity(new Intent(getActivity(), RequestStudentLeaveActivity.class));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    @Override
    public void onRefresh() {
        getStudentLeaveStatusList();
    }

    /**
     * Reloads on every update broadcast; nothing in the intent is read.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getStudentLeaveStatusList();
        }
    };
}
