/*
 * Shows the signed-in teacher's JEE/NEET unit tests in a swipe-to-refresh list and routes each
 * item to result, edit or delete actions. The ViewAnimator is used as a three-state screen: child
 * 0 while loading, child 1 for the list, child 2 for an empty or error message. A load is
 * requested through the AppManager on start, on pull-to-refresh, after a delete, and whenever the
 * local broadcast "update_list_brodacast" arrives, and its outcome comes back through the list
 * callbacks. Pending manager operations are cancelled and the receiver is unregistered when the
 * view is destroyed.
 */
package com.sylania.teacher.jee_neet;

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
import com.sylania.app.BaseFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetTeacherJNUnitTestListResponse;
import com.sylania.teacher.jee_neet.adapter.TeacherJEENEETUnitTestAdapter;
import com.sylania.teacher.jee_neet.add.AddJNUnitTestActivity;
import com.sylania.teacher.jee_neet.add_result.AddJNUnitTestResultActivity;
import com.sylania.teacher.jee_neet.edit.EditJNUnitTestActivity;
import com.sylania.teacher.jee_neet.view_result.ViewJNUnitTestResultActivity;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.jee_neet.callbacks.TeacherJNUnitTestCallbacks;

public class TeacherJNUnitTestFragment extends BaseFragment implements TeacherJEENEETUnitTestAdapter.OnViewClickListener, SwipeRefreshLayout.OnRefreshListener, TeacherJNUnitTestCallbacks.TeacherDeleteJNUnitTestCallbacks, TeacherJNUnitTestCallbacks.TeacherJNUnitTestListCallbacks{

    /**
     * Created on first use by getAMInstance; read it through that getter, not directly, so it is
     * never null.
     */
    private AppManager amInstance;
    /**
     * Replaced by a new adapter on every successful load, so each result replaces the old items
     * instead of being appended to them.
     */
    TeacherJEENEETUnitTestAdapter adapter;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * The placeholder text from the layout, captured once in Init because the failure callbacks
     * overwrite txtError with their own messages.
     */
    private CharSequence emptyText;

    public TeacherJNUnitTestFragment() {
        // Required empty public constructor
    }

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_teacher_jee_neet_unit_test, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.jee_neet_unit_test));
        // Init needs the views bound in onCreateView, which has already run by this point.
        Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Captured before any load can replace the text with an error message.
        emptyText = txtError.getText();

        // The action string must match the one AddJNUnitTestActivity broadcasts after a successful
        // add; this registration is undone in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((mReceiver),
                new IntentFilter("update_list_brodacast")
        );
        getTeacherJNUnitTestList();
    }

    //. Add broadcast reaiver to updat teacher list when any data is updated.
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getTeacherJNUnitTestList();
        }
    };

    private void getTeacherJNUnitTestList() {
        // During a pull-to-refresh the current list stays visible under the swipe spinner; any
        // other load switches to the loading child first.
        if (!swipe.isRefreshing()){
            viewAnimator.setDisplayedChild(0);
        }
        // The result arrives in onTeacherJNUnitTestListLoaded or in one of the two failure
        // callbacks, with this fragment as the receiver.
        getAMInstance().getTJNUInstance().getTeacherJeeNeetUnitTestList(SylaNiaApp.getInstance().getTeacherID(), this);
    }

    @Override
    public void onTeacherJNUnitTestListLoaded(GetTeacherJNUnitTestListResponse credential) {
        // A null or empty data list goes to child 2. txtError gets back the text it had when the
        // view was created.
        if (credential.getData()!=null && credential.getData().size()>0){
            adapter = new TeacherJEENEETUnitTestAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        }else {
            txtError.setText(emptyText);
            viewAnimator.setDisplayedChild(2);
        }
        // Stops the spinner whether the list was filled or empty.
        swipe.setRefreshing(false);
    }

    @Override
    public void onTeacherJNUnitTestListLoadFailedWithServerFailure(String message) {
        // The response can arrive after the fragment has been detached, and these views and
        // getString would then be unusable.
        if (isAdded() && getActivity() != null) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onTeacheJNUnitTestListLoadFailedWithDeviceFailure(int message) {
        if (isAdded() && getActivity() != null) {
            viewAnimator.setDisplayedChild(2);
            // Device failures carry a string resource id, not text.
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }


    @Override
    public void OnNavigateToDetails(GetTeacherJNUnitTestListResponse.DataBean bean) {
        // The read-only result screen opens only when results are uploaded and test_status is 2;
        // otherwise the add-result screen opens. Both get the test id as "object" and the subject
        // as "sub_name".
        if (bean.isUpload_result() && bean.getTest_status()==2) {
            startActivity(new Intent(getActivity(), ViewJNUnitTestResultActivity.class).putExtra("object",bean.getJn_test_id()).putExtra("sub_name",bean.getExam_subject()));
            ((MainActivity)getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
        }else {
            startActivity(new Intent(getActivity(), AddJNUnitTestResultActivity.class).putExtra("object",bean.getJn_test_id()).putExtra("sub_name",bean.getExam_subject()));
            ((MainActivity)getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
        }
    }

    @Override
    public void OnEditJNUnitTest(GetTeacherJNUnitTestListResponse.DataBean bean) {
        // Unlike the result screens, the edit screen receives the whole bean under "object", not
        // just the test id.
        startActivity(new Intent(getActivity(), EditJNUnitTestActivity.class).putExtra("object",bean));
        ((MainActivity)getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    @Override
    public void OnDeleteJNUnitTest(final GetTeacherJNUnitTestListResponse.DataBean bean) {
        // Nothing is deleted until the user confirms in this dialog.
        final AlertViewDialog dialog = new AlertViewDialog(getActivity(), R.style.DialogThme);

        dialog.setAlertTxt(getString(R.string.sure_to_delete_test));
        dialog.setPositiveBtnTxt(getString(R.string.no));
        dialog.setPositiveBtnTxt(getString(R.string.yes));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The outer "this" is used because inside the listener "this" is the
                // OnClickListener; the result arrives in onJNUnitTestDeleted.
                getAMInstance().getTJNUInstance().deleteUnitTest(bean.getJn_test_id(), TeacherJNUnitTestFragment.this);
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    @Override
    public void onJNUnitTestDeleted(CommonResponse credential) {
        // Shows the server's message text, then reloads so the deleted test disappears.
        Toast.makeText(getActivity(), credential.getData(), Toast.LENGTH_SHORT).show();

        getTeacherJNUnitTestList();
    }


    @OnClick(R.id.fab_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_add:
                startActivity(new Intent(getActivity(), AddJNUnitTestActivity.class));
                ((MainActivity)getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The swipe layout is already refreshing here, so the reload keeps the list on screen.
        getTeacherJNUnitTestList();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled when the view goes away, so their callbacks do not touch
        // views that are no longer shown.
        getAMInstance().getTJNUInstance().cancelOperations();
        super.onDestroyView();
        // Pairs with the registration in Init so a destroyed view is not reloaded by later
        // broadcasts.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }
}
