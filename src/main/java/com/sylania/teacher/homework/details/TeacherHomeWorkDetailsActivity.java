/*
 * Fills a read-only homework screen from the parcelable extra and, when the homework has a docs
 * path, shows that path as a one-row attachment list. A click in that list arrives in
 * OnDownloadAttachment, which stores the path and type in fields so the download can still run
 * after the storage permission prompt is answered in onRequestPermissionsResult.
 * downloadAttachment hands both values to DownloadService. mReceiver is registered on the local
 * broadcast manager in Init and removed in onDestroy, and it redraws the list whenever that
 * broadcast arrives.
 */
package com.sylania.teacher.homework.details;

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
import com.sylania.server.GetHomeworkListResponse;
import com.sylania.service.DownloadService;
import com.sylania.utils.CenterTitleToolbar;

/**
 * Read-only screen for one homework the teacher gave, passed as the GetHomeworkListResponse.DataBean
 * "object" extra. Its attachment is downloaded through DownloadService into the "Teacher" folder.
 */
public class TeacherHomeWorkDetailsActivity extends BaseActivity implements ViewAttachmentAdapter.OnViewClickListener {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_standard)
    TextView txtStandard;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.txt_start_date)
    TextView txtStartDate;
    @BindView(R.id.txt_end_date)
    TextView txtEndDate;
    @BindView(R.id.txt_attachment)
    TextView txtAttachment;
    @BindView(R.id.recyclerView_attachmet)
    RecyclerView recyclerViewAttachmet;

    /**
     * Null until setValues finds a docs path, which is why the receiver checks it before
     * redrawing: a broadcast can arrive on a screen with no attachment list.
     */
    private ViewAttachmentAdapter adapter;
    /**
     * Kept from the last OnDownloadAttachment call so downloadAttachment can reuse them once the
     * permission prompt is answered; both are null before the first click.
     */
    private String path, type;

    /**
     * Redraws the attachment row when DownloadService reports a finished download, so it turns
     * from "Download" into "View".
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
        setContentView(R.layout.activity_teacher_home_work_details);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.homework_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A receiver registered here must be unregistered in onDestroy, otherwise the broadcast
        // manager keeps a reference to the destroyed activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter("update_subject_adapter"));

        recyclerViewAttachmet.setNestedScrollingEnabled(false);
        recyclerViewAttachmet.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAttachmet.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Without the extra every field keeps its layout default.
        if (getIntent().getExtras() != null) {
            GetHomeworkListResponse.DataBean object = getIntent().getParcelableExtra("object");
            if (object != null) {
                setValues(object);
            }
        }
    }

    private void setValues(GetHomeworkListResponse.DataBean object) {
        txtStandard.setText(object.getStd_name());
        txtClass.setText(object.getClass_name());
        txtSubject.setText(object.getSubject_name());
        txtTitle.setText(object.getAssignment_title());
        txtDesc.setText(object.getAssignment_detail());
        txtStartDate.setText(object.getStart_date());
        txtEndDate.setText(object.getEnd_date());

        // The attachment list is built only for a non-empty docs path; otherwise its heading is
        // hidden.
        if (object.getDocs_path() != null && !object.getDocs_path().isEmpty()) {
            // One adapter with one item, because the homework carries a single docs path.
            adapter = new ViewAttachmentAdapter(this, "Teacher");
            recyclerViewAttachmet.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItem(object.getDocs_path());
        } else {
            txtAttachment.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed closes this screen, so the toolbar's up arrow acts like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void OnDownloadAttachment(String path, String type) {
        this.path = path;
        this.type = type;
        // Below Android 6.0 storage permissions are granted at install time, so the download
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both read and write storage must be held. If either is missing, both are asked for
            // together.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                downloadAttachment();
            } else {
                // Request code 5 matches the check in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            }
        } else {
            downloadAttachment();
        }
    }

    private void downloadAttachment() {
        // The type is the download folder and the path the link DownloadService fetches.
        startService(new Intent(this, DownloadService.class)
                .putExtra("folder_name", type)
                .putExtra("download_link", path));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            // Two permissions were requested, so both results must be present and granted. A
            // cancelled prompt gives an empty array and ends in the toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_LONG).show();
                // Uses the path and type saved in the fields before the prompt.
                downloadAttachment();
            } else {
                Toast.makeText(this, getString(R.string.please_allow_permission), Toast.LENGTH_LONG).show();
            }
        }
    }
}
