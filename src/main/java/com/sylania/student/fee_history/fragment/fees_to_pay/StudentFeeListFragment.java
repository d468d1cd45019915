/*
 * Lists the fees a student still has to pay, loading them through the fee manager from AppManager
 * for the current student ID. A ViewAnimator switches between child 0 during a load, child 1 for
 * the list, and child 2 for empty or failed results. Loads start in Init once the activity exists,
 * and again on pull-to-refresh or on an "update_list_brodacast" local broadcast. onDestroyView
 * cancels pending loads and unregisters the receiver. A pay tap in the list is handed to
 * MainActivity.payFee.
 */
package com.sylania.student.fee_history.fragment.fees_to_pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.fee_history.fee_list.GetStudentFeeListResponse;
import com.sylania.student.fee_history.fragment.fees_to_pay.adapter.StudentFeesListAdapter;
import com.sylania.student.manager.fee_history.callbacks.FeeHistoryCallbacks;
import com.sylania.teacher.manager.AppManager;

public class StudentFeeListFragment extends Fragment implements FeeHistoryCallbacks.StudentFeeListCallbacks, SwipeRefreshLayout.OnRefreshListener, StudentFeesListAdapter.OnViewClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    private AppManager amInstance;
    /**
     * Created lazily and then reused, so cancelOperations in onDestroyView goes through the same
     * AppManager that started the loads.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    StudentFeesListAdapter adapter;

    /**
     * Every broadcast matching the filter registered in Init reloads the list.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getStudentFeesToPay();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_fee_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Init needs the views bound in onCreateView and an attached activity for the broadcast
        // manager and the layout manager.
        Init();
    }

    private void Init() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_list_brodacast"));
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getStudentFeesToPay();
    }

    private void getStudentFeesToPay() {
        // During a pull-to-refresh the current content stays visible under the spinner; otherwise
        // child 0 replaces it while loading.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        getAMInstance().getSFMInstance().getStudentFeeList(SylaNiaApp.getInstance().getStudentID(), this);
    }

    @Override
    public void onStudentFeeListLoaded(GetStudentFeeListResponse credential) {
        // A new adapter is created on each non-empty result, so a reload replaces the rows rather
        // than appending to them. Null or empty data shows child 2 with whatever error text it
        // already holds.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new StudentFeesListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        swipe.setRefreshing(false);
    }

    @Override
    public void onStudentFeeListLoadFailedWithServerFailure(String message) {
        // UI updates are skipped once the fragment is no longer added to its activity.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStudentFeeListLoadFailedWithDeviceFailure(int message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Loads still running when the view goes away are cancelled so their callbacks do not land
        // on a stopped screen.
        getAMInstance().getSFMInstance().cancelOperations();
        // Pairs with the registration in Init so broadcasts stop reaching views that are being
        // torn down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        getStudentFeesToPay();
    }

    @Override
    public void onPayFee(GetStudentFeeListResponse.DataBean bean) {
        ((MainActivity) getActivity()).payFee(bean);
    }
}
