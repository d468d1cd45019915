/*
 * Shows the current parent's grievances in a pull-to-refresh list and reloads it on demand.
 * getGrievanceList is the only way a load starts: it runs at start-up, on a swipe, and whenever
 * the local broadcast "update_list_brodacast" arrives. AddParentGrievanceActivity sends that
 * broadcast after a successful submit, and it is reached through the floating button. Results
 * return through the ParentGrievanceListCallbacks methods, which choose the ViewAnimator pane and
 * stop the swipe spinner. onStop asks the grievance manager to cancel pending calls, and onStart
 * starts again a load that was cut short there.
 */
package com.sylania.parent.grievance;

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
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseFragment;
import com.sylania.parent.grievance.adapter.ParentGrievanceListAdapter;
import com.sylania.parent.grievance.add.AddParentGrievanceActivity;
import com.sylania.parent.manager.grievance.callbacks.ParentGrievanceCallbacks;
import com.sylania.server.parent.grievance.GetGrievanceListResponse;
import com.sylania.teacher.manager.AppManager;

public class ParentGrievanceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ParentGrievanceCallbacks.ParentGrievanceListCallbacks {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.txt_error)
    TextView txtError;

    private AppManager amInstance;

    private boolean reloadOnStart;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_grievance, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.grievance));

        Init();
    }

    private void Init() {

        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registered from Init, which runs in onActivityCreated, so the receiver is listening
        // before the add screen can be opened. It uses the same LocalBroadcastManager instance as
        // the sender, and the action string must match it exactly.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((mReceiver),
                new IntentFilter("update_list_brodacast"));
        getGrievanceList();
    }

    private void getGrievanceList() {
        // Child 0 is shown only for loads not started by a swipe, so a pull-to-refresh keeps the
        // current list visible under the spinner instead of replacing it.
        if (!swipe.isRefreshing()) viewAnimator.setDisplayedChild(0);
        reloadOnStart = false;
        getAMInstance().getPGMInstance().getGrievanceList(ParentGrievanceFragment.this);
    }

    ParentGrievanceListAdapter adapter;

    /**
     * A new adapter is built on every successful load, so a refresh replaces the old items rather
     * than adding to them.
     */
    @Override
    public void onParentGrievanceListLoaded(GetGrievanceListResponse credential) {
        // A null or empty data list shows child 2, and txtError keeps its previous text.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new ParentGrievanceListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        // Reset after both branches, so the spinner stops whether or not any items arrived.
        swipe.setRefreshing(false);
    }

    @Override
    public void onParentGrievanceListLoadFailedWithServerError(String message) {
        // isAdded skips the update when the fragment is no longer attached, because getString on
        // the error path would throw in that state.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onParentGrievanceListLoadFailedWithDeviceError(int error) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(error));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            getGrievanceList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        reloadOnStart = viewAnimator.getDisplayedChild() == 0 || swipe.isRefreshing();
        getAMInstance().getPGMInstance().cancelOperations();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    /**
     * Any intent with the registered action triggers a full reload; the intent's extras are not
     * read.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getGrievanceList();
        }
    };

    @OnClick(R.id.fab)
    public void onViewClicked() {
        // Opens the add screen; a successful submit there broadcasts back, so this list reloads
        // without a manual swipe.
        startActivity(new Intent(getActivity(), AddParentGrievanceActivity.class));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout calls this after a pull with its spinner already showing, so
        // getGrievanceList leaves the current pane in place.
        getGrievanceList();
    }
}
