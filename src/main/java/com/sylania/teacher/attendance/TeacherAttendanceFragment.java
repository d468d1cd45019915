/*
 * Shows a teacher's attendance for a chosen day, class and subject on a calendar screen, and opens
 * the add or edit screen for that day. A day chosen on the calendar sets selectedDate, and dialogs
 * fill the standard, class and subject fields in order. In "One Time" mode the subject step is
 * hidden and only standard and class are used. Once every field is filled, getAttendanceList()
 * sends a request through the AppManager chain, and the results return through the
 * TeacherAttendanceCallbacks methods. Those methods fill a two-column list and the four count
 * labels. onStop() clears all selections.
 */
package com.sylania.teacher.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.dialog.class_dialog.ClassDialog;
import com.sylania.common.dialog.class_dialog.OneTimeClassDialog;
import com.sylania.common.dialog.standard.OneTimeStandardDialog;
import com.sylania.common.dialog.standard.StandardDialog;
import com.sylania.common.dialog.subject.SubjectDialog;
import com.sylania.server.GetAttendanceListParams;
import com.sylania.server.GetAttendanceListResponse;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetOneTimeStandardResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.teacher.attendance.adapter.TeacherAttendanceListAdapter;
import com.sylania.teacher.attendance.add.AddAttendanceActivity;
import com.sylania.teacher.attendance.add.AddOneTimeAttendanceActivity;
import com.sylania.teacher.attendance.edit.EditAttendanceActivity;
import com.sylania.teacher.attendance.edit.EditOneTimeAttendanceActivity;
import com.sylania.teacher.dialog.get_remark.GetRemarkDialog;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.attendance.callbacks.TeacherAttendanceCallbacks;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as listener for the calendar's year and day events, receives the attendance-list results,
 * and handles remark taps from the list adapter.
 */
public class TeacherAttendanceFragment extends Fragment implements CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarSelectListener, TeacherAttendanceCallbacks.GetAttendanceList, TeacherAttendanceListAdapter.OnViewClickListener {

    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.ib_calendar)
    ImageView ibCalendar;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_present)
    TextView txtPresent;
    @BindView(R.id.txt_absent)
    TextView txtAbsent;
    @BindView(R.id.txt_leave)
    TextView txtLeave;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Replaced on each successful load and in onStop(), so the list never keeps rows from an
     * earlier query.
     */
    TeacherAttendanceListAdapter adapter;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;

    private AppManager amInstance;

    /**
     * Creates the AppManager lazily on first use, so Init() and every later request share the same
     * instance.
     */
    private AppManager getTAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    /**
     * Track the year and month of the calendar's current position; the year-picker branch in
     * onViewClicked() reads mYear.
     */
    private int mYear;
    private int mMonth;

    /**
     * Selections for the normal mode, filled in the order standard, then class, then subject;
     * picking a higher level clears the levels below it.
     */
    private GetStandardResponse.DataBean.StandardDataBean standardBean;
    private GetClassNSubjectResponse.DataBean.ClassDataBean classBean;
    private GetClassNSubjectResponse.DataBean.SubjectDataBean subjecBean;

    /**
     * Selections for "One Time" mode, which has no subject level; a new standard clears the class.
     */
    private GetStandardResponse.DataBean.StandardDataBean oneTimeStandardBean;
    private GetOneTimeStandardResponse.DataBean.ClassDataBean oneTimeClassBean;

    /**
     * Day of the selected calendar cell as "day-month-year" without zero padding; it is sent as
     * the request date and passed to the add and edit screens.
     */
    private String selectedDate;

    public TeacherAttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes false so the inflated view is not attached to the container; the fragment
        // framework adds it itself.
        View view = inflater.inflate(R.layout.fragment_teacher_attendance, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.attendance));

        // Runs after onCreateView(), so the ButterKnife-bound views are already set when Init()
        // touches them.
        Init();
    }

    private void Init() {

        // The mode string is compared without regard to case; in "One Time" mode the subject row
        // is hidden, which also keeps txt_subject from being tapped.
        if (SylaNiaApp.getInstance().getAttendanceOption().equalsIgnoreCase("One Time")) {
            llSubject.setVisibility(View.GONE);
        }

        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);

        tvYear.setText(String.valueOf(calendarView.getCurYear()));
        // Starts mYear at the calendar's current year, so the year picker opens there before any
        // day is selected.
        mYear = calendarView.getCurYear();
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        // Shows attendance entries two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Starts on child 2, the same child used for empty and error results, until a query is
        // made.
        viewAnimator.setDisplayedChild(2);

        // Registers this fragment for the attendance-list callbacks; without it the results of
        // getAttendanceList() would not reach onAttendanceLoaded() or the failure methods.
        getTAMInstance().getTAMInstance().setGetAttendanceListCallbacks(this);
    }

    /**
     * Handles the calendar header and the three selector labels by view id.
     */
    @OnClick({R.id.fl_current, R.id.tv_month_day, R.id.txt_class, R.id.txt_subject, R.id.txt_standard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_current:
                calendarView.scrollToCurrent();
                break;
            case R.id.tv_month_day:
                // Both branches open the year picker at mYear; when the calendar is expanded, the
                // lunar and year labels are also hidden and the header shows the year alone, until
                // onCalendarSelect() makes them visible again.
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(mYear);
                } else {
                    calendarView.showYearSelectLayout(mYear);
                    tvLunar.setVisibility(View.GONE);
                    tvYear.setVisibility(View.GONE);
                    tvMonthDay.setText(String.valueOf(mYear));
                }
                break;
            case R.id.txt_standard:
                // Opens the standard list for the active mode, because the two modes keep separate
                // standard fields.
                if (SylaNiaApp.getInstance().getAttendanceOption().equalsIgnoreCase("One Time")) {
                    getOneTimeStandardDialog();
                } else {
                    getStandardDialog();
                }
                break;
            case R.id.txt_class:
                if (SylaNiaApp.getInstance().getAttendanceOption().equalsIgnoreCase("One Time")) {
                    // A class list needs a chosen standard, so without one the user only sees a
                    // toast.
                    if (oneTimeStandardBean == null) {
                        Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                    } else {
                        getOneTimeClassDialog();
                    }
                } else {
                    if (standardBean == null) {
                        Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
                    } else {
                        getClassDialog();
                    }
                }
                break;

            case R.id.txt_subject:
                // Checks only classBean; the normal-mode standard is set whenever a class exists,
                // because a class can only be chosen after a standard.
                if (classBean == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                } else {
                    getSubjectDialog();
                }
                break;
        }
    }

    /**
     * Opens the standard chooser with the current standard pre-checked and stores the pick in
     * standardBean when the user presses Select.
     */
    private void getStandardDialog() {
        final StandardDialog dialog = new StandardDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (standardBean != null)
            dialog.setCheckedItem(standardBean.getStd_id());

        dialog.setOnBtnClickListener(new StandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();

                // The result overwrites standardBean even when it is null; labels and the lower
                // levels are reset only when a standard was actually returned.
                standardBean = dialog.getSelectedItem();
                if (standardBean != null) {
                    txtStandard.setText(standardBean.getStd_name());
                    // Resets the class and subject, since they belonged to the previous standard.
                    txtClass.setText(getString(R.string.class_id));
                    txtSubject.setText(getString(R.string.subject));
                    classBean = null;
                    subjecBean = null;
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Works like getStandardDialog() but fills the "One Time" fields; only the class needs
     * resetting because this mode has no subject.
     */
    private void getOneTimeStandardDialog() {
        final OneTimeStandardDialog dialog = new OneTimeStandardDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.standard));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (oneTimeStandardBean != null)
            dialog.setCheckedItem(oneTimeStandardBean.getStd_id());

        dialog.setOnBtnClickListener(new OneTimeStandardDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();

                oneTimeStandardBean = dialog.getSelectedItem();
                if (oneTimeStandardBean != null) {
                    txtStandard.setText(oneTimeStandardBean.getStd_name());
                    txtClass.setText(getString(R.string.class_id));
                    oneTimeClassBean = null;
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the class chooser for the chosen standard's id, with the current class pre-checked; a
     * new class clears the subject.
     */
    private void getClassDialog() {
        final ClassDialog dialog = new ClassDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.class_id));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (classBean != null)
            dialog.setCheckedItem(classBean.getClass_id());
        if (standardBean != null)
            dialog.setStandardId(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new ClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();

                classBean = dialog.getSelectedItem();
                if (classBean != null) {
                    txtClass.setText(classBean.getClass_name());
                    txtSubject.setText(getString(R.string.subject));
                    subjecBean = null;
                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the "One Time" class chooser for the chosen standard; choosing a class ends the
     * selection chain in this mode.
     */
    private void getOneTimeClassDialog() {
        final OneTimeClassDialog dialog = new OneTimeClassDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.class_id));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (oneTimeClassBean != null)
            dialog.setCheckedItem(oneTimeClassBean.getClass_id());
        if (oneTimeStandardBean != null)
            dialog.setStdId(oneTimeStandardBean.getStd_id());
        dialog.setOnBtnClickListener(new OneTimeClassDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();

                oneTimeClassBean = dialog.getSelectedItem();
                if (oneTimeClassBean != null) {
                    txtClass.setText(oneTimeClassBean.getClass_name());

                    // In this mode the class is the last field, so the list loads as soon as it is
                    // chosen, for the day in selectedDate.
                    if (oneTimeStandardBean != null) {
                        getAttendanceList();
                    }

                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the subject chooser for the chosen standard; choosing a subject ends the normal-mode
     * chain.
     */
    private void getSubjectDialog() {
        final SubjectDialog dialog = new SubjectDialog(getActivity());
        dialog.setTitleTxt(getString(R.string.subject));
        dialog.setPositiveBtnTxt(getString(R.string.select));
        dialog.setNegativeBtnTxt(getString(R.string.cancel));
        if (subjecBean != null)
            dialog.setCheckedItem(subjecBean.getSubject_id());
        if (standardBean != null)
            dialog.setStandardId(standardBean.getStd_id());
        dialog.setOnBtnClickListener(new SubjectDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                dialog.dismiss();

                subjecBean = dialog.getSelectedItem();
                if (subjecBean != null) {
                    txtSubject.setText(subjecBean.getSubject_name());

                    // Loads only when standard and class are also set, because getAttendanceList()
                    // would otherwise just show a toast.
                    if (standardBean != null && classBean != null) {
                        getAttendanceList();
                    }

                }
            }

            @Override
            public void onNegativeBtnClick() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Left empty; days outside the calendar's range cause no change.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * Keeps the header showing the year while the user moves through the year picker.
     */
    @Override
    public void onYearChange(int year) {
        tvMonthDay.setText(String.valueOf(year));
    }

    /**
     * Runs when a day is chosen; it updates the header and selectedDate, shows or hides the add
     * button, and reloads the list once all filters for the mode are set.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        // getMonth() runs from 1 to 12; any other value leaves the header text as it was.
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
        // For example, day 5 of month 3 gives "5-3-" followed by the four-digit year; the sdf
        // pattern "d-MM-yyyy" still parses the single-digit month.
        selectedDate = mDay + "-" + mMonth + "-" + mYear;

        try {

            // Formatting today and parsing it back drops the time of day, so cDate is midnight
            // today and the comparisons below work by whole days.
            String currentDate = sdf.format(new Date());
            Date cDate = sdf.parse(currentDate);
            Date sDate = sdf.parse(selectedDate);
            // Future days hide the add button. Today and past days show it, and onViewClicked()
            // then decides between add and edit.
            if (sDate.after(cDate)) {
                fabAdd.setVisibility(View.GONE);
            } else {
                fabAdd.setVisibility(View.VISIBLE);
            }

            if (SylaNiaApp.getInstance().getAttendanceOption().equalsIgnoreCase("One Time")) {

                if (oneTimeStandardBean != null && oneTimeClassBean != null) {

                    // A future day has no attendance to fetch, so the list is replaced by child 2
                    // and no request is sent.
                    if (sDate.after(cDate)) {
                        viewAnimator.setDisplayedChild(2);
                    } else {
                        getAttendanceList();
                    }

                }

            } else {

                if (standardBean != null && classBean != null && subjecBean != null) {

                    if (sDate.after(cDate)) {
                        viewAnimator.setDisplayedChild(2);
                    } else {
                        getAttendanceList();
                    }

                }

            }

        } catch (Exception e) {
            // A parse failure skips the button and list updates and only prints the stack trace.
            e.printStackTrace();
        }

    }

    /**
     * Checks that the mode's filters are set and toasts the first missing one; otherwise it shows
     * child 0 and starts the request, whose result arrives later through the callback methods.
     */
    private void getAttendanceList() {

        if(SylaNiaApp.getInstance().getAttendanceOption().equalsIgnoreCase("One Time")) {
            if (oneTimeStandardBean == null) {
                Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
            } else if (oneTimeClassBean == null) {
                Toast.makeText(getActivity(), getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
            } else {

                // Child 0 stays visible until one of the callbacks switches to child 1 or 2.
                viewAnimator.setDisplayedChild(0);

                GetAttendanceListParams params = new GetAttendanceListParams();
                params.setStdId(oneTimeStandardBean.getStd_id());
                params.setClassId(oneTimeClassBean.getClass_id());
                // This mode has no subject, so the request sends 0 as the subject id.
                params.setSubjectId(0);
                params.setDate(selectedDate);

                // The request goes through the AppManager instance's getTAMInstance() result, the
                // same object that received this fragment as callback target in Init().
                getTAMInstance().getTAMInstance().getAttendanceList(params);
            }
        } else {
            if (standardBean == null) {
                Toast.makeText(getActivity(), getString(R.string.please_select_standard), Toast.LENGTH_SHORT).show();
            } else if (classBean == null) {
                Toast.makeText(getActivity(), getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
            } else if (subjecBean == null) {
                Toast.makeText(getActivity(), getString(R.string.please_select_subject), Toast.LENGTH_SHORT).show();
            } else {

                viewAnimator.setDisplayedChild(0);

                GetAttendanceListParams params = new GetAttendanceListParams();
                params.setStdId(standardBean.getStd_id());
                params.setClassId(classBean.getClass_id());
                params.setSubjectId(subjecBean.getSubject_id());
                params.setDate(selectedDate);

                getTAMInstance().getTAMInstance().getAttendanceList(params);
            }
        }
    }

    /**
     * Fills a new adapter only when rows came back; an empty or null list shows child 2 instead.
     */
    @Override
    public void onAttendanceLoaded(GetAttendanceListResponse response) {
        if (response.getData() != null && response.getData().size() > 0) {
            adapter = new TeacherAttendanceListAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            // The adapter reports remark taps back to onGetRemarkDialog().
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());

            viewAnimator.setDisplayedChild(1);

        } else {
            viewAnimator.setDisplayedChild(2);
        }

        // The four totals come from the response fields, so they are set even when the row list is
        // empty.
        txtPresent.setText(String.valueOf(response.getTotal_present()));
        txtAbsent.setText(String.valueOf(response.getTotal_absent()));
        txtLeave.setText(String.valueOf(response.getTotal_leave()));
        txtTotal.setText(String.valueOf(response.getTotal_student()));
    }

    /**
     * Shows the server's message text in the error view on child 2.
     */
    @Override
    public void onAttendanceLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    /**
     * The argument is a string resource id, so it goes through getString() before display.
     */
    @Override
    public void onAttendanceLoadFailedWithDeviceError(int message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }

    /**
     * Called from the list adapter with a row's remark; shows it in a dialog that closes on OK.
     */
    @Override
    public void onGetRemarkDialog(String remark) {
        final GetRemarkDialog dialog = new GetRemarkDialog(getActivity(), R.style.DialogThme);
        dialog.setRemarkTxt(remark);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Compares selectedDate with today to choose the screen: the same day opens the add screen, an
     * earlier day opens the edit screen, and a later day only shows a toast.
     */
    @OnClick(R.id.fab_add)
    public void onViewClicked() {

        try {

            // Uses the same pattern as the sdf field, so both dates reduce to midnight and
            // equals() compares whole days.
            SimpleDateFormat sdf = new SimpleDateFormat("d-MM-yyyy");
            String currentDate = sdf.format(new Date());
            Date cDate = sdf.parse(currentDate);
            // If no day has been selected yet, selectedDate is null, parse throws, and the catch
            // below leaves the screen as it is.
            Date sDate = sdf.parse(selectedDate);

            if (sDate.equals(cDate)) {

                if (SylaNiaApp.getInstance().getAttendanceOption().equalsIgnoreCase("One Time")) {
                    // The day is passed to the next screen under the "object" extra, together with
                    // the activity's enter and leave animations.
                    startActivity(new Intent(getActivity(), AddOneTimeAttendanceActivity.class).putExtra("object", selectedDate));
                    ((MainActivity)getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
                } else {
                    startActivity(new Intent(getActivity(), AddAttendanceActivity.class).putExtra("object", selectedDate));
                    ((MainActivity)getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
                }

            } else if (sDate.before(cDate)) {

                // Days before today go to the edit screens for the active mode.
                if (SylaNiaApp.getInstance().getAttendanceOption().equalsIgnoreCase("One Time")) {
                    startActivity(new Intent(getActivity(), EditOneTimeAttendanceActivity.class).putExtra("object", selectedDate));
                    ((MainActivity)getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
                } else {
                    startActivity(new Intent(getActivity(), EditAttendanceActivity.class).putExtra("object", selectedDate));
                    ((MainActivity)getActivity()).overridePendingTransition(R.anim.enter, R.anim.leave);
                }

            } else {
                // Only reached for days after today; onCalendarSelect() already hides the button
                // for those days.
                Toast.makeText(getActivity(), getString(R.string.select_diffrent_date), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Field initializers run before any lifecycle method, so onCalendarSelect() can use this
     * formatter even though it is declared below.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("d-MM-yyyy");

    /**
     * Clears the labels, counts, list and all five selection fields whenever the fragment stops,
     * for example after the add or edit screen opens, so the user has to choose again on return;
     * selectedDate and the displayed ViewAnimator child are kept.
     */
    @Override
    public void onStop() {
        super.onStop();

        txtStandard.setText(getString(R.string.standard));
        txtClass.setText(getString(R.string.class_id));
        txtSubject.setText(getString(R.string.subject));
        txtPresent.setText("0");
        txtAbsent.setText("0");
        txtLeave.setText("0");
        txtTotal.setText("0");
        // A fresh empty adapter removes the rows of the previous query from the list.
        adapter = new TeacherAttendanceListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        standardBean = null;
        subjecBean = null;
        classBean = null;
        oneTimeClassBean = null;
        oneTimeStandardBean = null;
    }
}
