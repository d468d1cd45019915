/*
 * Shows the teacher's syllabus as a pull-to-refresh list and starts attachment downloads in a
 * background service. onActivityCreated runs Init, which registers a local broadcast receiver,
 * wires the refresh listener and layout manager, and then requests the syllabus. The syllabus
 * manager reports back through the callback methods, which either fill a fresh adapter or switch
 * the ViewAnimator to its error child. A download first stores the URL in filePath, because the
 * runtime permission prompt can defer the actual start to onRequestPermissionsResult.
 * onDestroyView undoes Init by cancelling pending requests and unregistering the receiver.
 */
package com.sylania.teacher.syllabus;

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
import com.sylania.server.teacher.syllabus.GetTeacherSyllabusResponse;
import com.sylania.service.DownloadService;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.syllabus.callbacks.TeacherSyllabusCallbacks;
import com.sylania.teacher.syllabus.adapter.TeacherSyllabusAdapter;

public class TeacherSyllabusFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TeacherSyllabusCallbacks, TeacherSyllabusAdapter.OnViewClickListener {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    TeacherSyllabusAdapter adapter;
    private AppManager amInstance;
    private String filePath;

    /**
     * Created lazily and kept for the fragment's life, so the manager that loads data is the same
     * one cancelled in onDestroyView.
     */
    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();

        return amInstance;
    }

  /*------------------------------------------ Broadcast Receivers -------------------------------*/

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // An "update_subject_adapter" broadcast only redraws the existing rows and does not fetch
        // again; adapter stays null until the first non-empty load, hence the check.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_teacher_syllabus, container, false);
        // Binding must finish here, before Init in onActivityCreated touches swipe, recyclerView
        // and viewAnimator.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.syllabus));

        Init();
    }

    private void Init() {
        // Paired with the unregister in onDestroyView, so there is one registration per view
        // lifetime.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter("update_subject_adapter"));
        swipe.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getTeacherSyllabus();
    }


    private void getTeacherSyllabus() {
        // During a pull-to-refresh the spinner already shows progress, so the current list stays
        // visible instead of switching to the loading child 0.
        if (!swipe.isRefreshing())
            viewAnimator.setDisplayedChild(0);

        getAMInstance().getTSyllabusMInstance().getTeacherSyllabus(this);
    }

    @Override
    public void onTeacherSyllabusLoaded(GetTeacherSyllabusResponse response) {
        // ViewAnimator children are 0 loading, 1 list, 2 empty or error; a null or empty list
        // shows child 2 with whatever txtError already holds.
        if (response.getData() != null && response.getData().size() > 0) {
            // A new adapter on every load replaces the old rows instead of appending to them.
            adapter = new TeacherSyllabusAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else
            viewAnimator.setDisplayedChild(2);

        // Runs for both branches, so the refresh spinner always stops once data arrives.
        swipe.setRefreshing(false);

    }

    @Override
    public void onTeacherSyllabusLoadFailedWithDeviceError(int message) {
        // Skips UI updates once the fragment is detached, since getString needs an attached host.
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            // The device error arrives as a string resource id, not as text.
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onTeacherSyllabusLoadFailedWithServerError(String message) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnDownloadAttachment(GetTeacherSyllabusResponse.DataBean bean) {
        // Kept in a field because startDownload may run later, after the asynchronous permission
        // prompt returns.
        this.filePath = bean.getUrl();
        // Runtime permissions exist only from API 23; older versions grant them at install time,
        // so the download starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either storage permission is denied, both are requested; request code 2 links the
            // answer to onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            else
                startDownload();
        } else
            startDownload();
    }

    private void startDownload() {
        // The service gets the folder name "Teacher" and the stored URL as extras.
        getActivity().startService(new Intent(getActivity(), DownloadService.class)
                .putExtra("folder_name", "Teacher").putExtra("download_link", filePath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts only when both entries are granted; a denial or a cancelled prompt
        // with empty results does nothing.
        if (requestCode == 2 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            startDownload();
    }

    @Override
    public void onRefresh() {
        // Uses the same path as the first load; because swipe is refreshing, the loading child is
        // not shown.
        getTeacherSyllabus();
    }

    @Override
    public void onDestroyView() {
        // Pending syllabus requests are cancelled when the view goes away, so their callbacks do
        // not reach it.
        getAMInstance().getTSyllabusMInstance().cancelOperations();
        // Must run before super.onDestroyView while getActivity still returns the host used at
        // registration.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
}
