/*
 * Lists students for fee collection after the user picks a standard, a class and a fee type in
 * three dialogs, and opens the fee-taking screen for a tapped student. Each pick is kept in a
 * field. Picking a class or fee type calls getStudentsForFees, which sends the request only when
 * all three are set. The callbacks then fill a new adapter or show the error page. Pull-to-refresh
 * and a local broadcast with action update_list_brodacast rerun the same request. The ViewAnimator
 * shows child 0 while loading, 1 for the list, and 2 when there are no rows or an error.
 */
package com.sylania.admin.fee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.sylania.admin.dialog.get_fee_type.FeeTypeDialog;
import com.sylania.admin.fee.adapter.AdminFeeAdapter;
import com.sylania.admin.fee.take_fee.TakeFeeActivity;
import com.sylania.admin.manager.fee.callbacks.AdminFeesCallbacks;
import com.sylania.app.BaseFragment;
import com.sylania.common.dialog.class_dialog.ClassDialog;
import com.sylania.common.dialog.get_admin_standards.AdminStandardDialog;
import com.sylania.server.GetAdminStandardResponse;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetFeesTypeResponse;
import com.sylania.server.GetStudentsForFeeResponse;
import com.sylania.teacher.manager.AppManager;

public class AdminFeeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdminFeesCallbacks.GetStudentListForFeesCallbacks, AdminFeeAdapter.OnViewClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_fee_type)
    TextView txtFeeType;

    /**
     * Current standard. The class and fee type dialogs are refused until it is set, and picking a
     * new one clears the other two.
     */
    private GetAdminStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetFeesTypeResponse.DataBean feeTypeBean;

    private AdminFeeAdapter adapter;

    private AppManager mInstance;
    /**
     * Created on first use and then reused, so onStop cancels operations on the same manager that
     * started the request.
     */
    private AppManager getAMInstance() {
        if (mInstance == null) mInstance = new AppManager();
        return mInstance;
    }

    public AdminFeeFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_admin_fees, container, false);
        // Fills the @BindView fields and wires the @OnClick handler against this root; both must
        // be in place before Init uses swipe, recyclerView and viewAnimator.
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.fees));
        Init();
    }

    @OnClick({R.id.txt_standard, R.id.txt_class, R.id.txt_fee_type})
    public void onStudentReportViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_class:
                // Class and fee type both need a standard, so each is refused with a toast until
                // one is picked. Between themselves they can be picked in either order.
                if (standardBean == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else {
                    getClassDialog();
                }
                break;
            case R.id.txt_fee_type:
                if (standardBean == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else {
                    getFeeTypeDialog();
                }
                break;
            case R.id.txt_standard:
                getStandardDialog();
                break;
            default:
                break;
        }
    }

    private void Init() {
        // Registered here and removed in onDestroyView, so the broadcast refreshes the list only
        // while the view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_list_brodacast"));
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts on child 2 because nothing has been chosen yet.
        viewAnimator.setDisplayedChild(2);
    }

    /**
     * Any broadcast with the registered action reruns the request with the current picks.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // call server api
            getStudentsForFees();
        }
    };

    private void getStudentsForFees() {
        // nothing to load until standard, class and fee type are all chosen
        if (standardBean == null || classBean == null || feeTypeBean == null) {
            // Stops a pull-to-refresh spinner that would otherwise keep spinning when the request
            // is skipped.
            swipe.setRefreshing(false);
            return;
        }
        // Child 0 is shown only for requests not started by a swipe, so a swipe refresh keeps the
        // current page under its spinner.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        // Sends the three ids together; this fragment is passed as the callback for the result.
        getAMInstance().getAFMInstance().getStudentsForFee(standardBean.getStd_id(), classBean.getClass_id(), feeTypeBean.getFees_id(), this);
    }

    @Override
    public void onStudentListForFeesLoaded(GetStudentsForFeeResponse response) {
        // A null or empty list shows child 2. Otherwise a fresh adapter replaces the old one, so
        // rows from an earlier pick are not mixed in.
        if (response.getData() != null && response.getData().size() > 0) {
            adapter = new AdminFeeAdapter(getActivity());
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
    public void onStudentListForFeesLoadFailedWithServerError(String message) {
        // The reply can arrive after the fragment has left its activity, when getString and the
        // views are no longer usable, so it is ignored then.
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onStudentListForFeesFailedWithDeviceError(int message) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void OnNavigateToDetails(GetStudentsForFeeResponse.DataBean bean) {
        // Opens TakeFeeActivity with the chosen fee type id as fee_id and the tapped row's student
        // id as student_id.
        startActivity(new Intent(getActivity(), TakeFeeActivity.class)
                .putExtra("fee_id", feeTypeBean.getFees_id())
                .putExtra("student_id", bean.getStu_id()));
        ((MainActivity)getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    private void getStandardDialog() {
        final AdminStandardDialog dialog = new AdminStandardDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Preselects the current standard so that reopening the dialog shows the earlier pick.
        if (standardBean != null)
            dialog.setCheckedItem(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new AdminStandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // Picking a new standard shows the class and fee type placeholder texts again,
                // clears classBean and feeTypeBean, which belong to the earlier standard, and
                // leaves the earlier standard's rows for the empty page (child 2).
                standardBean = dialog.getSelectedItem();
                if (standardBean != null) {
                    txtStandard.setText(standardBean.getStd_name());
                    txtClass.setText(getString(R.string.class_id));
                    txtFeeType.setText(getString(R.string.fee_type));
                    classBean = null;
                    feeTypeBean = null;
                    viewAnimator.setDisplayedChild(2);
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getClassDialog() {
        final ClassDialog dialog = new ClassDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.class_id));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (classBean != null)
            dialog.setCheckedItem(classBean.getClass_id());
        // getClassDialog is only reached after the standard check in onStudentReportViewClicked,
        // so this id is always passed.
        if (standardBean != null)
            dialog.setStandardId(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                classBean = dialog.getSelectedItem();
                if (classBean != null) {
                    txtClass.setText(classBean.getClass_name());
                    // Sends the request, which goes through only if a fee type has already been
                    // chosen.
                    getStudentsForFees();
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getFeeTypeDialog() {
        final FeeTypeDialog dialog = new FeeTypeDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.fee_type));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (feeTypeBean != null)
            dialog.setCheckedItem(feeTypeBean.getFees_id());
        // Gives the dialog the standard id, which that check also ensures is set here.
        if (standardBean != null)
            dialog.setStdId(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new FeeTypeDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                feeTypeBean = dialog.getSelectedItem();
                if (feeTypeBean != null) {
                    txtFeeType.setText(feeTypeBean.getFees_name());
                    // Sends the request, which goes through only if a class has already been
                    // chosen.
                    getStudentsForFees();
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the fee manager to cancel its pending operations when the fragment stops.
        getAMInstance().getAFMInstance().cancelOperations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in Init so the receiver does not outlive the view it
        // updates.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onRefresh() {
        // A swipe reruns the same guarded request; if any pick is missing, the guard just stops
        // the spinner.
        getStudentsForFees();
    }

}
