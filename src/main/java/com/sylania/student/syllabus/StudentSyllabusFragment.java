/*
 * Shows the student's syllabus list in a RecyclerView, inside a pull-to-refresh layout and a
 * ViewAnimator that switches between loading, list and empty-or-error views. A load starts once
 * the activity is created and again on each swipe. The result arrives through the syllabus
 * callbacks on this fragment, which rebuild the adapter or show the error. When the adapter
 * reports a download request for an item, its URL is stored, storage permissions are checked where
 * the platform needs a runtime grant, and the URL goes to DownloadService. A local broadcast lets
 * other code ask the current adapter to redraw.
 */
package com.sylania.student.syllabus;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseFragment;
import com.sylania.server.student.syllabus.GetStudentSyllabusResponse;
import com.sylania.service.DownloadService;
import com.sylania.student.manager.syllabus.callbacks.StudentSyllabusCallbacks;
import com.sylania.student.syllabus.adapter.StudentSyllabusAdapter;
import com.sylania.teacher.manager.AppManager;

/**
 * Acts as its own refresh listener, syllabus result callback and adapter click listener, so all
 * three flows end in methods of this class.
 */
public class StudentSyllabusFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, StudentSyllabusCallbacks, StudentSyllabusAdapter.OnViewClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * Created lazily by getAMInstance so that loading, refreshing and cancelling all go through
     * the same manager instance.
     */
    private AppManager amInstance;
    /**
     * Stays null until a non-empty list has loaded, which is why the receiver checks it.
     */
    StudentSyllabusAdapter adapter;
    /**
     * Holds the URL of the last requested attachment so startDownload can still read it after an
     * asynchronous permission request returns.
     */
    private String filePath;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_syllabus, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.syllabus));

        Init();
    }


//  Receiver
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No adapter exists before the first non-empty load, for example after an empty
            // result, so a redraw is asked for only once one has been set.
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }

        }
    };



    private void Init() {
        // Registered here and unregistered in onDestroyView, so "update_subject_adapter"
        // broadcasts reach this fragment only while its view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((mReceiver),
                new IntentFilter("update_subject_adapter")
        );

        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getTeacherSyllabus();
    }

    private void getTeacherSyllabus() {
        // During a swipe the SwipeRefreshLayout already shows progress, so the loading child (0)
        // is shown only when no swipe is active.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        getAMInstance().getSSyllabusMInstance().getStudentSyllabus(this);
    }

    @Override
    public void onStudentSyllabusLoaded(GetStudentSyllabusResponse response) {
        // Null and empty lists both take the else branch, which shows child 2 without setting
        // txtError, so it keeps whatever text it already holds.
        if (response.getData() != null && response.getData().size() > 0) {
            // A fresh adapter per load means a refresh replaces the old rows instead of appending
            // to them, and the receiver then redraws this new adapter.
            adapter = new StudentSyllabusAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        // Reached on both branches, so the swipe spinner stops whether or not data came back.
        swipe.setRefreshing(false);
    }

    @Override
    public void onStudentSyllabusLoadFailedWithDeviceError(int message) {
        // getString needs the fragment to be attached to an activity, so a failure reported after
        // the fragment was removed is ignored.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStudentSyllabusLoadFailedWithServerError(String message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnDownloadAttachment(GetStudentSyllabusResponse.DataBean bean) {
        filePath = bean.getUrl();

        // Runtime storage permissions exist only from API 23; below that they are granted at
        // install time, so the download starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //checking permissions

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                //if permission is already granted then goto next step
                startDownload();
            } else {
                //otherwise request the permission

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

            }
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        // DownloadService gets the folder name "Student" and the stored URL as extras.
        Intent i = new Intent(getActivity(), DownloadService.class).putExtra("folder_name", "Student").putExtra("download_link", filePath);
        getActivity().startService(i);
    }

    @Override
    public void onRefresh() {
        getTeacherSyllabus();
    }

    /**
     * Cancels pending syllabus requests when the view goes away.
     */
    @Override
    public void onDestroyView() {
        // Stops pending syllabus requests and drops the receiver while getActivity still returns
        // the host, before super tears the view down.
        getAMInstance().getSSyllabusMInstance().cancelOperations();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 matches the request in OnDownloadAttachment, and both the read and the write
        // grant must come back; any denial ends with no download and no message.
        if (requestCode == 2 && grantResults.length > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        }
    }
}
