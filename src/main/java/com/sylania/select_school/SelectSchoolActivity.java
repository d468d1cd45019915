/*
 * Lets the user pick a school from a server-supplied list, then opens the login screen for the
 * chosen school. On creation it reads an optional "type" extra and asks the AppManager's common
 * manager for schools, with itself as the callback. The result is kept in response and fed to
 * SelectSchoolAdapter, whose clicks come back through onNavigate. A ViewAnimator switches between
 * child 0 (the starting child), child 1 for the list, and child 2 for empty or failed loads.
 * Pending work is cancelled in onStop, and the request is repeated in onRestart if no result had
 * arrived.
 */
package com.sylania.select_school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.login.LoginActivity;
import com.sylania.select_school.adapter.SelectSchoolAdapter;
import com.sylania.server.GetSchoolsDetailsResponse;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;

public class SelectSchoolActivity extends BaseActivity implements CommonCallbacks.GetSchoolsCallbacks, SelectSchoolAdapter.OnViewClickListener {

    /**
     * Created on first use, so every call in this activity goes through one AppManager.
     */
    private AppManager amInstance;
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    @BindView(R.id.txt_error)
    TextView txtError;

    SelectSchoolAdapter adapter;

    /**
     * Stays null when the intent has no extras, and is passed on to LoginActivity unchanged.
     */
    private String type;
    /**
     * Remains null until a load succeeds; onRestart uses this to decide whether to refetch, and
     * onNavigate reads its value list.
     */
    private GetSchoolsDetailsResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);

        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            type = bundle.getString("type");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getAMInstance().getCMInstance().getSchools(this);
    }

    @Override
    public void onSchoolsLoaded(GetSchoolsDetailsResponse response) {
        this.response = response;
        // A null or empty name list shows child 2 without setting txtError, so that view keeps
        // whatever text it already has.
        if (response.getSchool_name() != null && response.getSchool_name().size() > 0) {
            adapter = new SelectSchoolAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getSchool_name());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onSchoolsLoadFailedWithServerError(String errorMessage) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(errorMessage);
    }

    @Override
    public void oSchoolsLoadFailedWithDeviceError(int errorID) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(errorID));
    }

    @Override
    public void onNavigate(int position) {
        // The clicked position indexes the value list in step with the name list shown; a position
        // beyond the value list does nothing.
        if (response.getSchoolValue().size() > position) {
            int value = response.getSchoolValue().get(position);
            // The chosen value is stored app-wide and also sent to login as the "object" extra.
            SylaNiaApp.getInstance().setSchoolValue(value);
            startActivity(new Intent(this, LoginActivity.class)
                    .putExtra("object", value).putExtra("type", type));
            // Finishing removes this screen, so going back from login does not return here.
            finish();
            overridePendingTransition(R.anim.enter, R.anim.leave);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        getAMInstance().getCMInstance().cancelOperations();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only when nothing arrived and child 0 is still showing, meaning the load was
        // cut off by onStop; failed loads have moved to child 2 and are not retried.
        if (response == null && viewAnimator.getDisplayedChild() == 0) {
            getAMInstance().getCMInstance().getSchools(this);
        }
    }
}
