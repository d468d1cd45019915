/*
 * Lists the teacher's unit tests with pull-to-refresh and lets the teacher add, edit, complete,
 * delete and open results or attachments for each test. The list is fetched by the unit test
 * manager for the teacher id held by the app singleton. Every change, whether a completion, a
 * deletion, an "update_list_brodacast" broadcast or a pull-to-refresh, reloads the whole list
 * through getTeacherUnitTestList rather than patching rows. Row actions come in through the
 * adapter listener and lead either to confirmation dialogs that call the manager, to a permission
 * check before the attachment dialog, or to activity launches. onDestroyView cancels manager
 * operations and unregisters the receiver that Init registered.
 */
package com.sylania.teacher.unit_test;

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
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.common.dialog.attachments.ViewAttachmentsDialog;
import com.sylania.server.CommonResponse;
import com.sylania.server.teacher.unit_test.complete_test.CompleteUnitTestResponse;
import com.sylania.server.teacher.unit_test.list.GetTeacherUnitTestListResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.unit_test.callbacks.TeacherUnitTestCallbacks;
import com.sylania.teacher.unit_test.adapter.TeacherUnitTestAdapter;
import com.sylania.teacher.unit_test.add.AddUnitTestActivity;
import com.sylania.teacher.unit_test.add_result.AddUnitTestResultActivity;
import com.sylania.teacher.unit_test.edit.EditUnitTestActivity;
import com.sylania.teacher.unit_test.view_result.ViewUnitTestResultActivity;

public class TeacherUnitTestFragment extends BaseFragment implements TeacherUnitTestCallbacks.TeacherUnitTestListCallbacks,
        TeacherUnitTestAdapter.OnViewClickListener, TeacherUnitTestCallbacks.CompleteUnitTestCallbacks, SwipeRefreshLayout.OnRefreshListener, TeacherUnitTestCallbacks.TeacherDeleteJNUnitTestCallbacks {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    TeacherUnitTestAdapter adapter;
    private AppManager amInstance;
    /**
     * Holds the path between the permission request and its result, so getAttachmentDialog can use
     * it in either case.
     */
    private String attachmentPath;

    /**
     * Lazily created once, so the manager that starts requests is the one cancelled in
     * onDestroyView.
     */
    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();

        return amInstance;
    }

  /*------------------------------------------ Broadcast Receivers -------------------------------*/

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on this filter causes a full reload from the server, not just a
            // redraw.
            getTeacherUnitTestList();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_teacher_unit_test, container, false);
        // Binding must finish before Init, which uses swipe, recyclerView and viewAnimator.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.unit_test));

        Init();
    }

    private void Init() {

        swipe.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Unregistered in onDestroyView; the two calls must stay paired so the receiver does not
        // outlive the view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter("update_list_brodacast"));

        getTeacherUnitTestList();
    }


    private void getTeacherUnitTestList() {
        // The loading child 0 is shown only for non-swipe loads; a pull-to-refresh keeps the list
        // visible under its own spinner.
        if (!swipe.isRefreshing())
            viewAnimator.setDisplayedChild(0);

        // The result comes back to this fragment through the list callbacks below.
        getAMInstance().getTUMInstance().getTeacherUnitTestList(SylaNiaApp.getInstance().getTeacherID(), this);
    }

    @Override
    public void onTeacherUnitTestListLoaded(GetTeacherUnitTestListResponse response) {
        // ViewAnimator children are 0 loading, 1 list, 2 empty or error; an empty list shows child
        // 2 without changing txtError's text.
        if (response.getData() != null && response.getData().size() > 0) {
            // A fresh adapter per load, so a reload replaces rows instead of appending them.
            adapter = new TeacherUnitTestAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }

        // Called in both branches, so the swipe spinner always stops after a successful response.
        swipe.setRefreshing(false);

    }

    @Override
    public void onTeacherUnitTestListLoadFailedWithServerFailure(String error) {
        // Skips view updates once the fragment is no longer attached, since late callbacks can
        // arrive after detaching.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(error);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onTeacherUnitTestListLoadFailedWithDeviceFailure(int error) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            // The device failure is a string resource id, resolved here.
            txtError.setText(getString(error));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnGetCompleteUnitTestDialog(int unitTestId) {
        // Asks for confirmation; only the OK button calls the manager, and its result arrives in
        // onUnitTestCompleted.
        AlertViewDialog dialog = new AlertViewDialog(getActivity(), R.style.DialogThme);
        dialog.setAlertTxt(getString(R.string.sure_to_complete));
        dialog.setPositiveBtnTxt(getString(R.string.no));
        dialog.setPositiveBtnTxt(getString(R.string.yes));

        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the request is sent, so the dialog does not stay open while the
                // manager works.
                dialog.dismiss();
                getAMInstance().getTUMInstance().completeTeacherUnitTest(unitTestId, TeacherUnitTestFragment.this);
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void OnGetAttachmentDialog(String attachemtnPath) {
        // Stored first because the dialog may only open after the permission prompt returns.
        this.attachmentPath = attachemtnPath;
        // Runtime permission checks apply from API 23; below that the dialog opens directly.
        // Request code 5 is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            else
                getAttachmentDialog();
        } else
            getAttachmentDialog();
    }

    private void getAttachmentDialog() {
        // A new dialog is built on each call; both of its buttons only dismiss it.
        ViewAttachmentsDialog dialog = new ViewAttachmentsDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.attachments));
        dialog.setType("Teacher");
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
    public void OnNavigateToDetails(GetTeacherUnitTestListResponse.DataBean bean) {
        // The read-only result screen opens only when upload_result is true and test_status is 2;
        // for example upload_result true with status 1 opens the result entry screen instead. Both
        // screens receive just the test id.
        if (bean.isUpload_result() && bean.getTest_status() == 2) {
            startActivity(new Intent(getActivity(), ViewUnitTestResultActivity.class).putExtra("object", bean.getUnit_test_id()));
            ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
        } else {
            startActivity(new Intent(getActivity(), AddUnitTestResultActivity.class).putExtra("object", bean.getUnit_test_id()));
            ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
        }
    }

    @Override
    public void OnEditUnitTest(GetTeacherUnitTestListResponse.DataBean bean) {
        // Unlike the detail screens, the edit screen receives the whole bean under the same
        // "object" key.
        startActivity(new Intent(getActivity(), EditUnitTestActivity.class).putExtra("object", bean));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    @Override
    public void OnDeleteUnitTest(GetTeacherUnitTestListResponse.DataBean bean) {
        // Confirmation before deletion; the manager's answer arrives in onUnitTestDeleted.
        AlertViewDialog dialog = new AlertViewDialog(getActivity(), R.style.DialogThme);
        dialog.setAlertTxt(getString(R.string.sure_to_delete_test));
        dialog.setPositiveBtnTxt(getString(R.string.no));
        dialog.setPositiveBtnTxt(getString(R.string.yes));

        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // bean is captured by the listener, so the id is read when OK is pressed.
                getAMInstance().getTUMInstance().deleteUnitTest(bean.getUnit_test_id(), TeacherUnitTestFragment.this);
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onUnitTestDeleted(CommonResponse response) {
        // Shows the server's message text, then reloads the list so the deleted row disappears.
        Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
        getTeacherUnitTestList();
    }


    @OnClick({R.id.fab_add})
    public void onViewClicked(View view) {
        // Only the add button is bound, so only that id is handled.
        switch (view.getId()) {
            case R.id.fab_add:
                startActivity(new Intent(getActivity(), AddUnitTestActivity.class));
                ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);

                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Outstanding unit test requests are cancelled when the view goes away, so late callbacks do
        // not touch its views.
        getAMInstance().getTUMInstance().cancelOperations();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onUnitTestCompleted(CompleteUnitTestResponse response) {
        // Shows the server's message, then reloads so the test's new status appears in the list.
        Toast.makeText(getActivity(), response.getData(), Toast.LENGTH_SHORT).show();
        getTeacherUnitTestList();
    }

    @Override
    public void onRefresh() {
        // Goes through the same path as the first load; the loading child stays hidden because
        // swipe is refreshing.
        getTeacherUnitTestList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 5 belongs to the attachment request from OnGetAttachmentDialog; other codes are
        // ignored here.
        if (requestCode == 5) {

            // Both storage permissions must be granted to open the dialog with the stored path;
            // otherwise only a toast asks the user to allow them.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.permission_granted),
                        Toast.LENGTH_LONG).show();
                getAttachmentDialog();
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
