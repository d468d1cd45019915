/*
 * Loads the signed-in student's profile and fills three tabs, personal, guardian and documents,
 * that a segmented control switches between. The profile manager reports back through the
 * ProfileCallbacks methods. parentViewAnimator shows child 1 once a response arrives and child 2
 * with a message on failure. Document rows report download clicks back here; each click is checked
 * for storage permission before DownloadService is started. A local broadcast re-renders the
 * document rows. The receiver is registered in Init and unregistered in onDestroyView, which also
 * cancels pending profile requests.
 */
package com.sylania.student.profile;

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
import com.sylania.server.student.GetStudentProfileResponse;
import com.sylania.service.DownloadService;
import com.sylania.student.manager.profile.callbacks.ProfileCallbacks;
import com.sylania.student.profile.adapter.StudentDocumentAdapter;
import com.sylania.teacher.manager.AppManager;

import info.hoang8f.android.segmented.SegmentedGroup;

public class StudentProfileFragment extends Fragment implements ProfileCallbacks, StudentDocumentAdapter.OnViewClickListener {
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;
    @BindView(R.id.rb_guardian)
    RadioButton rbGuardian;
    @BindView(R.id.rb_documets)
    RadioButton rbDocumets;
    @BindView(R.id.sgType)
    SegmentedGroup sgType;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_user_std_class)
    TextView txtUserStdClass;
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
    @BindView(R.id.txt_enroll_no)
    TextView txtEnrollNo;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_religion)
    TextView txtReligion;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_blood_group)
    TextView txtBloodGroup;
    @BindView(R.id.txt_guardian_name)
    TextView txGuardianName;
    @BindView(R.id.txt_guardian_contact)
    TextView txtGuardianContact;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.parent_viewAnimator)
    ViewAnimator parentViewAnimator;
    @BindView(R.id.img_user_image)
    ImageView imgUserImage;
    @BindView(R.id.progressview)
    View progressview;
    @BindView(R.id.recyclerView_attachmet)
    RecyclerView recyclerViewAttachmet;
    @BindView(R.id.docs_viewAnimator)
    ViewAnimator docsViewAnimator;
    StudentDocumentAdapter studentDocumentAdapter;

    /**
     * Redraws the document rows on the "update_subject_adapter" broadcast; the null check covers
     * broadcasts that come before any profile with documents has loaded.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (studentDocumentAdapter != null)
                studentDocumentAdapter.notifyDataSetChanged();
        }
    };

    private AppManager amInstance;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.profile));
        Init();
    }

    private void Init() {
        // Registered each time Init runs; onDestroyView removes it so the receiver does not
        // outlive the view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((mReceiver), new IntentFilter("update_subject_adapter"));
        sgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Personal maps to child 0 and guardian to child 1; any other checked id, which
                // includes documents, shows child 2.
                if (checkedId == R.id.rb_personal) {
                    viewAnimator.setDisplayedChild(0);
                } else if (checkedId == R.id.rb_guardian) {
                    viewAnimator.setDisplayedChild(1);
                } else {
                    viewAnimator.setDisplayedChild(2);
                }
            }
        });
        recyclerViewAttachmet.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAttachmet.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        getTeacherProfile();
    }

    private void getTeacherProfile() {
        // Requests the profile for the stored student id and passes this fragment as the
        // callbacks.
        getAMInstance().getSPMInstance().getStudentProfile(SylaNiaApp.getInstance().getStudentID(), this);
    }

    @Override
    public void onProfileLoaded(GetStudentProfileResponse getStudentProfileResponse) {
        GetStudentProfileResponse.DataBean dataBeanList = getStudentProfileResponse.getData();
        // With no data, no field is filled, yet child 1 is still shown below with the layout's
        // default text.
        if (dataBeanList != null) {
            GetStudentProfileResponse.DataBean.StudentInfoBean studentInfoBean = dataBeanList.getStudent_info();
            SylaNiaApp.getInstance().loadImage(studentInfoBean.getStu_photo(), imgUserImage, progressview);
            // First, middle and last names are joined with single spaces, so an empty middle name
            // leaves two spaces between first and last.
            txtUserName.setText(studentInfoBean.getStu_fname().concat(" ").concat(studentInfoBean.getStu_mname()).concat(" ").concat(studentInfoBean.getStu_lname()));
            // Shows the standard name followed by the class name in parentheses.
            txtUserStdClass.setText(studentInfoBean.getStd_name() + "(" + studentInfoBean.getClass_name() + ")");
            txtFirstName.setText(studentInfoBean.getStu_fname());
            txtLastName.setText(studentInfoBean.getStu_lname());
            txtBirthDate.setText(studentInfoBean.getStu_dob());
            txtGender.setText(studentInfoBean.getStu_gender());
            txtEmail.setText(studentInfoBean.getStu_email_id());
            txtEnrollNo.setText(studentInfoBean.getStu_enrollment_no());
            txtAddress.setText(studentInfoBean.getStu_address());
            txtReligion.setText(studentInfoBean.getStu_religion());
            // The class id is turned into a String because setText with an int would look it up as
            // a string resource id.
            txtClass.setText(String.valueOf(studentInfoBean.getClass_id()));
            txtBloodGroup.setText(studentInfoBean.getStu_bloodgroup());
            // Without guardian info, the guardian fields keep their layout text.
            if (dataBeanList.getStu_gaurdian_info() != null) {
                txGuardianName.setText(dataBeanList.getStu_gaurdian_info().getGaurdian_name());
                txtGuardianContact.setText(dataBeanList.getStu_gaurdian_info().getContact_no1());
            }
            // docsViewAnimator shows child 0 for the list and child 1 when there are no documents.
            if (dataBeanList.getStu_docs() != null && dataBeanList.getStu_docs().size() > 0) {
                studentDocumentAdapter = new StudentDocumentAdapter(getActivity());
                recyclerViewAttachmet.setAdapter(studentDocumentAdapter);
                // The click listener is set before the items are added, so every row can report
                // downloads.
                studentDocumentAdapter.setOnViewClickListener(this);
                studentDocumentAdapter.addItems(dataBeanList.getStu_docs());
                docsViewAnimator.setDisplayedChild(0);
            } else {
                docsViewAnimator.setDisplayedChild(1);
            }
        }
        parentViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void onProfileLoadFailedWithServerError(String message) {
        // Failures reported after the fragment is detached are dropped, since getString and the
        // views need an attached fragment.
        if (getActivity() != null && isAdded()) {
            txtError.setText(message);
            parentViewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onProfileLoadFailedWithDeviceError(int messageId) {
        if (getActivity() != null && isAdded()) {
            txtError.setText(getString(messageId));
            parentViewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending profile requests are cancelled when the view goes away.
        getAMInstance().getSPMInstance().cancelOperations();
        // Pairs with the registration in Init.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    /**
     * Holds the link across the permission dialog, so downloadAttachment can use it after
     * onRequestPermissionsResult.
     */
    private String path;

    @Override
    public void OnDownloadAttachment(String downloadlink) {
        path = downloadlink;
        // Storage permissions have to be granted at runtime from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Downloads at once only when neither storage permission is denied; otherwise both are
            // requested together with request code 5.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED){
                downloadAttachment();
            }else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE ,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            }
        }else {
            // Below API 23, storage permissions are granted at install, so no check is made.
            downloadAttachment();
        }
    }

    private void downloadAttachment() {
        // Passes the folder name "Student" and the stored link to DownloadService as extras.
        if (getActivity() != null)
            getActivity().startService(new Intent(getActivity(), DownloadService.class).putExtra("folder_name", "Student").putExtra("download_link", path));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code 5 used in OnDownloadAttachment.
        if (requestCode == 5) {
            // Results follow the order of the request, so index 0 is read access and index 1 is
            // write access; both must be granted. A dismissed dialog gives an empty array and
            // shows the please-allow toast.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(getActivity(),getString(R.string.permission_granted),Toast.LENGTH_LONG).show();
                downloadAttachment();
            }
            else
                Toast.makeText(getActivity(),getString(R.string.please_allow_permission),Toast.LENGTH_LONG).show();


        }
    }
}
