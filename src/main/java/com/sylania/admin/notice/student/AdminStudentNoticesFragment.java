/*
 * Shows the admin's list of notices fetched with the "S" code, with pull-to-refresh and attachment
 * downloads. Init runs from onActivityCreated: it registers a local broadcast receiver, wires the
 * swipe layout and starts the first load through the lazily built AppManager. The load callbacks
 * switch the ViewAnimator between child 0 (shown while a request is pending), child 1 (the list)
 * and child 2 (empty or failed), and stop the refresh spinner. Tapping an attachment stores its
 * URL in outputPath and checks storage permissions. Then either DownloadService starts at once or
 * onRequestPermissionsResult starts it later; onDestroyView cancels pending requests and
 * unregisters the receiver.
 */
package com.sylania.admin.notice.student;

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
import android.support.v4.app.Fragment;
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

import com.sylania.R;
import com.sylania.admin.manager.notice.callbacks.AdminNoticesCallbacks;
import com.sylania.admin.notice.general.adapter.AdminNoticesAdapter;
import com.sylania.server.AdminNoticesResponse;
import com.sylania.service.DownloadService;
import com.sylania.teacher.manager.AppManager;

public class AdminStudentNoticesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        AdminNoticesCallbacks, AdminNoticesAdapter.OnViewClickListener {
    /**
     * Rebuilt on each non-empty load and null until the first one, which is why the receiver
     * checks it before redrawing.
     */
    AdminNoticesAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    private AppManager amInstance;
    private String outputPath;
    /**
     * On an "update_subject_adapter" local broadcast, redraws the rows already held without
     * fetching again; it is registered in Init and unregistered in onDestroyView.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Created once per fragment, so the cancelOperations call in onDestroyView goes through the
     * same AppManager that issued the request.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_notices, container, false);
        // Fills the @BindView fields; they stay null until this runs, which is why Init waits for
        // onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Init();
    }

    private void Init() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter("update_subject_adapter"));
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getNotices();
    }

    private void getNotices() {
        // During a pull-to-refresh the current list stays visible under the spinner; only a load
        // started another way switches to child 0.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        getAMInstance().getANMInstance().getNotices("S", this);
    }

    @Override
    public void onNoticesLoaded(AdminNoticesResponse response) {
        // A null or empty list falls to child 2 without touching txtError, which keeps whatever
        // text it last held. For a non-empty list a new adapter replaces the previous one, so a
        // refresh never adds to the rows of the earlier load.
        if (response.getData() != null && response.getData().size() > 0) {
            adapter = new AdminNoticesAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        // Runs on both branches so the spinner stops whether or not items came back.
        swipe.setRefreshing(false);
    }

    @Override
    public void onNoticesLoadFailedWithServerError(String message) {
        // Views are touched only while attached, since the response can arrive after the fragment
        // has left its activity.
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onNoticesLoadFailedWithDeviceError(int message) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            // The device error arrives as a string resource id and is resolved here; getString
            // needs an attached fragment, which the guard above ensures.
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels requests started by getNotices before the views they would update are released.
        getAMInstance().getANMInstance().cancelOperations();
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onRefresh() {
        getNotices();
    }

    @Override
    public void OnDownloadAttachment(AdminNoticesResponse.DataBean bean) {
        // Kept in a field because the permission request below is answered asynchronously;
        // downloadAttachment reads it after onRequestPermissionsResult.
        outputPath = bean.getUrl();
        // Below API 23 storage permissions are granted at install, so the download starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Both permissions are requested if either one is missing; request code 2 is the
                // one matched in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                downloadAttachment();
            }
        } else {
            downloadAttachment();
        }
    }

    private void downloadAttachment() {
        // Passes the URL from outputPath to DownloadService under the folder name "Admin"; the
        // fragment itself does no download work.
        getActivity().startService(new Intent(getActivity(), DownloadService.class)
                .putExtra("folder_name","Admin")
                .putExtra("download_link", outputPath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 2:
                // The download goes ahead only if both results are granted, in the order requested
                // (read, then write). For example, results [GRANTED, DENIED] show the please-allow
                // toast and start nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(getActivity(),
                            getString(R.string.permission_granted), Toast.LENGTH_LONG)
                            .show();
                    downloadAttachment();
                } else {
                    Toast.makeText(getActivity(),
                            getString(R.string.please_allow_permission), Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }
    }
}
