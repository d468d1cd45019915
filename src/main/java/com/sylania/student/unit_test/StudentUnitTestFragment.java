/*
 * Lists the current student's unit tests in a RecyclerView, inside a pull-to-refresh layout and a
 * ViewAnimator, loading once the activity is created and again on each swipe. Results come back
 * through the list callbacks on this fragment, which build a new adapter or fill the error text.
 * The adapter reports three actions back here: an attachment request, which first checks storage
 * permissions where they are runtime grants, opening the details screen for one test, and showing
 * a result dialog for a test ID. Pending requests are cancelled when the view is destroyed.
 */
package com.sylania.student.unit_test;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.attachments.ViewAttachmentsDialog;
import com.sylania.server.student.unit_test.GetStudentUnitTestListResponse;
import com.sylania.student.dialog.get_unit_test_result_dialog.GetUnitTestResultDialog;
import com.sylania.student.manager.unit_test.callbacks.StudentUnitTestCallbacks;
import com.sylania.student.unit_test.adapter.StudentUnitTestAdapter;
import com.sylania.student.unit_test.details.StudentUnitTestDetailsActivity;
import com.sylania.teacher.manager.AppManager;

/**
 * Implements the list callbacks, the adapter's click listener and the refresh listener, so
 * loading, row actions and swipes all resolve to methods here.
 */
public class StudentUnitTestFragment extends Fragment implements StudentUnitTestCallbacks.StudentUnitTestListCallbacks, StudentUnitTestAdapter.OnViewClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    /**
     * Created on first use by getAMInstance so that loading and cancelling share one manager.
     */
    private AppManager amInstance;
    StudentUnitTestAdapter adapter;
    /**
     * Keeps the attachment path across the permission request so getAttachmentDialog can use it
     * once onRequestPermissionsResult reports a grant.
     */
    private String attachmentPath;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_unit_test, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.unit_test));

        Init();
    }

    /**
     * Must run after ButterKnife has bound the views in onCreateView, because it uses swipe and
     * recyclerView directly.
     */
    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getStudentUnitTestList();
    }

    /**
     * ViewAnimator children as used here: 0 is loading, 1 is the list, 2 is empty or error. The
     * loading view is skipped during a swipe refresh. The request is scoped to the student ID held
     * by SylaNiaApp.
     */
    private void getStudentUnitTestList() {
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        getAMInstance().getSUMInstance().getStudentUnitTestList(SylaNiaApp.getInstance().getStudentID(), this);
    }


    @Override
    public void onStudentUnitTestListLoaded(GetStudentUnitTestListResponse credential) {
        // Null and empty data are handled the same way, as an empty state showing the "nothing
        // here" text.
        if (credential.getData() != null && credential.getData().size() > 0) {
            // A new adapter per load makes a refresh replace the list rather than extend it.
            adapter = new StudentUnitTestAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            txtError.setText(getString(R.string.nothing_here));
            viewAnimator.setDisplayedChild(2);
        }
        // Runs on both branches so a swipe refresh always stops its spinner once data arrives.
        swipe.setRefreshing(false);
    }

    @Override
    public void onStudentUnitTestListLoadFailedWithServerFailure(String message) {
        // A failure can be reported after the fragment has left its activity; getString would then
        // throw, so both the activity and the attached state are checked before views are touched.
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStudentUnitTestListLoadFailedWithDeviceFailure(int message) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnGetAttachmentDialog(String attachmentPath) {
        // Stored before the permission branch because the request path only finishes later, in
        // onRequestPermissionsResult.
        this.attachmentPath = attachmentPath;

        // Below API 23 storage permissions come with the install, so the dialog opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //checking permissions

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                //if permission is already granted then goto next step
                getAttachmentDialog();
            } else {
                //otherwise request the permission

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);

            }
        } else {
            getAttachmentDialog();
        }

    }

    /**
     * Builds a new attachments dialog for the stored path on each call; both button callbacks only
     * dismiss it.
     */
    private void getAttachmentDialog() {
        final ViewAttachmentsDialog dialog = new ViewAttachmentsDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.attachments));
        dialog.setType("Student");
        dialog.setPositiveBtnTxt(getString(R.string.cancel));
        dialog.setAttachemtnPath(attachmentPath);

        dialog.setOnBtnClickListener(new ViewAttachmentsDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void OnNavigateToDetails(GetStudentUnitTestListResponse.DataBean bean) {
        // The whole bean goes to the details activity under the key "object", and the pending
        // transition swaps the default animation for the enter and leave animations.
        startActivity(new Intent(getActivity(), StudentUnitTestDetailsActivity.class).putExtra("object", bean));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);

    }

    @Override
    public void OnGetUnitTestResultDialog(int unitTestId) {
        // The OK listener only dismisses the dialog, so whatever is done with the unit test ID
        // happens inside GetUnitTestResultDialog.
        final GetUnitTestResultDialog dialog = new GetUnitTestResultDialog(getActivity(), R.style.DialogThme);
        dialog.setUnitTestId(unitTestId);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending unit test requests when the view goes away.
        getAMInstance().getSUMInstance().cancelOperations();
    }

    @Override
    public void onRefresh() {
        getStudentUnitTestList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 5 matches the request made in OnGetAttachmentDialog, so results of other permission
        // requests pass through untouched.
        if (requestCode == 5) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // On a full grant the user is told and the dialog opens at once; otherwise only a
                // toast asks for the permission, and the attachment path stays stored for the next
                // attempt.
                Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                getAttachmentDialog();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

}
