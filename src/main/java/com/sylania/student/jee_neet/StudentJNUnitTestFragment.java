/*
 * Loads the current student's unit test list through a manager reached via AppManager and shows it
 * in a RecyclerView inside a ViewAnimator, whose children 0, 1 and 2 are the loading, list and
 * error or empty states. Tapping a test opens a result dialog, and its download button asks the
 * manager for the result file. onResultDownloaded stores the returned output path, checks storage
 * permissions, and then either opens an existing local copy or starts DownloadService. onStop
 * cancels pending manager operations and records whether a list load was cut short, so onStart can
 * reload it; swipe-to-refresh repeats the load.
 */
package com.sylania.student.jee_neet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.sylania.server.DownloadReceiptResponse;
import com.sylania.server.GetJNForStudentsResponse;
import com.sylania.service.DownloadService;
import com.sylania.student.dialog.get_jee_neet_unit_test_result.GetJNUnitTestResultDialog;
import com.sylania.student.jee_neet.adapter.StudentJNUnitTestAdapter;
import com.sylania.student.manager.jee_neet.callbacks.StudentJNUnitTestCallbacks;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.handlers.FileHandler;

import java.io.File;

public class StudentJNUnitTestFragment extends BaseFragment implements StudentJNUnitTestAdapter.OnViewClickListener,
        SwipeRefreshLayout.OnRefreshListener, StudentJNUnitTestCallbacks.StudentJNUnitTestListCallbacks,
        StudentJNUnitTestCallbacks.DownloadResultCallbacks {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    StudentJNUnitTestAdapter adapter;
    private AppManager amInstance;

    /**
     * True when onStop interrupted a list load; onStart reads it, and each new load clears it.
     */
    private boolean reloadOnStart;
    /**
     * Output path from the last result download, kept in a field so downloadFile can still use it
     * after the permission dialog returns.
     */
    private String outputPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student_jee_neet_unit_test, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Created lazily once per fragment instance, so the load, download and cancelOperations calls
     * all go through the same AppManager.
     */
    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.jee_neet_unit_test));

        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        getStudentUnitTestList();
    }

    private void getStudentUnitTestList() {
        // During a swipe refresh the current list stays visible under the spinner; otherwise the
        // loading child 0 is shown, which onStop also treats as an unfinished load.
        if (!swipe.isRefreshing())
            viewAnimator.setDisplayedChild(0);
        // Cleared before the request so a load that completes is not repeated on the next start;
        // onStop sets it again if the load is still pending.
        reloadOnStart = false;
        getAMInstance().getSJNUMInstance().getStudentJNTestList(SylaNiaApp.getInstance().getStudentID(), this);
    }

    @Override
    public void onStudentJNUnitTestListLoaded(GetJNForStudentsResponse credential) {
        // The response can arrive after the fragment is detached, when its views and activity can
        // no longer be used, so it is dropped then.
        if (!isAdded() || getActivity() == null)
            return;
        // Non-empty data builds a fresh adapter on each load, replacing the previous list. Null or
        // empty data shows child 2 with txtError left as it was, either the layout text or the
        // last error message.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new StudentJNUnitTestAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());

            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        // The spinner is stopped in both branches, so a refresh that returns nothing still ends.
        swipe.setRefreshing(false);
    }

    @Override
    public void onStudentJNUnitTestListLoadFailedWithServerFailure(String message) {
        if (isAdded() && getActivity() != null) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStudentJNUnitTestListLoadFailedWithDeviceFailure(int message) {
        if (isAdded() && getActivity() != null) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnGetUnitTestResultDialog(int unitTestId) {
        // The listeners below capture this local dialog to dismiss it and to read its exam id.
        GetJNUnitTestResultDialog dialog = new GetJNUnitTestResultDialog(getActivity(), R.style.DialogThme);
        dialog.setJNUnitTestId(unitTestId);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the download is requested for the exam id
                // chosen in the dialog; the result arrives in onResultDownloaded.
                dialog.dismiss();
                getAMInstance().getSJNUMInstance().downloadJNResult(dialog.getExamId(),
                        SylaNiaApp.getInstance().getStudentID(), StudentJNUnitTestFragment.this);
            }
        });
        dialog.show();
    }

    @Override
    public void onResultDownloaded(DownloadReceiptResponse response) {
        if (!isAdded() || getActivity() == null)
            return;
        outputPath = response.getOutput();
        // Same permission pattern as the activity, using request code 2; on a grant,
        // onRequestPermissionsResult calls downloadFile with the stored outputPath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadFile();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            downloadFile();
        }
    }

    private void downloadFile() {
        FileHandler fileHandler = new FileHandler(getActivity());
        // The file name is the text after the last slash, so "a/b/result.pdf" gives "result.pdf";
        // with no slash, lastIndexOf returns -1 and the whole path is used.
        String fileName = outputPath.substring(outputPath.lastIndexOf("/") + 1);
        File file = new File(fileHandler.createORGetFilePath("Student"), fileName);
        // A copy already in the "Student" folder is opened rather than downloaded again;
        // DownloadService is told to use the same folder name, so later calls find its file.
        if (file.exists())
            SylaNiaApp.getInstance().openFile(file);
        else
            getActivity().startService(new Intent(getActivity(), DownloadService.class)
                    .putExtra("folder_name", "Student")
                    .putExtra("download_link", outputPath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled; the download runs only if both storage results are
        // granted.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                downloadFile();
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only when onStop flagged an unfinished load, so returning to the screen does not
        // refetch a list that already loaded.
        if (reloadOnStart) {
            getStudentUnitTestList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending requests are cancelled when the fragment stops, so callbacks stop arriving once
        // it is no longer visible; a list load cut short here starts again in onStart.
        reloadOnStart = viewAnimator.getDisplayedChild() == 0 || swipe.isRefreshing();
        getAMInstance().getSJNUMInstance().cancelOperations();
    }

    @Override
    public void onRefresh() {
        getStudentUnitTestList();
    }
}
