/*
 * Shows a teacher the parents they can chat with, as a list that can be searched and pulled to
 * refresh. getParentList starts a load through the chat manager, and the result comes back through
 * the ParentListCallbacks methods, which switch the ViewAnimator. Child 0 is shown while loading,
 * child 1 holds the list, and child 2 shows the empty or error text. onStop cancels pending
 * requests and notes whether a load was cut short, so that onStart can reload. Clicking a parent
 * opens ChatActivity for that user.
 */
package com.sylania.teacher.chat.parent;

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
import com.sylania.admin.chat.parent.adapter.ParentListAdapter;
import com.sylania.app.BaseFragment;
import com.sylania.common.chat.ChatActivity;
import com.sylania.common.manager.chat.callbacks.ChatCallbacks;
import com.sylania.server.GetParentListResponse;
import com.sylania.teacher.manager.AppManager;

public class TeacherParentChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChatCallbacks.ParentListCallbacks, ParentListAdapter.OnViewClickListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.et_search)
    EditText etSearch;

    private AppManager amInstance;

    /**
     * True only when onStop cancelled a load that was still running. getParentList sets it back to
     * false each time it starts a load.
     */
    private boolean cancelledOnStop;

    /**
     * Every call returns the same AppManager, so the instance that loads the list is the one
     * onStop cancels through.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    /**
     * Null until the first non-empty response arrives. The search watcher checks for null, so text
     * typed before then filters nothing.
     */
    ParentListAdapter adapter;

    public TeacherParentChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_parent_chat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Init runs here, after onCreateView, because it needs the views that ButterKnife bound
        // there.
        Init();
    }

    private void Init() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter is filtered with the full text of the box after every edit. Clearing
                // the box passes an empty string.
                if (adapter != null) {
                    adapter.filter(editable.toString());
                }
            }
        });
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getParentList();
    }

    private void getParentList() {
        cancelledOnStop = false;
        // During a pull-to-refresh the current list stays visible under the swipe spinner.
        // Otherwise the loading child 0 is shown.
        if (!swipe.isRefreshing())
            viewAnimator.setDisplayedChild(0);
        getAMInstance().getChatInstance().getParentList(this);
    }

    @Override
    public void onParentListLoaded(GetParentListResponse response) {
        // Each non-empty response replaces the adapter with a new one, so a refresh drops the old
        // rows instead of adding to them.
        if (response.getParents() != null && response.getParents().size() > 0) {
            adapter = new ParentListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getParents());
            viewAnimator.setDisplayedChild(1);
        } else {
            // An empty result shows child 2 without setting txtError, so it keeps whatever text it
            // last held.
            viewAnimator.setDisplayedChild(2);
        }
        swipe.setRefreshing(false);
    }

    @Override
    public void onParentListLoadFailedWithDeviceError(int message) {
        // The fragment may already be detached when the failure arrives, and getString needs an
        // attached fragment, so the callback is ignored then.
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onParentListLoadFailedWithServerError(String message) {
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
    public void onStop() {
        super.onStop();
        // Stops pending chat requests so callbacks do not arrive after the fragment leaves the
        // screen; a list load cut short here starts again in onStart.
        cancelledOnStop = viewAnimator.getDisplayedChild() == 0 || swipe.isRefreshing();
        getAMInstance().getChatInstance().cancelOperations();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start this is still false because Init's load just reset it, so the list is
        // not requested twice.
        if (cancelledOnStop) {
            getParentList();
        }
    }

    @Override
    public void onNavigateToChat(GetParentListResponse.ParentsBean bean) {
        // ChatActivity receives the parent's user_id as "object", the user type "P" and the
        // guardian name. The cast below requires the host activity to be MainActivity.
        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("object", bean.getUser_id()).putExtra("user_type", "P").putExtra("user_name", bean.getGaurdian_name()));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
