/*
 * Shows a searchable list of teachers for chat that can be refreshed by pulling it down. Init runs
 * from onActivityCreated, after ButterKnife has bound the views. It links the search box to the
 * adapter's filter and requests the teacher list from the chat manager through getParentList, with
 * this fragment as the callback. The load callbacks show ViewAnimator child 1 with the list, or
 * child 2 when the list is empty or the load failed, and they stop the swipe spinner. Tapping a
 * teacher opens ChatActivity, and destroying the view cancels pending chat operations.
 */
package com.sylania.admin.chat.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.admin.chat.teacher.adapter.TeacherListAdapter;
import com.sylania.app.BaseFragment;
import com.sylania.common.chat.ChatActivity;
import com.sylania.common.manager.chat.callbacks.ChatCallbacks;
import com.sylania.server.GetTeacherListResponse;
import com.sylania.teacher.manager.AppManager;

public class AdminTeacherChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChatCallbacks.TeacherListCallbacks, TeacherListAdapter.OnViewClickListener {
    /**
     * Created lazily by getAMInstance, so the list request and the cancellation in onDestroyView
     * both go through this one AppManager.
     */
    private AppManager amInstance;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_error)
    TextView txtError;
    /**
     * Stays null until a non-empty teacher list arrives, and the search watcher skips filtering
     * while it is null.
     */
    TeacherListAdapter adapter;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public AdminTeacherChatFragment() {

    }

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_teacher_chat, container, false);
        // This fills the @BindView fields, and Init depends on it having run because it uses
        // etSearch, swipe and recyclerView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Init();
    }

    private void Init() {
        // Filtering runs after every edit with the whole current text. For example, typing "jo"
        // calls filter("j") and then filter("jo").
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(adapter != null){
                    adapter.filter(s.toString());
                }
            }
        });
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getParentList();
    }

    private void getParentList() {
        // During a pull-to-refresh the current child stays on screen and the swipe spinner shows
        // progress. Otherwise child 0 is shown while the request runs.
        if (!swipe.isRefreshing()) {
            viewAnimator.setDisplayedChild(0);
        }
        getAMInstance().getChatInstance().getTeacherList(this);
    }

    @Override
    public void onTeacherListLoaded(GetTeacherListResponse response) {
        // Each non-empty response gets a new adapter, so a refresh replaces the old list. The
        // current search text is not passed to the new adapter here.
        if (response.getTeachers() != null && response.getTeachers().size() > 0) {
            adapter = new TeacherListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getTeachers());
            viewAnimator.setDisplayedChild(1);
        } else {
            // A null or empty list shows child 2, but txtError is not set on this path.
            viewAnimator.setDisplayedChild(2);
        }
        swipe.setRefreshing(false);
    }

    @Override
    public void onTeacherListLoadFailedWithDeviceError(int message) {
        // A failure callback can arrive after the fragment has been detached. getString needs an
        // attached context, so the check skips the update in that case.
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onTeacherListLoadFailedWithServerError(String message) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        getParentList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending chat requests are cancelled when the fragment's view goes away.
        getAMInstance().getChatInstance().cancelOperations();
    }

    @Override
    public void onNavigateToChat(GetTeacherListResponse.TeachersBean bean) {
        // The extras carry the teacher's user id as "object", the type "T" and the teacher name as
        // the display name. The parent list sends "P" instead.
        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("object", bean.getUser_id()).putExtra("user_type",
                "T").putExtra("user_name", bean.getTeacher_name()));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }


}
