/*
 * Shows the logged-in teacher's profile: once the host activity exists it asks the manager from
 * getPMInstance to load the profile, and the ProfileCallbacks methods fill in the fields or show
 * an error. A segmented control switches an inner ViewAnimator between the personal, experience
 * and documents pages. The documents page lists attachments in a RecyclerView, and a local
 * broadcast refreshes that list. Tapping an attachment stores its path, obtains storage
 * permissions if needed, and then starts DownloadService. Pending loads are cancelled in onStop,
 * and the receiver is removed in onDestroyView.
 */
package com.sylania.teacher.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetProfileResponse;
import com.sylania.service.DownloadService;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.profile.callbacks.ProfileCallbacks;
import com.sylania.teacher.profile.adapter.TeacherDocumentAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Acts both as the profile-load callback and as the click listener for the attachment adapter, so
 * results and clicks come back to this instance.
 */
public class TeacherProfileFragment extends Fragment implements ProfileCallbacks, TeacherDocumentAdapter.OnViewClickListener {

    @BindView(R.id.img_user_image)
    ImageView imgUserImage;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_user_email)
    TextView txtUserEmail;
    @BindView(R.id.txt_first_name)
    TextView txtFirstName;
    @BindView(R.id.txt_last_name)
    TextView txtLastName;
    @BindView(R.id.txt_birth_date)
    TextView txtBirthDate;
    @BindView(R.id.txt_gender)
    TextView txtGender;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txt_mobile_no)
    TextView txtMobileNo;
    @BindView(R.id.txt_bank_no)
    TextView txtBankNo;
    @BindView(R.id.txt_qualification)
    TextView txtQualification;
    @BindView(R.id.txt_material_status)
    TextView txtMaterialStatus;
    @BindView(R.id.txt_blood_group)
    TextView txtBloodGroup;
    @BindView(R.id.txt_hobbies)
    TextView txtHobbies;
    @BindView(R.id.txt_specialization)
    TextView txtSpecialization;
    @BindView(R.id.txt_reference)
    TextView txtReference;
    @BindView(R.id.txt_joining_date)
    TextView txtJoiningDate;
    @BindView(R.id.txt_experience)
    TextView txtExperience;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.parent_viewAnimator)
    ViewAnimator parentViewAnimator;
    @BindView(R.id.progressview)
    View progressview;

    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;
    @BindView(R.id.rb_experience)
    RadioButton rbExperience;
    @BindView(R.id.rb_documets)
    RadioButton rbDocumets;
    @BindView(R.id.sgType)
    SegmentedGroup sgType;

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.recyclerView_attachmet)
    RecyclerView recyclerViewAttachmet;
    @BindView(R.id.docs_viewAnimator)
    ViewAnimator docsViewAnimator;
    /**
     * Stays null until a profile with at least one document arrives, so the receiver and any later
     * code must check it before use.
     */
    TeacherDocumentAdapter teacherDocumentAdapter;
    /**
     * Only redraws the adapter's current items on an "update_subject_adapter" broadcast and reads
     * nothing from the intent; before any documents are shown it does nothing.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (teacherDocumentAdapter != null) {
                teacherDocumentAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Holds the link of the last tapped attachment so that the download can still start after the
     * asynchronous permission result comes back.
     */
    private String path;
    private AppManager amInstance;

    /**
     * Creates the AppManager on first use and reuses it afterwards, so the load in
     * getTeacherProfile and the cancel in onStop go through the same instance.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    public TeacherProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_teacher_profile, container, false);
        // Fills every @BindView field from the inflated layout; the fields are null until this
        // runs, so nothing may touch the views before onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.profile));
        // Runs after the views are bound and the activity is attached, because Init needs
        // getActivity() for the broadcast manager and the layout manager.
        Init();
    }

    private void Init() {
        // The receiver is registered here and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("update_subject_adapter"));

        sgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than the personal and experience buttons selects page 2, so
                // the documents button needs no explicit case.
                if (checkedId == R.id.rb_personal)
                    viewAnimator.setDisplayedChild(0);
                else if (checkedId == R.id.rb_experience)
                    viewAnimator.setDisplayedChild(1);
                else
                    viewAnimator.setDisplayedChild(2);

            }
        });

        // A RecyclerView draws nothing without a layout manager; the adapter is attached later,
        // only when documents arrive.
        recyclerViewAttachmet.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAttachmet.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        getTeacherProfile();
    }

    private void getTeacherProfile() {
        // Passes this fragment as the callback, so the result comes back through onProfileLoaded
        // or one of the two failure methods.
        getAMInstance().getPMInstance().getTeacherProfile(SylaNiaApp.getInstance().getTeacherID(), this);
    }

    @Override
    public void onProfileLoaded(GetProfileResponse getProfileResponse) {
        GetProfileResponse.DataBean dataBean = getProfileResponse.getData();
        // If the response has no data, every field is skipped, but the content page is still shown
        // below with the views left as the layout defines them.
        if (dataBean != null) {
            GetProfileResponse.DataBean.TeacherInfoBean teacherInfoBean = dataBean.getTeacher_info();
            SylaNiaApp.getInstance().loadImage(teacherInfoBean.getEmp_photo(), imgUserImage, progressview);
            // Joins the first, middle and last names with single spaces; for example, "A", "" and
            // "C" give "A  C", with two spaces where the middle name is empty.
            txtUserName.setText(teacherInfoBean.getEmp_first_name().concat(" ").concat(teacherInfoBean.getEmp_middle_name()).concat(" ").concat(teacherInfoBean.getEmp_last_name()));
            txtUserEmail.setText(teacherInfoBean.getEmp_email_id());
            txtFirstName.setText(teacherInfoBean.getEmp_first_name());
            txtLastName.setText(teacherInfoBean.getEmp_last_name());
            txtBirthDate.setText(teacherInfoBean.getEmp_dob());
            txtGender.setText(teacherInfoBean.getEmp_gender());
            txtEmail.setText(teacherInfoBean.getEmp_email_id());
            txtMobileNo.setText(teacherInfoBean.getEmp_mobile_no());
            txtBankNo.setText(teacherInfoBean.getEmp_bankaccount_no());
            txtQualification.setText(teacherInfoBean.getEmp_qualification());
            txtMaterialStatus.setText(teacherInfoBean.getEmp_maritalstatus());
            txtBloodGroup.setText(teacherInfoBean.getEmp_bloodgroup());
            txtJoiningDate.setText(teacherInfoBean.getEmp_joining_date());
            // For example, a year value "5" and a month value "3" produce "5 Years 3 Months ",
            // including the trailing space.
            txtExperience.setText(teacherInfoBean.getEmp_experience_year().concat(" Years ").concat(teacherInfoBean.getEmp_experience_month()).concat(" Months "));

            // Every load builds a new adapter; an empty or missing list shows child 1 of the
            // documents animator instead of the list.
            if (dataBean.getTeacher_docs() != null && dataBean.getTeacher_docs().size() > 0) {
                teacherDocumentAdapter = new TeacherDocumentAdapter(getActivity());
                recyclerViewAttachmet.setAdapter(teacherDocumentAdapter);
                teacherDocumentAdapter.setOnViewClickListener(this);
                teacherDocumentAdapter.addItems(dataBean.getTeacher_docs());
                docsViewAnimator.setDisplayedChild(0);
            } else {
                docsViewAnimator.setDisplayedChild(1);
            }
            // Stores the attendance option from the response in the app singleton, so it is only
            // saved when the data block is present.
            SylaNiaApp.getInstance().saveAttendanceOption(dataBean.getAttendance_option());

        }
        // Child 1 is the content page and child 2 the error page; child 0, which a ViewAnimator
        // shows first, stays visible until one of the callbacks switches it.
        parentViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void onProfileLoadFailedWithServerError(String message) {
        // Skips the update when the fragment is no longer attached, because a late callback would
        // otherwise touch a detached UI.
        if (isAdded()) {
            txtError.setText(message);
            parentViewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onProfileLoadFailedWithDeviceError(int message) {
        if (isAdded()) {
            // Receives a string resource id rather than text, so it is resolved with getString,
            // which also needs the fragment to be attached.
            txtError.setText(getString(message));
            parentViewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any profile request still in flight when the fragment stops, so a result does
        // not arrive for a hidden screen.
        getAMInstance().getPMInstance().cancelOperations();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in Init; without it the receiver would keep this fragment's
        // adapter alive after its views are gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void OnDownloadAttachment(String path) {
        // The path must be stored before any branch, because the permission path reads it only
        // later, in onRequestPermissionsResult.
        this.path = path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The download proceeds unless either storage permission reports denied; otherwise
            // both are requested together.
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED)
                downloadAttachment();
            else {
                // The request code 5 must match the value checked in onRequestPermissionsResult,
                // or the grant is ignored there.
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            }
        } else {
            // Before Android M, storage permissions are granted at install time, so no runtime
            // check is made.
            downloadAttachment();
        }
    }

    private void downloadAttachment() {
        // Checks that the fragment is still attached, since this can run after a permission
        // dialog; the service gets the fixed folder "Teacher" and the stored path.
        if (getActivity() != null)
            getActivity().startService(new Intent(getActivity(), DownloadService.class).putExtra("folder_name", "Teacher").putExtra("download_link", path));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request issued from OnDownloadAttachment is handled; other request
        // codes just reach the superclass.
        if (requestCode == 5) {
            // Both entries must be granted, in the order READ then WRITE that was used in the
            // request; anything else shows a toast asking the user to allow the permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                downloadAttachment();
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }
}
