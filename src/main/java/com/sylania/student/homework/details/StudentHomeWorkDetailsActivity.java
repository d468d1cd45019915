/*
 * Shows one homework record passed in the launching intent under the "object" extra, filling
 * subject, title, description and date views, and listing its document path as a single attachment
 * when one is present. A download tap in the attachment adapter calls OnDownloadAttachment, which
 * stores the path and type in fields so they outlive the asynchronous permission request.
 * downloadAttachment hands both to DownloadService. A local broadcast named
 * "update_subject_adapter" redraws the attachment list; the receiver is registered in Init and
 * unregistered in onDestroy.
 */
package com.sylania.student.homework.details;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.common.dialog.attachments.adapter.ViewAttachmentAdapter;
import com.sylania.server.student.GetStudentHomeworkResponse;
import com.sylania.service.DownloadService;
import com.sylania.utils.CenterTitleToolbar;

public class StudentHomeWorkDetailsActivity extends BaseActivity implements ViewAttachmentAdapter.OnViewClickListener {
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.et_title)
    TextView etTitle;
    @BindView(R.id.et_desc)
    TextView etDesc;
    @BindView(R.id.txt_start_date)
    TextView txtStartDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    @BindView(R.id.txt_attachment)
    TextView txtAttachment;
    @BindView(R.id.recyclerView_attachmet)
    RecyclerView recyclerViewAttachmet;

    private ViewAttachmentAdapter adapter;
    /**
     * Set by OnDownloadAttachment and read by downloadAttachment, which can also run later from
     * onRequestPermissionsResult, so the pending download survives the permission dialog.
     */
    private String path, type;

    /**
     * The null check matters because adapter stays null when the homework has no document path,
     * yet the receiver is registered regardless.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_homework_details);
        // Binding must come before Init, which uses the bound toolbar and list.
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.homework_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The action string must match the one the sender broadcasts; the matching unregister is
        // in onDestroy.
        LocalBroadcastManager.getInstance(StudentHomeWorkDetailsActivity.this).registerReceiver(mReceiver,
                new IntentFilter("update_subject_adapter"));

        recyclerViewAttachmet.setNestedScrollingEnabled(false);
        recyclerViewAttachmet.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAttachmet.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // With no extras, or no parcelable under "object", the views keep their layout defaults
        // and no adapter is created.
        if (getIntent().getExtras() != null) {
            GetStudentHomeworkResponse.DataBean object = getIntent().getParcelableExtra("object");
            if (object != null) {
                setValues(object);
            }
        }
    }

    private void setValues(GetStudentHomeworkResponse.DataBean object) {
        txtSubject.setText(object.getSubject_name());
        etTitle.setText(object.getAssignment_title());
        etDesc.setText(object.getAssignment_detail());
        txtStartDate.setText(object.getStart_date());
        txtEndDate.setText(object.getEnd_date());

        // A null or empty path hides the attachment heading and leaves the list without an
        // adapter; otherwise the single path becomes the list's only item.
        if (object.getDocs_path() != null && !object.getDocs_path().isEmpty()) {
            adapter = new ViewAttachmentAdapter(this, "Student");
            recyclerViewAttachmet.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItem(object.getDocs_path());
        } else {
            txtAttachment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the receiver from firing after the activity
        // is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void OnDownloadAttachment(String path, String type) {
        this.path = path;
        this.type = type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadAttachment();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            }
        } else {
            downloadAttachment();
        }
    }

    private void downloadAttachment() {
        // The type becomes the download folder name and the path becomes the link.
        startService(new Intent(this, DownloadService.class)
                .putExtra("folder_name", type)
                .putExtra("download_link", path));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 5 is handled here; the download runs only if both results are granted,
        // and otherwise the user just sees a toast.
        if (requestCode == 5) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                downloadAttachment();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }
}
