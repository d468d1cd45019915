/*
 * Shows a parent the teachers they can chat with, fetched through the chat manager of a lazily
 * created AppManager and filtered as the parent types in the search box. Init runs once the
 * activity is created; it wires the search watcher, pull-to-refresh and layout manager, then
 * requests the list. Results return through the TeacherListCallbacks methods, which switch the
 * ViewAnimator between its loading (0), list (1) and error (2) children. Tapping a teacher opens
 * ChatActivity for that teacher, and pending chat work is cancelled in onStop.
 */
package com.sylania.parent.chat.teacher;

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

public class ParentTeacherChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ChatCallbacks.TeacherListCallbacks, TeacherListAdapter.OnViewClickListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Rebuilt on each successful load and null until the first non-empty list arrives, so the
     * search watcher checks it before filtering.
     */
    TeacherListAdapter adapter;
    private AppManager amInstance;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_teacher_chat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Init();
    }

    private void Init() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit once a list exists. Text typed before a load is not
                // reapplied to the newly built adapter.
                if (adapter != null)
                    adapter.filter(s.toString());
            }
        });
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getTeacherList();
    }

    private void getTeacherList() {
        // During a pull-to-refresh the current content stays visible under the spinner; otherwise
        // child 0 is shown while loading.
        if (!swipe.isRefreshing())
            viewAnimator.setDisplayedChild(0);
        getAMInstance().getChatInstance().getTeacherListForParent(this);
    }

    @Override
    public void onTeacherListLoaded(GetTeacherListResponse data) {
        // A null or empty list shows child 2. In that case txtError keeps whatever text it already
        // had.
        if (data.getTeachers() != null && data.getTeachers().size() > 0) {
            // A new adapter replaces the old one on every load, which drops any filter applied
            // earlier.
            adapter = new TeacherListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(data.getTeachers());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
        swipe.setRefreshing(false);
    }

    @Override
    public void onTeacherListLoadFailedWithDeviceError(int error) {
        // A failure can arrive after the fragment is detached, when getString would throw, so the
        // view is only updated while the fragment is added. Here error is a string resource id.
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(error));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onTeacherListLoadFailedWithServerError(String error) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(error);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        getTeacherList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending chat-manager requests when the fragment stops.
        getAMInstance().getChatInstance().cancelOperations();
    }

    @Override
    public void onNavigateToChat(GetTeacherListResponse.TeachersBean teacher) {
        // Passes the teacher's user id as "object", "T" as the user type and the teacher's name.
        // The host is cast to MainActivity to set the transition, so this fragment must be shown
        // inside MainActivity.
        startActivity(new Intent(getActivity(), ChatActivity.class)
                .putExtra("object", teacher.getUser_id())
                .putExtra("user_type", "T")
                .putExtra("user_name", teacher.getTeacher_name()));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
