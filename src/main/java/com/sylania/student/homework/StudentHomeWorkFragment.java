/*
 * Shows a calendar and loads the student's homework for whichever day is picked. Init registers
 * the fragment as the homework callbacks on the manager and as the calendar's listener. Selecting
 * a day formats the header, builds a day-month-year string and sends the request. The answer comes
 * back through onHomeworkLoaded or one of the two failure callbacks, which switch the ViewAnimator
 * between its children. Tapping a row's attachment goes through a storage permission check before
 * the attachments dialog opens, and tapping a row opens the details screen.
 */
package com.sylania.student.homework;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.attachments.ViewAttachmentsDialog;
import com.sylania.server.student.GetStudentHomeworkResponse;
import com.sylania.server.student.params.GetStudentHomeworkParams;
import com.sylania.student.homework.adapter.StudentHomeWorkAdapter;
import com.sylania.student.homework.details.StudentHomeWorkDetailsActivity;
import com.sylania.student.manager.homework.callbacks.StudentHomeworkCallbacks;
import com.sylania.teacher.manager.AppManager;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class StudentHomeWorkFragment extends Fragment implements CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarSelectListener, StudentHomeworkCallbacks, StudentHomeWorkAdapter.OnViewClickListener {

    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every non-empty response, so it is null until the first list
     * arrives and never carries rows from an earlier date.
     */
    StudentHomeWorkAdapter adapter;

    private AppManager amInstance;
    /**
     * Creates the AppManager on first use and keeps it, so every request from this fragment goes
     * through the same manager, which holds the callbacks registered on it.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    private int mYear;
    private int mMonth;
    private String selectedDate;
    /**
     * Kept in a field because the permission request is answered later in
     * onRequestPermissionsResult, which then opens the dialog with this path.
     */
    private String attachmentPath;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_homework, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.homework));
        // Runs here, after onCreateView has bound the views, because it uses calendarView and the
        // text views.
        Init();
    }

    private void Init() {
        // Registered before any request is sent, so the results of getHomeworkList reach this
        // fragment.
        getAMInstance().getSHMInstance().setGetStudentHomeworkCallbacks(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        tvYear.setText(String.valueOf(calendarView.getCurYear()));
        // mYear starts at the current year, so the year picker opens on it before any day is
        // selected.
        mYear = calendarView.getCurYear();
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @OnClick({R.id.tv_month_day, R.id.fl_current})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With the calendar layout collapsed, only the year picker is shown. With it expanded,
            // the lunar and year labels are also hidden and the header shows the year alone, until
            // onCalendarSelect makes the labels visible again.
            case R.id.tv_month_day:
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(mYear);
                    return;
                }
                calendarView.showYearSelectLayout(mYear);
                tvLunar.setVisibility(View.GONE);
                tvYear.setVisibility(View.GONE);
                tvMonthDay.setText(String.valueOf(mYear));
                break;
            case R.id.fl_current:
                calendarView.scrollToCurrent();
                break;
        }
    }

    @Override
    public void onYearChange(int year) {
        tvMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Restores the labels hidden when the year picker was opened.
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        // A month outside 1 to 12 leaves the header text unchanged.
        if (calendar.getMonth() == 1) {
            tvMonthDay.setText("January " + calendar.getYear());
        } else if (calendar.getMonth() == 2) {
            tvMonthDay.setText("February " + calendar.getYear());
        } else if (calendar.getMonth() == 3) {
            tvMonthDay.setText("March " + calendar.getYear());
        } else if (calendar.getMonth() == 4) {
            tvMonthDay.setText("April " + calendar.getYear());
        } else if (calendar.getMonth() == 5) {
            tvMonthDay.setText("May " + calendar.getYear());
        } else if (calendar.getMonth() == 6) {
            tvMonthDay.setText("June " + calendar.getYear());
        } else if (calendar.getMonth() == 7) {
            tvMonthDay.setText("July " + calendar.getYear());
        } else if (calendar.getMonth() == 8) {
            tvMonthDay.setText("August " + calendar.getYear());
        } else if (calendar.getMonth() == 9) {
            tvMonthDay.setText("September " + calendar.getYear());
        } else if (calendar.getMonth() == 10) {
            tvMonthDay.setText("October " + calendar.getYear());
        } else if (calendar.getMonth() == 11) {
            tvMonthDay.setText("November " + calendar.getYear());
        } else if (calendar.getMonth() == 12) {
            tvMonthDay.setText("December " + calendar.getYear());
        }
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        int mDay = calendar.getDay();

        // Day and month are not zero-padded, so day 5 of month 3 gives "5-3-" followed by the
        // year.
        selectedDate = mDay + "-" + mMonth + "-" + mYear;
        getHomeworkList();
    }

    private void getHomeworkList() {
        // Child 0 is shown once the request is sent; the callbacks later switch to child 1 for a
        // list, or to child 2 for an empty result or an error.
        viewAnimator.setDisplayedChild(0);
        GetStudentHomeworkParams params = new GetStudentHomeworkParams();
        params.setStudentId(SylaNiaApp.getInstance().getStudentID());
        params.setDate(selectedDate);
        getAMInstance().getSHMInstance().getStudentHomeworkList(params);
    }

    @Override
    public void onHomeworkLoaded(GetStudentHomeworkResponse credential) {
        // A null or empty list counts as no homework and shows child 2 with whatever text txtError
        // already holds.
        if (credential.getData() != null && credential.getData().size() > 0) {
            adapter = new StudentHomeWorkAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(credential.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            txtError.setText(getString(R.string.nothing_here));
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onHomeworkLoadFailedWithServerError(String message) {
        // The result can arrive after the fragment is detached; this check skips the UI work then,
        // and getString would fail on a detached fragment.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
        }
    }

    @Override
    public void onHomeworkLoadFailedWithDeviceError(int message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
        }
    }

    @Override
    public void OnGetAttachmentDialog(String attachmentPath) {
        this.attachmentPath = attachmentPath;
        // Runtime permissions exist only from API 23, so on older versions the dialog opens
        // directly. If either read or write storage is denied, both are requested, with 5 as the
        // code that onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            } else {
                getAttachmentDialog();
            }
        } else {
            getAttachmentDialog();
        }
    }

    public void getAttachmentDialog() {
        final ViewAttachmentsDialog dialog = new ViewAttachmentsDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.attachments));
        dialog.setType("Student");
        dialog.setPositiveBtnTxt(getString(R.string.cancel));
        dialog.setAttachemtnPath(attachmentPath);
        // Both buttons only dismiss the dialog.
        dialog.setOnBtnClickListener(new ViewAttachmentsDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            // The dialog opens only when both read and write were granted; otherwise a toast asks
            // for permission and nothing else happens.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                getAttachmentDialog();
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void OnNavigateToDetails(GetStudentHomeworkResponse.DataBean bean) {
        // The tapped entry travels to the details screen under the "object" extra, and the enter
        // and leave animations replace the default transition.
        startActivity(new Intent(getActivity(), StudentHomeWorkDetailsActivity.class)
                .putExtra("object", bean));
        getActivity().overridePendingTransition(R.anim.enter, R.anim.leave);
    }
}
