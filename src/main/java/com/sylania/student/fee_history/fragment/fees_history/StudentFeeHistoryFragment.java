/*
 * Lists a student's past fee payments and lets the user download a receipt. After the activity is
 * created, Init registers a local broadcast receiver, hooks up pull-to-refresh and asks the fee
 * manager for the history of the student id held by SylaNiaApp. The manager answers through the
 * StudentFeeHistoryListCallbacks methods, which switch the ViewAnimator between its loading, list
 * and error children. Receipt clicks from the adapter pass a storage-permission check before
 * downloadFile runs, and outputPath carries the link across the permission dialog.
 */
package com.sylania.student.fee_history.fragment.fees_history;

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
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.fee_history.GetStudentFeeHistoryResponse;
import com.sylania.service.DownloadService;
import com.sylania.student.fee_history.details.StudentFeeDetailsActivity;
import com.sylania.student.fee_history.fragment.fees_history.adapter.StudentFeesHistoryAdapter;
import com.sylania.student.manager.fee_history.callbacks.FeeHistoryCallbacks;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.handlers.FileHandler;

import java.io.File;

public class StudentFeeHistoryFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        FeeHistoryCallbacks.StudentFeeHistoryListCallbacks,
        StudentFeesHistoryAdapter.OnViewClickListener {

    /**
     * A new adapter is built on every successful load. It stays null until the first one, which
     * the broadcast receiver checks for.
     */
    StudentFeesHistoryAdapter adapter;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private AppManager amInstance;
    /**
     * OnDownloadReceipt saves the receipt link here so that downloadFile can still find it after
     * the asynchronous permission result arrives.
     */
    private String outputPath;


    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_fee_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Init();
    }

    private void Init() {
        // Only broadcasts sent through the activity's LocalBroadcastManager with exactly the
        // action "update_list_brodacast" reach mReceiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mReceiver, new IntentFilter("update_list_brodacast"));
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getStudentFeesToPay();
    }

    private void getStudentFeesToPay() {
        // During a pull-to-refresh the swipe layout already shows its own spinner, so child 0 is
        // shown only on the first load or other non-swipe calls.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        getAMInstance().getSFMInstance().getStudentFeeHistory(SylaNiaApp.getInstance().getStudentID(), this);
    }

    @Override
    public void onStudentFeeHistoryListLoaded(GetStudentFeeHistoryResponse credential) {
        // Null and empty data both show child 2. txtError is not set here, so it shows its layout
        // text or the last failure message.
        if (credential.getData() != null && credential.getData().size() > 0) {
            // A fresh adapter replaces the old one, so a refresh shows only the newly fetched rows
            // instead of adding them to the previous list.
            adapter = new StudentFeesHistoryAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        // This runs on both branches, so the pull-to-refresh spinner always stops.
        swipe.setRefreshing(false);
    }

    @Override
    public void onStudentFeeHistoryListLoadFailedWithServerFailure(String message) {
        // The reply can come after the fragment has been detached, and the isAdded check then
        // skips every view update.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStudentFeeHistoryListLoadFailedWithDeviceFailure(int message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            // Device failures arrive as a string resource id and are resolved to text here,
            // whereas server failures pass ready-made text.
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        getAMInstance().getSFMInstance().cancelOperations();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        getStudentFeesToPay();
    }

    @Override
    public void OnNavigateToDetails(GetStudentFeeHistoryResponse.DataBean bean) {
        startActivity(new Intent(getActivity(), StudentFeeDetailsActivity.class).putExtra("object", bean));
        getActivity().overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    @Override
    public void OnDownloadReceipt(GetStudentFeeHistoryResponse.DataBean bean) {
        outputPath = bean.getUrl();
        // Below Android 6.0 storage permissions are granted at install, so the download starts
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The download goes ahead when neither storage permission is denied. Otherwise both
            // permissions are requested with request code 2, which onRequestPermissionsResult
            // matches.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadFile();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);

            }
        } else
            downloadFile();

    }

    private void downloadFile() {
        FileHandler fileHandler = new FileHandler(getActivity());
        // The file name is the text after the link's last slash: "files/r/receipt_12.pdf" gives
        // "receipt_12.pdf". For a link without a slash, lastIndexOf returns -1, so the whole link
        // is used.
        String fileName = outputPath.substring(outputPath.lastIndexOf("/") + 1);
        File file = new File(fileHandler.createORGetFilePath("Student"), fileName);
        // A receipt already saved in the "Student" folder under that name is opened directly
        // instead of being downloaded again.
        if (file.exists()) {
            SylaNiaApp.getInstance().openFile(file);
        } else {
            getActivity().startService(new Intent(getActivity(), DownloadService.class)
                    .putExtra("folder_name", "Student")
                    .putExtra("download_link", outputPath));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the request made by OnDownloadReceipt uses code 2. On success, downloadFile reuses
        // the outputPath saved before the dialog.
        if (requestCode == 2) {
            // Check that both storage permissions have been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                downloadFile();
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * On the update broadcast this only redraws the rows already in the adapter. It does not fetch
     * the history again, and it does nothing before the first successful load.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
}
