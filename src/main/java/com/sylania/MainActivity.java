/*
 * Hosts the signed-in user's main screen: a navigation drawer and one frame that fragments are
 * swapped into. The drawer list and the first fragment depend on whether the app holds a teacher
 * ID, a student ID, or neither, which is treated as admin. Drawer choices, notification intents
 * carrying a "type" extra and the helper methods all go through LoadFragment, which closes the
 * drawer and replaces the frame on the back stack. Fee payment starts in payFee, which stores the
 * chosen fee and amount in fields and opens Razorpay Checkout. onPaymentSuccess then reports the
 * payment to the server, and feePayed broadcasts a list refresh.
 */
package com.sylania;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.admin.admin_report.AdminReportsFragment;
import com.sylania.admin.chat.AdminChatMainFragment;
import com.sylania.admin.dashboard.AdminDashboardFragment;
import com.sylania.admin.fee.AdminFeeFragment;
import com.sylania.admin.gallery.AdminGalleryListFragment;
import com.sylania.admin.notice.AdminNoticeBoardsFragment;
import com.sylania.admin.time_table.AdminTimeTableFragment;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.change_password.ChangePasswordFragment;
import com.sylania.common.dialog.logout.LogoutDialog;
import com.sylania.common.notice.NoticesFragment;
import com.sylania.common.notification.NotificationFragment;
import com.sylania.login.LoginActivity;
import com.sylania.parent.chat.ParentChatFragment;
import com.sylania.parent.get_child.ParentsChildActivity;
import com.sylania.parent.grievance.ParentGrievanceFragment;
import com.sylania.select_school.SelectSchoolActivity;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetHomeModel;
import com.sylania.server.PayFeeWithRazorPayParams;
import com.sylania.server.student.fee_history.fee_list.GetStudentFeeListResponse;
import com.sylania.student.attendance.StudentAttendanceFragment;
import com.sylania.student.bus_stand.StudentBusStandFragment;
import com.sylania.student.dialog.get_pay_fee_dialog.GetPayFeeDialog;
import com.sylania.student.exam.StudentExamFragment;
import com.sylania.student.fee_history.StudentFeesFragment;
import com.sylania.student.gallery.StudentGalleryListFragment;
import com.sylania.student.homework.StudentHomeWorkFragment;
import com.sylania.student.jee_neet.StudentJNUnitTestFragment;
import com.sylania.student.leave.StudentLeaveFragment;
import com.sylania.student.manager.fee_history.callbacks.FeeHistoryCallbacks;
import com.sylania.student.periods.StudentLectureFragment;
import com.sylania.student.profile.StudentProfileFragment;
import com.sylania.student.syllabus.StudentSyllabusFragment;
import com.sylania.student.unit_test.StudentUnitTestFragment;
import com.sylania.teacher.attendance.TeacherAttendanceFragment;
import com.sylania.teacher.chat.TeacherChatFragment;
import com.sylania.teacher.common.NavigationAdapter;
import com.sylania.teacher.event.EventsFragment;
import com.sylania.teacher.exam.TeacherExamFragment;
import com.sylania.teacher.exam.add.AddExamResultActivity;
import com.sylania.teacher.exam.exam_list.TeacherExamListFragment;
import com.sylania.teacher.gallery.TeacherGalleryListFragment;
import com.sylania.teacher.homework.TeacherHomeWorkFragment;
import com.sylania.teacher.jee_neet.TeacherJNUnitTestFragment;
import com.sylania.teacher.leave.TeacherLeaveFragment;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;
import com.sylania.teacher.parent_contact.ParentContactFragment;
import com.sylania.teacher.periods.TeacherLectureFragment;
import com.sylania.teacher.profile.TeacherProfileFragment;
import com.sylania.teacher.salary_history.TeacherSalaryHistoryFragment;
import com.sylania.teacher.syllabus.TeacherSyllabusFragment;
import com.sylania.teacher.unit_test.TeacherUnitTestFragment;
import com.sylania.utils.CenterTitleToolbar;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the Razorpay result listener and two callback interfaces, so the activity itself
 * receives payment outcomes, the server's fee-payment reply and the logout reply.
 */
public class MainActivity extends BaseActivity implements PaymentResultListener, FeeHistoryCallbacks.PayFeeWithRazorPayCallbacks, CommonCallbacks.LogoutCallbacks {

    /**
     * Gives access to the managers behind the logout and fee-payment server calls; it is read only
     * through getAMInstance.
     */
    private AppManager amInstance;
    /**
     * These views are injected by ButterKnife.bind in onCreate, so they are null until that call
     * has run.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Holds the drawer entries; it is filled once in Init from getList.
     */
    private NavigationAdapter adapter;
    /**
     * Returns a newly constructed AppManager on every call, because the assignment after the null
     * check runs unconditionally. Callers then ask it for a sub-manager.
     */
    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        amInstance = new AppManager();
        return amInstance;
    }

    /**
     * Holds the fee row chosen in payFee, so that onPaymentSuccess, which Checkout calls later
     * without that context, can send its fee ID. It stays null until payFee runs, and
     * onPaymentSuccess does nothing while it is null.
     */
    private GetStudentFeeListResponse.DataBean bean;
    /**
     * Holds the whole amount the user typed, already checked against the outstanding balance. It
     * is reused after a successful payment; for example, 1500 here is sent to Checkout as 150000
     * and reported to the server as 1500.
     */
    private int enteredAmount;
    @BindView(R.id.txt_logout)
    TextView txtLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the click listener below and before Init, because both use the bound
        // views.
        ButterKnife.bind(this);
        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutDialog();
            }
        });
        Init();
    }

    /**
     * Wires the toolbar to the drawer, builds the drawer list for the current role, then shows the
     * first fragment. Each of these steps needs the views bound in onCreate.
     */
    private void Init() {

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        toolbar.setNavigationIcon(R.drawable.ic_menu);
        setSupportActionBar(toolbar);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // With nested scrolling off, the list does not hand its scroll events to a
        // nested-scrolling parent.
        recyclerview.setNestedScrollingEnabled(false);
        adapter = new NavigationAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.addItem(getList());
        // Runs last, after the list exists. It also handles any notification intent that launched
        // the activity.
        addHomeFragment();
    }

    /**
     * Builds the drawer entries for one role: a non-zero teacher ID wins, then a non-zero student
     * ID, and otherwise the admin list is used. In each list the single true flag sits on the
     * entry whose fragment addHomeFragment shows first. Other entries depend on BuildConfig.FLAVOR
     * and, for students, on whether the login type equals "Parent" exactly. Every entry's fragment
     * is created here, before the user picks it.
     */
    private List<GetHomeModel> getList() {
        List<GetHomeModel> beans = new ArrayList<>();
        if (SylaNiaApp.getInstance().getTeacherID() != 0) {
            beans.add(new GetHomeModel(getString(R.string.profile), R.drawable.ic_user, true, new TeacherProfileFragment()));
            // Flavor checks ignore case. With FLAVOR as set in BuildConfig, the periods entry is
            // skipped and the JEE/NEET entry further down is added.
            if (!BuildConfig.FLAVOR.equalsIgnoreCase("plazma")) {
                beans.add(new GetHomeModel(getString(R.string.periods), R.drawable.ic_periods, false, new TeacherLectureFragment()));
            }
            beans.add(new GetHomeModel(getString(R.string.attendance), R.drawable.ic_attendance, false, new TeacherAttendanceFragment()));
            beans.add(new GetHomeModel(getString(R.string.homework), R.drawable.ic_homework, false, new TeacherHomeWorkFragment()));
            beans.add(new GetHomeModel(getString(R.string.syllabus), R.drawable.ic_syllabus, false, new TeacherSyllabusFragment()));
            if (!BuildConfig.FLAVOR.equalsIgnoreCase("bluebell")) {
                beans.add(new GetHomeModel(getString(R.string.leave), R.drawable.ic_leave, false, new TeacherLeaveFragment()));
            }
            beans.add(new GetHomeModel(getString(R.string.unit_test), R.drawable.ic_unit_test, false, new TeacherUnitTestFragment()));
            beans.add(new GetHomeModel(getString(R.string.exams), R.drawable.ic_exam, false, new TeacherExamListFragment()));
            beans.add(new GetHomeModel(getString(R.string.upload_exam_result), R.drawable.ic_exam, false, new TeacherExamFragment()));
            if (BuildConfig.FLAVOR.equalsIgnoreCase("plazma")) {
                beans.add(new GetHomeModel(getString(R.string.jee_neet_unit_test), R.drawable.ic_unit_test, false, new TeacherJNUnitTestFragment()));
            }
            beans.add(new GetHomeModel(getString(R.string.events), R.drawable.ic_events, false, new EventsFragment()));
            beans.add(new GetHomeModel(getString(R.string.notices), R.drawable.ic_notice, false, new NoticesFragment()));
            beans.add(new GetHomeModel(getString(R.string.notifications), R.drawable.ic_notifications, false, new NotificationFragment()));
            beans.add(new GetHomeModel(getString(R.string.gallery), R.drawable.ic_photo_album, false, new TeacherGalleryListFragment()));
            beans.add(new GetHomeModel(getString(R.string.discussion), R.drawable.ic_discussion, false, new TeacherChatFragment()));
            beans.add(new GetHomeModel(getString(R.string.salary_history), R.drawable.ic_fees, false, new TeacherSalaryHistoryFragment()));
            beans.add(new GetHomeModel(getString(R.string.parent_contact), R.drawable.ic_contact_parent, false, new ParentContactFragment()));
            beans.add(new GetHomeModel(getString(R.string.change_password), R.drawable.ic_password, false, new ChangePasswordFragment()));
        } else if (SylaNiaApp.getInstance().getStudentID() != 0) {
            if (SylaNiaApp.getInstance().getLoginType().equals("Parent")) {
                // Only parent logins get this entry. It is the one entry with a null fragment, and
                // it is placed before Profile.
                beans.add(new GetHomeModel(getString(R.string.change_child), R.drawable.ic_childs, false, null));
            }
            beans.add(new GetHomeModel(getString(R.string.profile), R.drawable.ic_user, true, new StudentProfileFragment()));
            beans.add(new GetHomeModel(getString(R.string.attendance), R.drawable.ic_attendance, false, new StudentAttendanceFragment()));
            if (!BuildConfig.FLAVOR.equalsIgnoreCase("plazma")) {
                beans.add(new GetHomeModel(getString(R.string.periods), R.drawable.ic_periods, false, new StudentLectureFragment()));
            }
            beans.add(new GetHomeModel(getString(R.string.homework), R.drawable.ic_homework, false, new StudentHomeWorkFragment()));
            beans.add(new GetHomeModel(getString(R.string.syllabus), R.drawable.ic_syllabus, false, new StudentSyllabusFragment()));
            beans.add(new GetHomeModel(getString(R.string.leave), R.drawable.ic_leave, false, new StudentLeaveFragment()));
            beans.add(new GetHomeModel(getString(R.string.unit_test), R.drawable.ic_unit_test, false, new StudentUnitTestFragment()));
            beans.add(new GetHomeModel(getString(R.string.exams), R.drawable.ic_exam, false, new StudentExamFragment()));
            if (BuildConfig.FLAVOR.equalsIgnoreCase("plazma")) {
                beans.add(new GetHomeModel(getString(R.string.jee_neet_unit_test), R.drawable.ic_unit_test, false, new StudentJNUnitTestFragment()));
            }
            beans.add(new GetHomeModel(getString(R.string.events), R.drawable.ic_events, false, new EventsFragment()));
            beans.add(new GetHomeModel(getString(R.string.notices), R.drawable.ic_notice, false, new NoticesFragment()));
            beans.add(new GetHomeModel(getString(R.string.notifications), R.drawable.ic_notifications, false, new NotificationFragment()));
            if (SylaNiaApp.getInstance().getLoginType().equals("Parent")) {
                beans.add(new GetHomeModel(getString(R.string.grievance), R.drawable.ic_complain, false, new ParentGrievanceFragment()));
            }
            // Bus stand is left out for two flavors, one of them the flavor BuildConfig sets, so
            // it does not appear in that build.
            if (!BuildConfig.FLAVOR.equalsIgnoreCase("plazma") && !BuildConfig.FLAVOR.equalsIgnoreCase("kalrav")) {
                beans.add(new GetHomeModel(getString(R.string.bus_stand), R.drawable.ic_bus_24dp, false, new StudentBusStandFragment()));
            }
            beans.add(new GetHomeModel(getString(R.string.gallery), R.drawable.ic_photo_album, false, new StudentGalleryListFragment()));
            if (SylaNiaApp.getInstance().getLoginType().equals("Parent")) {
                beans.add(new GetHomeModel(getString(R.string.discussion), R.drawable.ic_discussion, false, new ParentChatFragment()));
            }
            if (!BuildConfig.FLAVOR.equalsIgnoreCase("plazma")) {
                beans.add(new GetHomeModel(getString(R.string.fees_history), R.drawable.ic_fees, false, new StudentFeesFragment()));
            }
            beans.add(new GetHomeModel(getString(R.string.change_password), R.drawable.ic_password, false, new ChangePasswordFragment()));
        } else {
            beans.add(new GetHomeModel(getString(R.string.dashboard), R.drawable.ic_dashboard, true, new AdminDashboardFragment()));
            beans.add(new GetHomeModel(getString(R.string.report_download), R.drawable.ic_exam, false, new AdminReportsFragment()));
            beans.add(new GetHomeModel(getString(R.string.events), R.drawable.ic_events, false, new EventsFragment()));
            beans.add(new GetHomeModel(getString(R.string.notice_board), R.drawable.ic_notice, false, new AdminNoticeBoardsFragment()));
            beans.add(new GetHomeModel(getString(R.string.time_table), R.drawable.ic_periods, false, new AdminTimeTableFragment()));
            beans.add(new GetHomeModel(getString(R.string.gallery), R.drawable.ic_photo_album, false, new AdminGalleryListFragment()));
            beans.add(new GetHomeModel(getString(R.string.discussion), R.drawable.ic_discussion, false, new AdminChatMainFragment()));
            beans.add(new GetHomeModel(getString(R.string.fees), R.drawable.ic_fees, false, new AdminFeeFragment()));
            beans.add(new GetHomeModel(getString(R.string.change_password), R.drawable.ic_password, false, new ChangePasswordFragment()));
        }
        return beans;
    }

    /**
     * Uses the same ID checks, in the same order, as getList, so the start screen matches the
     * flagged drawer entry. The fragment is added rather than replaced and gets no back stack
     * entry, so it is the base screen.
     */
    private void addHomeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (SylaNiaApp.getInstance().getTeacherID() != 0) {
            ft.add(R.id.frame, new TeacherProfileFragment());
        } else if (SylaNiaApp.getInstance().getStudentID() != 0) {
            ft.add(R.id.frame, new StudentProfileFragment());
        } else {
            ft.add(R.id.frame, new AdminDashboardFragment());
        }
        ft.commit();
        // Passes the launching intent on directly, because the system calls onNewIntent only for
        // intents delivered to an already running activity. A notification type then loads its
        // fragment on top of the home fragment.
        onNewIntent(getIntent());
    }

    /**
     * Replaces whatever is in the frame and records the step on the back stack, so Back returns to
     * the previous fragment. The drawer is closed first so the new screen is visible.
     */
    public void LoadFragment(Fragment fragment) {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's navigation icon, which opens the drawer. The call is
        // still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Reads the back stack count from the framework fragment manager; when the count is 0, the
        // default Back behavior runs.
        int count = getFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Lets hosted fragments set the title. getSupportActionBar returns the toolbar here because
     * Init installed it with setSupportActionBar.
     */
    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Asks for confirmation before logging out; only OK calls the server. This activity is passed
     * to the logout call and, as a LogoutCallbacks implementation, receives the reply in
     * onLoggedOut.
     */
    public void LogoutDialog() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        final LogoutDialog dialog = new LogoutDialog(this, R.style.DialogThme);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getAMInstance().getCMInstance().logout(MainActivity.this);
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

    /**
     * Opens a separate activity instead of a fragment. The drawer is closed first, and the app's
     * enter and leave animations are used.
     */
    public void startAddExamResultActivity() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        startActivity(new Intent(this, AddExamResultActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    /**
     * Uses the same close-then-start pattern as startAddExamResultActivity, here for the child
     * picker.
     */
    public void startSelectChildActivity() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        startActivity(new Intent(this, ParentsChildActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    /////////////////////////      razor pay    ////////////////////////////////

    public void payFee(GetStudentFeeListResponse.DataBean bean) {
        // Keeps the fee row for onPaymentSuccess. The dialog then checks the typed amount against
        // the remaining balance before it starts Checkout.
        this.bean = bean;
        final GetPayFeeDialog dialog = new GetPayFeeDialog(this, R.style.DialogThme);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computes the balance still to pay; for example, a fee of 5000 with 3500 paid
                // gives 1500. Typing 1500 goes ahead, while 1501 shows the too-much toast.
                int remainedAmount = bean.getFees_amount() - bean.getFees_paid_amount();
                // An empty amount shows a prompt instead. Every branch ends by dismissing the
                // dialog, so the user must reopen it to try again.
                if (dialog.getAmount().isEmpty())
                    Toast.makeText(MainActivity.this, getString(R.string.enter_amount_to_pay), Toast.LENGTH_SHORT).show();
                else if (Integer.parseInt(dialog.getAmount()) > remainedAmount) {
                    Toast.makeText(MainActivity.this, getString(R.string.pay_fee_cannot_be_more_then_entered_amt), Toast.LENGTH_SHORT).show();
                } else {
                    // Stored in the field because the success callback arrives later and needs the
                    // same figure.
                    enteredAmount = Integer.parseInt(dialog.getAmount());
                    final Checkout checkout = new Checkout();
                    checkout.setImage(R.mipmap.ic_launcher);
                    // If building the options or opening Checkout throws, a toast is shown and no
                    // payment starts.
                    try {
                        JSONObject options = new JSONObject();
                        options.put("name", "Sample Payments Ltd");
                        options.put("description", bean.getFees_name());
                        options.put("currency", "INR");
                        // amount is sent in paise
                        options.put("amount", enteredAmount * 100);
                        // Checkout reports back through onPaymentSuccess or onPaymentError on this
                        // activity, which implements PaymentResultListener.
                        checkout.open(MainActivity.this, options);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, getString(R.string.failed_to_create_payment_flow), Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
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

    /**
     * The string is the Razorpay payment ID. It is sent as the transaction number together with
     * the stored fee ID, the app's student ID and the entered amount; the server's reply arrives
     * at feePayed.
     */
    @Override
    public void onPaymentSuccess(String s) {
        if (bean != null) {
            PayFeeWithRazorPayParams params = new PayFeeWithRazorPayParams();
            params.setFeeId(bean.getFees_id());
            params.setStudentId(SylaNiaApp.getInstance().getStudentID());
            params.setTxNo(s);
            params.setAmt(enteredAmount);
            getAMInstance().getSFMInstance().payFeeWithRazorPay(params, this);
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Only logs and shows the error text. bean and enteredAmount are left unchanged until the
        // next payFee overwrites them.
        Log.e("onPaymentError", "" + s);
        Toast.makeText(MainActivity.this, "onPaymentError " + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void feePayed(CommonResponse response) {
        // Sends a local broadcast with this action so that any screen registered for it can reload
        // its fee list. The response is not inspected.
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
    }
    /**
     * Maps a notification's "type" extra, matched without regard to case, to a screen. Teacher
     * logins get teacher fragments and any other login type gets student fragments. An unknown
     * type, a missing extra or an intent without extras leaves the current screen unchanged.
     * "Salary" is handled only in the teacher branch, and "Fee" only in the other branch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            String type = intent.getStringExtra("type");
            Log.e("type", "" + type);
            if (type != null) {
                // The branch is chosen by login type, not by the stored IDs that getList checks.
                if (SylaNiaApp.getInstance().getLoginType().equals("Teacher")) {
                    if (type.equalsIgnoreCase("Exam"))
                        LoadFragment(new TeacherExamListFragment());
                    else if (type.equalsIgnoreCase("Leave"))
                        LoadFragment(new TeacherLeaveFragment());
                    else if (type.equalsIgnoreCase("TimeTable"))
                        LoadFragment(new TeacherExamListFragment());
                    else if (type.equalsIgnoreCase("Event"))
                        LoadFragment(new EventsFragment());
                    else if (type.equalsIgnoreCase("UnitTest"))
                        LoadFragment(new TeacherUnitTestFragment());
                    else if (type.equalsIgnoreCase("Salary"))
                        LoadFragment(new TeacherSalaryHistoryFragment());
                    else if (type.equalsIgnoreCase("Notice"))
                        LoadFragment(new NoticesFragment());
                } else {
                    if (type.equalsIgnoreCase("Exam"))
                        LoadFragment(new StudentExamFragment());
                    else if (type.equalsIgnoreCase("Leave"))
                        LoadFragment(new StudentLeaveFragment());
                    else if (type.equalsIgnoreCase("TimeTable"))
                        LoadFragment(new StudentExamFragment());
                    else if (type.equalsIgnoreCase("Event"))
                        LoadFragment(new EventsFragment());
                    else if (type.equalsIgnoreCase("UnitTest"))
                        LoadFragment(new StudentUnitTestFragment());
                    else if (type.equalsIgnoreCase("Fee"))
                        LoadFragment(new StudentFeesFragment());
                    else if (type.equalsIgnoreCase("Notice"))
                        LoadFragment(new NoticesFragment());
                }
            }
        }
    }
    /**
     * Acts only on status 1: it clears the session, opens the school picker for one flavor or the
     * login screen otherwise, and finishes this activity so Back cannot return to it. Any other
     * status leaves the user signed in and shows nothing.
     */
    @Override
    public void onLoggedOut(CommonResponse response) {
        if (response.getStatus() == 1) {
            SylaNiaApp.getInstance().logout();
            if (BuildConfig.FLAVOR.equalsIgnoreCase("kalrav")) {
                startActivity(new Intent(MainActivity.this, SelectSchoolActivity.class));
            } else {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
            finish();
            overridePendingTransition(R.anim.enter, R.anim.leave);
        }
    }

}
