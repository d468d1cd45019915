/*
 * Shows the admin chat list and opens ChatActivity when its adapter reports a click. onCreateView
 * inflates and binds the views. onActivityCreated then calls Init, which sets a vertical layout, a
 * new AdminListAdapter with this fragment as its click listener, and shows child 1 of the
 * ViewAnimator. A swipe refresh simply reruns Init and then stops the spinner.
 */
package com.sylania.common.chat.admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseFragment;
import com.sylania.common.chat.ChatActivity;
import com.sylania.common.chat.admin.adapter.AdminListAdapter;
import com.sylania.teacher.manager.AppManager;

public class AdminChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdminListAdapter.OnViewClickListener {

    @BindView(R.id.swipe) SwipeRefreshLayout swipe;
    @BindView(R.id.txt_error) TextView txtError;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.viewAnimator) ViewAnimator viewAnimator;

    AdminListAdapter adapter;

    private AppManager amInstance;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        amInstance = new AppManager();
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_common_chat, container, false);
        // Binding must happen here, because Init later reads swipe, recyclerView and viewAnimator.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Init runs here rather than in onCreateView because it needs both the bound views and an
        // attached activity for the layout manager and adapter.
        this.Init();
    }

    private void Init() {
        swipe.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AdminListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnViewClickListener(this);
        // Child 1 is chosen at once; nothing in this fragment switches the animator to another
        // child.
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void onRefresh() {
        // A refresh replaces the adapter with a fresh one instead of reloading the old one. The
        // spinner is cleared immediately because no asynchronous work is awaited.
        Init();
        swipe.setRefreshing(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNavigateToChat() {
        // The extras tell ChatActivity whom to chat with: object 1, user_type A and user_name
        // Admin.
        startActivity(new Intent(getActivity(), ChatActivity.class)
                .putExtra("object", 1)
                .putExtra("user_type", "A")
                .putExtra("user_name", "Admin"));
        ((MainActivity) getActivity()).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
