/*
 * Lists the notices the admin gets with the "E" code. A swipe refresh reloads them, and a tapped
 * attachment is downloaded once storage permissions allow it. Init, called from onActivityCreated,
 * registers a local broadcast receiver, sets up the list and requests notices through a lazily
 * created AppManager. The callbacks then show child 1 of the ViewAnimator for a non-empty result,
 * or child 2 with an optional message for an empty or failed one. Attachment taps store the URL in
 * outputPath; DownloadService starts either right away or from onRequestPermissionsResult once
 * both storage permissions are granted. onDestroyView cancels pending loads and unregisters the
 * receiver before the view goes.
 */
package com.sylania.admin.notice.teacher;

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

public class AdminTeacherNoticesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        AdminNoticesCallbacks, AdminNoticesAdapter.OnViewClickListener {
    /**
     * Null until a non-empty response arrives; each later non-empty load replaces it with a new
     * instance.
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
     * Redraws the current adapter on each "update_subject_adapter" broadcast; if nothing has
     * loaded yet there is no adapter and the broadcast does nothing.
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
     * Lazily built and reused, so loading and cancelling go through one AppManager.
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
        // Injects the views declared with @BindView; every later use of them depends on this
        // having run first.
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
        // Child 0 is shown only when the load was not started by a swipe; a pull-to-refresh keeps
        // the old list visible under its spinner.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        // Passes "E" as the notice code; AdminStudentNoticesFragment makes the same call with "S".
        getAMInstance().getANMInstance().getNotices("E", this);
    }

    @Override
    public void onNoticesLoaded(AdminNoticesResponse response) {
        // Null and empty data both go to child 2 and leave txtError as it was. A non-empty list
        // gets a fresh adapter, so the rows shown are exactly those of this response.
        if (response.getData() != null && response.getData().size() > 0) {
            adapter = new AdminNoticesAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        // Stops the spinner on either branch; a swipe that ended in an empty result would
        // otherwise keep spinning.
        swipe.setRefreshing(false);
    }

    @Override
    public void onNoticesLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
        swipe.setRefreshing(false);
    }

    @Override
    public void onNoticesLoadFailedWithDeviceError(int message) {
        // getString below fails on a detached fragment, so a result arriving after detachment is
        // dropped.
        if (!isAdded()) {
            return;
        }
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
        swipe.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        getAMInstance().getANMInstance().cancelOperations();
        // Cancelling comes first, so no load callback reaches the views torn down by
        // super.onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        getNotices();
    }

    @Override
    public void OnDownloadAttachment(AdminNoticesResponse.DataBean bean) {
        // Stored before the permission check because, when permission is missing, the download
        // happens later in onRequestPermissionsResult.
        outputPath = bean.getUrl();
        // Runtime permissions exist only from API 23; on older versions the download starts
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Request code 2 ties the answer to the case handled in
                // onRequestPermissionsResult; both permissions are asked for even if only one is
                // missing.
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
        // Starts DownloadService with the link saved in outputPath and the folder name "Admin".
        getActivity().startService(new Intent(getActivity(), DownloadService.class)
                .putExtra("folder_name","Admin")
                .putExtra("download_link", outputPath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 2:
                // Needs both results granted, read then write as requested. For example, [GRANTED,
                // GRANTED] shows the granted toast and starts the download, while any denial only
                // shows the please-allow toast.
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
