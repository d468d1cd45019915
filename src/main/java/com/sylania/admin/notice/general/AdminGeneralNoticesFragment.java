/*
 * Shows general notices in a list and lets the user download a notice's attachment. When the
 * activity is created it registers a local broadcast receiver, wires pull-to-refresh and requests
 * type "0" notices through the shared AppManager. Results come back through the
 * AdminNoticesCallbacks methods, which switch a ViewAnimator among its children 0, 1 and 2.
 * Tapping a download checks storage permissions on Android 6.0 and later and then starts
 * DownloadService with the attachment URL. onDestroyView cancels the pending request and
 * unregisters the receiver.
 */
package com.sylania.admin.notice.general;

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

public class AdminGeneralNoticesFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, AdminNoticesCallbacks,
        AdminNoticesAdapter.OnViewClickListener{


    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * Created lazily by getAMInstance, and every notice request and its cancellation goes through
     * this one instance.
     */
    private AppManager amInstance;
    AdminNoticesAdapter adapter;
    /**
     * Holds the URL of the attachment awaiting download, so it is still available after the
     * permission request returns.
     */
    private String outputPath;

    /**
     * Redraws the current list when an update_subject_adapter broadcast arrives. Before the first
     * non-empty load creates the adapter, it does nothing.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (adapter != null){
                adapter.notifyDataSetChanged();
            }

        }
    };

    private AppManager getAMInstance() {

        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    public AdminGeneralNoticesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_admin_notices, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops a late response from reaching views that are being torn down,
        // because a cancelled call reports nothing.
        getAMInstance().getANMInstance().cancelOperations();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Init();
    }

    private void Init(){

        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,new IntentFilter("update_subject_adapter"));
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getNotices();
    }

    private void getNotices() {
        // During a pull-to-refresh the current child stays visible under the swipe spinner;
        // otherwise child 0 is shown while the request runs.
        if (!swipe.isRefreshing())
            viewAnimator.setDisplayedChild(0);
        getAMInstance().getANMInstance().getNotices("0",this);
    }

    @Override
    public void onNoticesLoaded(AdminNoticesResponse response) {
        // A new adapter is built on every load, so a refresh replaces the list rather than
        // appending to it. A null or empty list shows child 2 with whatever error text was last
        // set.
        if (response.getData() != null && response.getData().size() > 0) {
            adapter = new AdminNoticesAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);

            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        swipe.setRefreshing(false);
    }

    @Override
    public void onNoticesLoadFailedWithServerError(String message) {
        // isAdded guards getString and the view updates against a callback that arrives after the
        // fragment has detached.
        if (isAdded()){
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }


    }

    @Override
    public void onNoticesLoadFailedWithDeviceError(int messageId) {
        if (isAdded()){
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(messageId));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        getNotices();
    }

    @Override
    public void OnDownloadAttachment(AdminNoticesResponse.DataBean item) {

        outputPath = item.getUrl();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Both storage permissions are needed. If either one is denied, both are requested
            // with code 2, and the download resumes in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {

                downloadAttachment();
            }

        } else {
            downloadAttachment();
        }

    }

    private void downloadAttachment() {

        // folder_name is fixed to Admin, and the link comes from the outputPath set in
        // OnDownloadAttachment.
        getActivity().startService(new Intent(getActivity(), DownloadService.class)
                .putExtra("folder_name", "Admin")
                .putExtra("download_link", outputPath));


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Results arrive in request order, so index 0 is read storage and index 1 is write
            // storage; both must be granted for the download to start.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                downloadAttachment();
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

}
