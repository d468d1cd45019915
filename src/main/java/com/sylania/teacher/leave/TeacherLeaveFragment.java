/*
 * Lists the signed-in teacher's own leave requests and lets the teacher delete one, refresh the
 * list, ask for leave or open student leave approvals. onActivityCreated sets the toolbar title
 * and calls Init, which wires pull-to-refresh, registers for the local "update_list_brodacast"
 * broadcast and starts the first load. Every reload, whether initial, pull-to-refresh, broadcast
 * or after a delete, goes through getTeacherLeaveStatusList and ends in one of three list
 * callbacks. Those callbacks pick the ViewAnimator child and stop the refresh spinner. A delete
 * passes from the adapter's click through a confirmation dialog to the manager, and its success
 * callback reloads the list.
 */
package com.sylania.teacher.leave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.sylania.teacher.leave.adapter.TeacherLeaveStatusListAdapter;
import com.sylania.teacher.leave.add.RequestTeacherLeaveActivity;
import com.sylania.teacher.leave.students_leave.StudentsLeaveForTeacherActivity;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.leave.callbacks.TeacherLeaveCallbacks;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class TeacherLeaveFragment extends BaseFragment implements TeacherLeaveCallbacks.TeacherLeaveStatusListCallbacks, SwipeRefreshLayout.OnRefreshListener, TeacherLeaveStatusListAdapter.OnViewClickListener, TeacherLeaveCallbacks.TeacherLeaveDelteCallbacks {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.fab_menu)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fab_approve_leave)
    FloatingActionButton fabApproveLeave;
    @BindView(R.id.fab_request_leave)
    FloatingActionButton fabRequestLeave;
    /**
     * Replaced on every successful load, so rows from earlier loads never pile up.
     */
    TeacherLeaveStatusListAdapter adapter;


    /**
     * Created lazily by getAMInstance; the same manager serves list loads, deletes and the
     * cancellation in onStop.
     */
    private AppManager amInstance;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_teacher_leaves, container, false);
        // Binding has to happen here, before onActivityCreated, because Init uses the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.leave));
        Init();
    }

    /**
     * Any local broadcast with the "update_list_brodacast" action triggers a full reload, so other
     * screens can ask this list to refresh.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getTeacherLeaveStatusList();
        }
    };

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The receiver is registered with the host activity's LocalBroadcastManager each time Init
        // runs.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_list_brodacast"));
        getTeacherLeaveStatusList();
    }

    private void getTeacherLeaveStatusList() {
        // During a pull-to-refresh the current list stays visible under the spinner; otherwise
        // child 0 is shown while the request runs.
        if (!swipe.isRefreshing())
            viewAnimator.setDisplayedChild(0);
        listLoadCancelled = false;
        // The list is fetched for the user id held by the app instance, and this fragment receives
        // the result.
        getAMInstance().getTLeaveMInstance().getTeacherLeaveStatusList(SylaNiaApp.getInstance().getUserID(), TeacherLeaveFragment.this);
    }

    @Override
    public void onTeacherLeaveStatusListLoaded(GetLeaveStatusListResponse credential) {

        // A null or empty list shows child 2 without setting txtError, so the layout's default
        // text is what appears.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new TeacherLeaveStatusListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(TeacherLeaveFragment.this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else
            viewAnimator.setDisplayedChild(2);
        // The spinner is stopped on every outcome, success or either failure, so it never stays up
        // after a response.
        swipe.setRefreshing(false);
    }

    @Override
    public void onTeacherLeaveStatusListLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
        swipe.setRefreshing(false);
    }

    @Override
    public void onTeacherLeaveStatusListLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // message is a string resource id and is resolved with getString before display.
        txtError.setText(getString(message));
        swipe.setRefreshing(false);
    }

    @OnClick({R.id.fab_approve_leave, R.id.fab_request_leave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_approve_leave:
                // The menu is closed before leaving, so it is collapsed when the user returns.
                fabMenu.close(true);
                startActivity(new Intent(getActivity(), StudentsLeaveForTeacherActivity.class));
                ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
                break;
            case R.id.fab_request_leave:
                fabMenu.close(true);
                startActivity(new Intent(getActivity(), RequestTeacherLeaveActivity.class));
                ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
                break;
        }
    }

    @Override
    public void OnDeleteLeave(final GetLeaveStatusListResponse.DataBean bean) {
        final AlertViewDialog dialog = new AlertViewDialog(getActivity(), R.style.DialogThme);
        dialog.setAlertTxt(getString(R.string.sure_to_delete_leave));
        dialog.setPositiveBtnTxt(getString(R.string.no));
        dialog.setPositiveBtnTxt(getString(R.string.yes));
        // Confirming dismisses the dialog first, then deletes by the row's leave id; the reply
        // arrives in onLeaveDeleted.
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                getAMInstance().getTLeaveMInstance().deleteLeave(bean.getLeave_id(), TeacherLeaveFragment.this);
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onLeaveDeleted(CommonResponse response) {
        // The response's data field is used as the toast text, then the whole list is reloaded so
        // the deleted row disappears.
        Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
        getTeacherLeaveStatusList();

    }

    private boolean listLoadCancelled;

    @Override
    public void onStop() {
        super.onStop();
        listLoadCancelled = viewAnimator.getDisplayedChild() == 0 || swipe.isRefreshing();
        // Asks the leave manager to cancel its pending requests whenever the fragment stops; a list
        // load cut short here starts again in onStart.
        getAMInstance().getTLeaveMInstance().cancelOperations();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listLoadCancelled) {
            getTeacherLeaveStatusList();
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        getTeacherLeaveStatusList();
    }
}
