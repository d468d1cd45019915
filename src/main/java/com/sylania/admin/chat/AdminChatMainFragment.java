/*
 * Shows the admin's discussion screen, where a segmented control swaps a child container between a
 * parent chat list and a teacher chat list. onCreateView inflates and binds the layout.
 * onActivityCreated sets the toolbar title and starts listening for selection changes. On a first
 * start only, it calls onCheckedChanged by hand so the initially checked tab appears; after a
 * restore, the child fragment manager brings back the tab it already held. Each change builds a
 * fresh child fragment that replaces the one in the frame.
 */
package com.sylania.admin.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseFragment;
import com.sylania.admin.chat.parent.AdminParentChatFragment;
import com.sylania.admin.chat.teacher.AdminTeacherChatFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Hosts the tabs of discussion: the segmented control shows one child screen at a time.
 */
public class AdminChatMainFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.sgType)
    SegmentedGroup sgType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_chat_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.discussion));
        sgType.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            onCheckedChanged(sgType, sgType.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the parents button shows the teacher tab, including -1 when
        // nothing is checked.
        if (checkedId == R.id.rb_parents) {
            showTab(new AdminParentChatFragment());
        } else {
            showTab(new AdminTeacherChatFragment());
        }
    }

    private void showTab(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.frame_tabs, fragment).commit();
    }
}
