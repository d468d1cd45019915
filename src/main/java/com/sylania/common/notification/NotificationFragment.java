/*
 * Loads the notification list through the app manager and shows it in a RecyclerView, with a
 * ViewAnimator switching between a loading view (child 0), the list (child 1) and an
 * empty-or-error view (child 2). Requests start from onActivityCreated, from pull-to-refresh, and
 * from onStart when onStop cut one short. The loaded and failed callbacks settle the view and stop
 * the refresh spinner. onStop cancels the manager's pending operations, so a request that was
 * still running is issued again on the next start.
 */
package com.sylania.common.notification;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.sylania.app.BaseFragment;
import com.sylania.common.manager.notification.callbacks.NotificationsCallbacks;
import com.sylania.common.notification.adapter.NotificationsAdapter;
import com.sylania.server.NotificationsResponse;
import com.sylania.teacher.manager.AppManager;

public class NotificationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NotificationsCallbacks {

    private AppManager amInstance;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
   
    private String filePath;

    private boolean reloadOnStart;

    /**
     * Created on first use and kept for the fragment's life, so each request and the cancel in
     * onStop go through the same AppManager instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.notifications));
        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getNotifications();
    }

    private void getNotifications() {
        // During a pull-to-refresh the swipe spinner already shows progress, so the current view
        // stays instead of flipping to the loading child.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        // Cleared here and set again only in onStop, so a request re-issued from onStart does not
        // repeat on the start after that unless it is cut short again.
        reloadOnStart = false;
        getAMInstance().getCNMInstance().getNotifications(this);
    }

    NotificationsAdapter adapter;

    @Override
    public void onNotificationsLoaded(NotificationsResponse response) {
        if (response.getData() != null && response.getData().size() > 0) {
            // A new adapter is made on each successful load, so a refresh replaces the old items
            // rather than adding to them.
            adapter = new NotificationsAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            // A missing or empty list shows child 2 without setting txtError, so it keeps whatever
            // text it already held.
            viewAnimator.setDisplayedChild(2);
        }
        swipe.setRefreshing(false);
    }

    @Override
    public void onNotificationsLoadFailedWithDeviceError(int message) {
        // The result may arrive after the fragment is detached, and getString needs an attached
        // fragment.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onNotificationsLoadFailedWithServerError(String message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }
    @Override
    public void onRefresh() {
        getNotifications();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            getNotifications();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Child 0 or an active spinner means a request was still running; it is cancelled just
        // below, so the flag lets onStart run it again. Example: leaving during the first load
        // gives true, leaving with the list shown gives false.
        reloadOnStart = viewAnimator.getDisplayedChild() == 0 || swipe.isRefreshing();
        getAMInstance().getCNMInstance().cancelOperations();
    }

}
