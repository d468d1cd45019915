/*
 * Shows the notices list with pull-to-refresh and starts attachment downloads. Loading goes
 * through AppManager.getNMInstance().getNotices, which calls back into this fragment. The
 * ViewAnimator shows child 0 while loading, child 1 for the list, and child 2 for the empty or
 * error text. Tapping an attachment records its URL, asks for storage permissions on Android 6.0
 * and above when needed, then hands the URL to DownloadService. A local broadcast redraws the
 * list, and onDestroyView cancels the pending request and unregisters that receiver.
 */
package com.sylania.common.notice;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.manager.notices.callbacks.NoticesCallbacks;
import com.sylania.common.notice.adapter.NoticesAdapter;
import com.sylania.server.NoticesResponse;
import com.sylania.service.DownloadService;
import com.sylania.teacher.manager.AppManager;

public class NoticesFragment extends BaseFragment implements NoticesCallbacks, SwipeRefreshLayout.OnRefreshListener,
        NoticesAdapter.OnViewClickListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    /**
     * Replaced with a new instance on every non-empty load, so the receiver always refreshes the
     * adapter currently attached.
     */
    NoticesAdapter adapter;
    private AppManager amInstance;
    private String filePath;
    /**
     * Redraws the list when "update_subject_adapter" is broadcast locally; it is registered in
     * Init and must be unregistered in onDestroyView.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    /**
     * Lazily creates a single AppManager, so loading and cancelOperations in onDestroyView go
     * through the same instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notices, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The host activity must be a MainActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.notices));
        Init();
    }

    /**
     * The receiver and refresh listener are set up before the first load, so a quick response
     * finds the views ready.
     */
    private void Init() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_subject_adapter"));
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getTeacherLeaveStatusList();
    }

    private void getTeacherLeaveStatusList() {
        // During a pull-to-refresh the swipe spinner already shows progress, so the list stays
        // visible instead of switching to child 0.
        if (!swipe.isRefreshing())
            viewAnimator.setDisplayedChild(0);
        getAMInstance().getNMInstance().getNotices(this);
    }

    @Override
    public void onNoticesLoaded(NoticesResponse response) {
        // Null or empty data shows child 2 without changing txtError, so it keeps whatever text it
        // last had.
        if (response.getData() != null && response.getData().size() > 0) {
            adapter = new NoticesAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else
            viewAnimator.setDisplayedChild(2);
        swipe.setRefreshing(false);
    }

    @Override
    public void onNoticesLoadFailedWithDeviceError(int message) {
        // A response can arrive after the fragment is detached, and getString would then throw
        // IllegalStateException.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onNoticesLoadFailedWithServerError(String message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnDownloadAttachment(NoticesResponse.DataBean bean) {
        // Kept in a field because the download may only start later, in
        // onRequestPermissionsResult.
        filePath = bean.getUrl();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Both storage permissions must be held; request code 2 is matched in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED)
                startDownload();
            else
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
        } else
            startDownload();

    }

    private void startDownload() {
        // The folder name is "Teacher" when a teacher ID is set and "Student" otherwise.
        getActivity().startService(new Intent(getActivity(), DownloadService.class)
                .putExtra("folder_name", SylaNiaApp.getInstance().getTeacherID() != 0 ? "Teacher" : "Student")
                .putExtra("download_link", filePath));
    }

    @Override
    public void onRefresh() {
        getTeacherLeaveStatusList();
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes the manager skip its onFailure callback, so no view is touched after
        // destruction.
        getAMInstance().getNMInstance().cancelOperations();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Indexes 0 and 1 follow the order the two permissions were requested in.
        if (requestCode == 2)
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                startDownload();
            } else
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
    }
}
