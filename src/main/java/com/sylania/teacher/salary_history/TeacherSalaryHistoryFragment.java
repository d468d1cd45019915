/*
 * Shows the teacher's salary history as a list inside a ViewAnimator whose child 0 is the loading
 * view, child 1 the list and child 2 the error or empty view. Init hooks up a local broadcast
 * receiver and swipe-to-refresh, then asks AppManager's salary manager for the list, and the
 * callbacks switch the animator child and install a fresh adapter. Tapping a row's attachment
 * stores its salary id, checks storage permissions on Android M and later, and then requests a
 * download link. The link's last path segment names a file in the "Teacher" folder, which is
 * opened if it already exists and otherwise fetched by DownloadService. onDestroyView cancels
 * pending requests and unregisters the receiver that Init registered.
 */
package com.sylania.teacher.salary_history;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import com.sylania.server.teacher.salary.GetTeacherSalaryHistoryResponse;
import com.sylania.server.teacher.salary.download.GetDownloadLinkOfSalaryResponse;
import com.sylania.service.DownloadService;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.salary_history.callbacks.SalaryHistoryCallbacks;
import com.sylania.teacher.salary_history.adapter.TeacherSalaryHistoryAdapter;
import com.sylania.utils.handlers.FileHandler;

import java.io.File;

public class TeacherSalaryHistoryFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, SalaryHistoryCallbacks.TeacherSalaryHistoryListCallbacks,
        TeacherSalaryHistoryAdapter.OnViewClickListener, SalaryHistoryCallbacks.GetDownloadLinkOfSalaryCallbacks {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Created lazily by getAMInstance, so always read it through that method rather than directly.
     */
    private AppManager amInstance;
    TeacherSalaryHistoryAdapter adapter;
    /**
     * Keeps the tapped row's id while the permission dialog is shown, so
     * onRequestPermissionsResult can request the same link afterwards.
     */
    private int salaryId;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_salary_history, container, false);
        // Binding must happen here, before onActivityCreated runs Init, which uses swipe,
        // recyclerView and viewAnimator.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.salary_history));
        Init();

    }

    private void Init() {
        // The receiver only redraws the current adapter, and this registration is paired with the
        // unregister call in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter("update_subject_adapter"));
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getStudentFeeHistory();
    }


    /**
     * Loads the salary list for the teacher id held by SylaNiaApp; results arrive through the
     * SalaryHistoryCallbacks methods below.
     */
    private void getStudentFeeHistory() {
        // During a swipe refresh the spinner is already visible, so the loading child is shown
        // only on a first load and the old list stays visible while refreshing.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        getAMInstance().getTSMInstance().getTeacherSalaryHistory(SylaNiaApp.getInstance().getTeacherID(), this);
    }

    @Override
    public void onSalaryHistoryHistoryListLoaded(GetTeacherSalaryHistoryResponse credential) {
        // Each successful load builds a new adapter, because addItems appends and reusing the old
        // adapter would duplicate rows on refresh.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new TeacherSalaryHistoryAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            // An empty list also goes to the error child, and txtError keeps whatever text it
            // showed before.
            viewAnimator.setDisplayedChild(2);
        }
        // The refresh spinner is cleared on every outcome, success, empty or failure, so it never
        // stays spinning.
        swipe.setRefreshing(false);
    }

    @Override
    public void onSalaryHistoryHistoryListLoadFailedWithServerFailure(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
        swipe.setRefreshing(false);

    }

    @Override
    public void onSalaryHistoryHistoryListLoadFailedWithDeviceFailure(int message) {
        viewAnimator.setDisplayedChild(2);
        // Device failures pass a string resource id, which is resolved here instead of a server
        // message.
        txtError.setText(getString(message));
        swipe.setRefreshing(false);
    }

    @Override
    public void OnDownloadAttachment(GetTeacherSalaryHistoryResponse.DataBean bean) {
        salaryId = bean.getSalary_id();
        // Runtime permission checks only apply from Android M, and on older versions the link is
        // requested straight away.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Request code 2 is the value onRequestPermissionsResult matches, and the order
                // read then write fixes the indices it checks.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                getAMInstance().getTSMInstance().getDownloadLink(salaryId, this);

            }
        } else {
            getAMInstance().getTSMInstance().getDownloadLink(salaryId, this);

        }
    }

    @Override
    public void onDestroyView() {
        // Pending salary operations are cancelled when the view goes away, so callbacks do not
        // arrive after it.
        getAMInstance().getTSMInstance().cancelOperations();
        // Paired with the registration in Init so the receiver does not outlive the view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        getStudentFeeHistory();
    }

    @Override
    public void onDownloadLinkLoaded(GetDownloadLinkOfSalaryResponse response) {
        FileHandler fileHandler = new FileHandler(getActivity());
        if (response.getData() != null) {
            // Takes the text after the last slash as the file name, so a link ending in
            // /files/slip.pdf gives slip.pdf, and a link with no slash is used whole, since -1 + 1
            // = 0.
            String fileName = response.getData().substring(response.getData().lastIndexOf("/") + 1);
            File file = new File(fileHandler.createORGetFilePath("Teacher"), fileName);
            // A file already in the Teacher folder is opened instead of being downloaded again,
            // and a null link does nothing at all.
            if (file.exists()) {
                SylaNiaApp.getInstance().openFile(file);
            } else {
                getActivity().startService(new Intent(getActivity(), DownloadService.class).putExtra("folder_name", "Teacher").putExtra("download_link", response.getData()));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Index 0 is read and index 1 is write, as requested, and an empty result such as an
            // interrupted request falls to the else branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                getAMInstance().getTSMInstance().getDownloadLink(salaryId, this);

            } else {
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter is null until the first non-empty load, so broadcasts before that are
            // ignored.
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }
        }
    };

}
