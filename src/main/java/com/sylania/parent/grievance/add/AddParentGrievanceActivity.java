/*
 * Collects a grievance title and description from the parent and submits them with the stored user
 * and student ids. The submit button checks both fields, then requestLeave builds the params and
 * passes them to the grievance manager with this activity as the callback. On success the server's
 * data text appears as a toast. A local "update_list_brodacast" broadcast then tells
 * ParentGrievanceFragment to reload, and the screen closes.
 */
package com.sylania.parent.grievance.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.parent.manager.grievance.callbacks.ParentGrievanceCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.parent.grievance.AddGrievanceParams;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.CenterTitleToolbar;

public class AddParentGrievanceActivity extends BaseActivity implements ParentGrievanceCallbacks.AddParentGrievanceCallbacks {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    private AppManager amInstance;

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_parent_grievance);
        ButterKnife.bind(AddParentGrievanceActivity.this);

        Init();
    }

    private void Init() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_grievance));
        // Shows the up arrow; onSupportNavigateUp gives it the same behaviour as the Back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Only a field with no text at all is rejected; text made only of spaces passes
                // and is sent as typed.
                if (etTitle.getText().toString().isEmpty()) {
                    Toast.makeText(AddParentGrievanceActivity.this, getString(R.string.please_enter_title), Toast.LENGTH_SHORT).show();
                } else if (etDesc.getText().toString().isEmpty()) {
                    Toast.makeText(AddParentGrievanceActivity.this, getString(R.string.please_enter_desc), Toast.LENGTH_SHORT).show();
                } else {
                    requestLeave();
                }
                break;
        }
    }

    /**
     * Builds an AddGrievanceParams from the current field text and from the user and student ids
     * that SylaNiaApp holds at submit time, then starts the upload.
     */
    private void requestLeave() {
        AddGrievanceParams params = new AddGrievanceParams();
        params.setTitle(etTitle.getText().toString());
        params.setDescription(etDesc.getText().toString());
        params.setUserId(SylaNiaApp.getInstance().getUserID());
        params.setStudId(SylaNiaApp.getInstance().getStudentID());
        getAMInstance().getPGMInstance().addGrievance(params,AddParentGrievanceActivity.this);
    }

    @Override
    public void onParentGrievanceAdded(CommonResponse credential) {
        // The data field of CommonResponse is used as the success message; the manager passes the
        // same field to showApiError when the status is not 1.
        Toast.makeText(AddParentGrievanceActivity.this, credential.getData(), Toast.LENGTH_SHORT).show();
        // This action string must match the IntentFilter in ParentGrievanceFragment exactly, or
        // the list will not reload.
        Intent intent = new Intent("update_list_brodacast");
        LocalBroadcastManager.getInstance(AddParentGrievanceActivity.this).sendBroadcast(intent);
        finish();
    }
}
