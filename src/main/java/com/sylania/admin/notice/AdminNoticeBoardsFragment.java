/*
 * Shows the admin notice board, where a segmented control swaps a child container among general,
 * teacher and student notice lists. onActivityCreated sets the toolbar title and starts listening
 * for selection changes. On a first start only, it calls onCheckedChanged by hand so the initially
 * checked tab appears; after a restore, the child fragment manager keeps its current tab. Each
 * change builds a new child fragment that replaces the one in the frame.
 */
package com.sylania.admin.notice;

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
import com.sylania.admin.notice.general.AdminGeneralNoticesFragment;
import com.sylania.admin.notice.teacher.AdminTeacherNoticesFragment;
import com.sylania.admin.notice.student.AdminStudentNoticesFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Hosts the tabs of notice board: the segmented control shows one child screen at a time.
 */
public class AdminNoticeBoardsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.sgType)
    SegmentedGroup sgType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_notice_boards, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.notice_board));
        sgType.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            onCheckedChanged(sgType, sgType.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The three-way choice falls through to the student tab for any id other than general or
        // teachers, including -1 when nothing is checked.
        if (checkedId == R.id.rb_general) {
            showTab(new AdminGeneralNoticesFragment());
        } else if (checkedId == R.id.rb_teachers) {
            showTab(new AdminTeacherNoticesFragment());
        } else {
            showTab(new AdminStudentNoticesFragment());
        }
    }

    private void showTab(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.frame_tabs, fragment).commit();
    }
}
