/*
 * Lets the admin pick a standard, then a class, and shows that class's time table as a horizontal
 * list of day rows. Choosing a standard in the standard dialog clears the chosen class. The class
 * dialog opens only once a standard exists, and confirming a class triggers getTimeTable with both
 * ids. The load callbacks move the ViewAnimator between child 0 (pending), child 1 (rows) and
 * child 2 (empty, error or nothing chosen yet), and stop the swipe spinner. onStop cancels
 * outstanding requests, and onStart asks again when a load still looks pending; pull-to-refresh
 * reloads only when both selections exist.
 */
package com.sylania.admin.time_table;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.sylania.admin.manager.time_table.callbacks.AdminTimeTableCallbacks;
import com.sylania.admin.time_table.adapter.AdminTimeTableAdapter;
import com.sylania.common.dialog.class_dialog.ClassDialog;
import com.sylania.common.dialog.get_admin_standards.AdminStandardDialog;
import com.sylania.server.AdminTimeTableModel;
import com.sylania.server.GetAdminStandardResponse;
import com.sylania.server.GetAdminTimeTableResponse;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.teacher.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

public class AdminTimeTableFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        AdminTimeTableCallbacks {
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    private AppManager amInstance;
    /**
     * Set from the standard dialog; a non-null value is what unlocks the class dialog.
     */
    private GetAdminStandardResponse.DataBean.StandardDataBean standardBean;
    private AdminTimeTableAdapter adapter;
    /**
     * Reset to null whenever a new standard is confirmed, so it always belongs to the current
     * standardBean or is null.
     */
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_time_table, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.time_table));
        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        // Day rows run horizontally.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Nothing is chosen at start, so child 2 is shown until a class is picked and its time
        // table loads.
        viewAnimator.setDisplayedChild(2);
    }

    @OnClick({R.id.txt_standard, R.id.txt_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_standard:
                getStandardDialog();
                break;
            case R.id.txt_class:
                // The class list depends on the standard, so the class dialog cannot open without
                // one.
                if (standardBean == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                } else {
                    getClassDialog();
                }
                break;
        }
    }

    private void getStandardDialog() {
        final AdminStandardDialog dialog = new AdminStandardDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        // Pre-selects the previously chosen standard when the dialog is reopened.
        if (standardBean != null) {
            dialog.setCheckedItem(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new AdminStandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                // Picking a standard resets the class label and the chosen class, so a later
                // refresh waits for a class of the new standard.
                standardBean = dialog.getSelectedItem();
                // The dialog's result replaces standardBean even when it is null, in which case
                // the labels keep their previous text.
                if (standardBean != null) {
                    classBean = null;
                    txtStandard.setText(standardBean.getStd_name());
                    txtClass.setText(getString(R.string.class_id));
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
        // Pre-selects the current class, if any, when the dialog is reopened.
        if (classBean != null) {
            dialog.setCheckedItem(classBean.getClass_id());
        }
        if (standardBean != null) {
            // Gives the dialog the chosen standard's id.
            dialog.setStandardId(standardBean.getStd_id());
        }
        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
                classBean = dialog.getSelectedItem();
                // Loading starts only when a class was actually selected; a null result leaves the
                // label and list unchanged.
                if (classBean != null) {
                    txtClass.setText(classBean.getClass_name());
                    getTimeTable();
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getTimeTable() {
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        // Needs both beans non-null; every caller checks that first: the class dialog through its
        // own and onViewClicked's checks, and onStart and onRefresh directly.
        getAMInstance().getATMInstance().getTimeTable(standardBean.getStd_id(), classBean.getClass_id(), this);
    }

    @Override
    public void onTimeTableLoaded(GetAdminTimeTableResponse response) {
        if (response.getTime_table_days() != null && response.getTime_table_days().size() > 0) {
                List<AdminTimeTableModel> models = new ArrayList<>();
            // Every day returned becomes a row.
            for (int i = 0; i < response.getTime_table_days().size(); i++) {
                // Days and time table entries are paired by index. For example, with 6 days and 5
                // entries, rows 0 to 4 get a subject bean and row 5 has only its day title.
                GetAdminTimeTableResponse.TimeTableDaysBean daysBean = response.getTime_table_days().get(i);
                AdminTimeTableModel model = new AdminTimeTableModel();
                model.setTitle(daysBean.getDays_name());
                if (response.getTime_table().size() > i) {
                    model.setSubjectBean(response.getTime_table().get(i));
                }
                models.add(model);
            }
            // A new adapter per load, so the rows always match the latest response.
            adapter = new AdminTimeTableAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.addItems(models);
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        // Reached on both branches, so a swipe always ends its spinner once a response arrives.
        swipe.setRefreshing(false);
    }

    @Override
    public void onTimeTableLoadFailedWithServerError(String message) {
        // Shows the server's message on child 2, where the list would be.
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
        swipe.setRefreshing(false);
    }

    @Override
    public void onTimeTableFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        // The device error is a string resource id, resolved to text here.
        txtError.setText(getString(message));
        swipe.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load that was still pending when the fragment stopped is requested again.
        if (standardBean != null && classBean != null
                && (swipe.isRefreshing() || viewAnimator.getDisplayedChild() == 0)) {
            // Child 0 and the spinner are set when a load starts or the user swipes, and only the
            // load callbacks clear them. Either still showing with both selections made means a
            // result was never shown, for example after the cancel in onStop.
            getTimeTable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels outstanding time table requests while the fragment is stopped; onStart decides
        // whether to request again.
        getAMInstance().getATMInstance().cancelOperations();
    }

    @Override
    public void onRefresh() {
        // Without a standard or class no request is made and no callback would come, so the
        // spinner is stopped here in both cases.
        if (standardBean == null) {
            swipe.setRefreshing(false);
        } else if (classBean == null) {
            swipe.setRefreshing(false);
        } else {
            // Both selections exist, so the current class's time table is reloaded while the
            // spinner keeps the old rows in view.
            getTimeTable();
        }
    }
}
