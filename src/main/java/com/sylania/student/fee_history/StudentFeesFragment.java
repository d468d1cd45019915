/*
 * Shows one of two child screens in the frame_tabs container, chosen by the checked segment of
 * sgType. onCreateView inflates and binds the views. onActivityCreated then sets the toolbar title
 * and registers this class as the segment listener. On a fresh start it also calls
 * onCheckedChanged itself, so the segment checked in the layout gets its screen. After that, every
 * segment change swaps the child through the child fragment manager.
 */
package com.sylania.student.fee_history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseFragment;
import com.sylania.student.fee_history.fragment.fees_to_pay.StudentFeeListFragment;
import com.sylania.student.fee_history.fragment.fees_history.StudentFeeHistoryFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Hosts the tabs of fees history: the segmented control shows one child screen at a time.
 */
public class StudentFeesFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rb_fees_to_paid)
    RadioButton rbFeesToPaid;
    @BindView(R.id.rb_fees_history)
    RadioButton rbFeesHistory;
    @BindView(R.id.sgType)
    SegmentedGroup sgType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_fees, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.fees_history));
        sgType.setOnCheckedChangeListener(this);
        // After a state restore the child fragment manager brings back the child it was showing,
        // so the first tab is added only when there is no saved state. Calling it anyway would
        // replace the restored child with a new instance.
        if (savedInstanceState == null) {
            onCheckedChanged(sgType, sgType.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id shows the history tab, including -1, which getCheckedRadioButtonId
        // returns when no segment is checked.
        if (checkedId == R.id.rb_fees_to_paid) {
            showTab(new StudentFeeListFragment());
        } else {
            showTab(new StudentFeeHistoryFragment());
        }
    }

    private void showTab(Fragment fragment) {
        // replace removes whatever child is in frame_tabs first, so only one tab fragment is
        // attached at a time. Each switch builds a fresh fragment, so a tab does not keep state
        // across switches.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_tabs, fragment).commit();
    }
}
