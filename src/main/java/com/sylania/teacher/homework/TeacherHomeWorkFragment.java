/*
 * Lets a teacher browse homework by date. Picking a day on the calendar builds a day-month-year
 * string and asks the homework manager for that teacher's list. The results come back through the
 * GetHomeworkList callbacks, which pick a ViewAnimator child (1 for the list, 2 for empty or
 * error). The list adapter reports taps back here to open details, edit, delete or attachments.
 * Deleting goes through a confirm dialog and a DeleteHomework callback that reloads the list, and
 * a local broadcast also triggers a reload.
 */
package com.sylania.teacher.homework;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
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
import com.sylania.app.BaseFragment;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.alert.AlertViewDialog;
import com.sylania.common.dialog.attachments.ViewAttachmentsDialog;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetHomeworkListResponse;
import com.sylania.server.GetTeacherHomeworkParams;
import com.sylania.teacher.homework.adapter.TeacherHomeWorkAdapter;
import com.sylania.teacher.homework.add.AddHomeWorkActivity;
import com.sylania.teacher.homework.details.TeacherHomeWorkDetailsActivity;
import com.sylania.teacher.homework.edit.EditHomeWorkActivity;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.homework.callbacks.TeacherHomeworkCallbacks;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class TeacherHomeWorkFragment extends BaseFragment implements CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarSelectListener, TeacherHomeworkCallbacks.GetHomeworkList,
        TeacherHomeWorkAdapter.OnViewClickListener, TeacherHomeworkCallbacks.DeleteHomework {

    /**
     * Any local broadcast with action "update_list_brodacast" re-runs the list request for the
     * currently selected date. If no date has been selected yet, selectedDate is still null and is
     * sent as is.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getHomeworkList();
        }
    };

    TeacherHomeWorkAdapter adapter;

    // DateSelecter TextView
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;

    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    @BindView(R.id.tv_year)
    TextView tvYear;

    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;

    @BindView(R.id.tv_lunar)
    TextView tvLunar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    /**
     * mYear starts as the calendar's current year and then follows the last selected date; it is
     * the year the year picker opens at. mMonth is set alongside it.
     */
    private int mYear, mMonth;

    private AppManager amInstance;

    // TextView Error Message
    @BindView(R.id.txt_error)
    TextView txtError;

    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;

    // String selectedDate
    private String selectedDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_homework, container, false);
        ButterKnife.bind(TeacherHomeWorkFragment.this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.homework));
        Init();
    }

    /**
     * Lazily creates one AppManager and reuses it, so the callbacks registered in Init and every
     * later request go through the same instance.
     */
    private AppManager getAMInstance() {
        if (this.amInstance == null) {
            this.amInstance = new AppManager();
        }
        return this.amInstance;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    // Registers the list update receiver and sets up the calendar and list
    private void Init() {
        // The receiver and the list callbacks are registered before the calendar listeners, so any
        // select event and its request find the callbacks already in place.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_list_brodacast"));
        this.getAMInstance().getHWMInstance().setGetHomeworkListCallbacks(this);

        // Calendar view to select date
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        tvYear.setText(String.valueOf(calendarView.getCurYear()));
        mYear = calendarView.getCurYear();
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @OnClick({R.id.fl_current, R.id.tv_month_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_current:
                calendarView.scrollToCurrent();
                break;
            case R.id.tv_month_day:
                // When the calendar is collapsed, only the year picker opens. When it is expanded,
                // the lunar and year labels are also hidden and tvMonthDay shows the year, until
                // the next date selection makes the labels visible again.
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(mYear);
                    return;
                }
                calendarView.showYearSelectLayout(mYear);
                tvLunar.setVisibility(View.GONE);
                tvYear.setVisibility(View.GONE);
                tvMonthDay.setText(String.valueOf(mYear));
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
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        // Months 1 to 12 map to English names followed by the year; for example, month 3 gives
        // "March " plus the year. Any other value leaves tvMonthDay unchanged.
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

        // Day, month and year are joined with hyphens and no zero padding, so day 5 of month 3
        // gives "5-3-" followed by the year. This string is the date sent with the request.
        selectedDate = mDay + "-" + mMonth + "-" + mYear;

        // Calling getHomeworkList()
        getHomeworkList();
    }

    // OnClick Add HomeWork
    @OnClick(2131296409)
    public void onViewClicked() {
        // Nothing in this fragment reloads the list when the add screen returns. Reloads come only
        // from the broadcast receiver, a new date selection or a delete.
        startActivity(new Intent(getActivity(), AddHomeWorkActivity.class));
                ((MainActivity) getActivity()).overridePendingTransition(R.anim.enter,R.anim.leave);
    }

    //Getting the list of homeworks, By passing the date
    private void getHomeworkList() {
        // Always switches to child 0 first; the callbacks then pick child 1 or 2 once the manager
        // answers.
        viewAnimator.setDisplayedChild(0);
        // GetTeacherHomeworkParams
        GetTeacherHomeworkParams params = new GetTeacherHomeworkParams();
        params.setTeacherID(SylaNiaApp.getInstance().getTeacherID());
        params.setDate(selectedDate);
        this.getAMInstance().getHWMInstance().getHomeworkList(params);
    }

    // Success Callback Methods of Getting Homeworks
    @Override
    public void onHomeworkLoaded(GetHomeworkListResponse response) {
        // A new adapter per load replaces the old rows rather than appending to them. With no
        // items, the previous adapter stays attached behind child 2 and txtError is not changed.
        if (response.getData() != null && response.getData().size() > 0) {

            // Setting Adapter to the RecyclerView
            adapter = new TeacherHomeWorkAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    // Failed Callback Methods of Getting Homeworks
    @Override
    public void onHomeworkLoadFailedWithServerError(String message) {
        // A failure that arrives after the fragment is detached is dropped. Otherwise the views
        // would be touched, and getString in the device variant would be called, without an
        // attached activity.
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
        }
    }

    // Failed Callback Methods of Getting Homeworks on Device Level
    @Override
    public void onHomeworkLoadFailedWithDeviceError(int message) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
        }
    }

    /**
     * Kept in a field so the path is still available when onRequestPermissionsResult opens the
     * dialog after the permission prompt.
     */
    private String attachmentPath;

    // Overriding OnGetAttachmentDialog Method of OnViewClickListener
    @Override
    public void OnGetAttachmentDialog(String attachmentPath) {
        this.attachmentPath = attachmentPath;
        // Below API 23, permissions are granted at install, so the dialog opens at once. From API
        // 23 on, both storage permissions must not be denied, otherwise a request with code 5 is
        // made.
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_DENIED)
                    && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_DENIED)) {
                this.getAttachmentDialog();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            }
        } else {
            this.getAttachmentDialog();
        }
    }

    private void getAttachmentDialog() {
        // Attachments dialog
        final ViewAttachmentsDialog dialog = new ViewAttachmentsDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.attachments));
        dialog.setType("Teacher");
        dialog.setPositiveBtnTxt(getString(R.string.cancel));
        dialog.setAttachemtnPath(this.attachmentPath);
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
        // Code 5 matches the request in OnGetAttachmentDialog. A result of 0 is
        // PERMISSION_GRANTED, and both entries must be granted before the dialog opens with the
        // stored path.
        if (requestCode == 5) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.permission_granted),
                        Toast.LENGTH_LONG).show();
                getAttachmentDialog();
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void OnNavigateToDetails(GetHomeworkListResponse.DataBean bean) {
        // The full bean is passed under "object", which is the same key the edit screen receives
        // below.
        startActivity(new Intent(getActivity(),TeacherHomeWorkDetailsActivity.class).putExtra("object",bean));
        getActivity().overridePendingTransition(R.anim.enter,R.anim.leave);
    }

    @Override
    public void OnEditHomework(GetHomeworkListResponse.DataBean bean) {
        // Navigation to the EditHomeWorkActivity
        startActivity(new Intent(getActivity(),EditHomeWorkActivity.class).putExtra("object",bean));
        getActivity().overridePendingTransition(R.anim.enter,R.anim.leave);
    }

    @Override
    public void OnDeleteHomework(GetHomeworkListResponse.DataBean bean) {
        // Sure want to Delete  AlertViewDialog
        final AlertViewDialog dialog = new AlertViewDialog(getActivity(),R.style.DialogThme);
        dialog.setAlertTxt(getString(R.string.sure_to_delete));
        dialog.setPositiveBtnTxt(getString(R.string.no));
        dialog.setPositiveBtnTxt(getString(R.string.yes));
        // The OK listener dismisses first, then asks the manager to delete by assignment id, with
        // this fragment as the DeleteHomework callback; cancel only dismisses.
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getAMInstance().getHWMInstance().deleteHomework(bean.getAssignment_id(),TeacherHomeWorkFragment.this);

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

    // Success Callback onHomeworkDeleted Method
    @Override
    public void onHomeworkDeleted(CommonResponse response) {
        // Shows the server text from getData, then reloads the list for the same selectedDate. The
        // deleted item disappears only when that reload answers.
        if (getActivity() != null && isAdded()) {
            Toast.makeText(getActivity(),response.getData(),Toast.LENGTH_SHORT).show();
            getHomeworkList();
        }
    }
}
