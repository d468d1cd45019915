/*
 * Lets a parent choose which of their children the app should act for. On creation it requests the
 * children linked to the stored mobile number and fills a list when they arrive. The done menu
 * action then stores the selected student's id and opens MainActivity with the "type" this screen
 * was given. Results arrive through the
 * GetChildsOfParentCallbacks methods, which switch the ViewAnimator between the list and error
 * panes. The adapter field is only set once a non-empty list loads, so the done action cannot go
 * ahead before then.
 */
package com.sylania.parent.get_child;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.parent.get_child.adapter.ChildOfParentAdapter;
import com.sylania.server.parent.get_parents_child.GetChildsOfParent;
import com.sylania.teacher.manager.AppManager;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;
import com.sylania.utils.CenterTitleToolbar;

public class ParentsChildActivity extends BaseActivity implements CommonCallbacks.GetChildsOfParentCallbacks {

    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    @BindView(R.id.txt_error)
    TextView txtError;

    private AppManager amInstance;

    /**
     * Creates the AppManager on first use and reuses the same instance for the rest of the
     * activity's life.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_child);
        ButterKnife.bind(ParentsChildActivity.this);

        Init();
    }

    private void Init() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.select_student));
        recyclerView.setLayoutManager(new LinearLayoutManager(ParentsChildActivity.this));
        // The request is sent once, here, and nothing retries it, so a failure leaves the error
        // pane showing until the activity is created again.
        getAMInstance().getCMInstance().getChildsOfParent(SylaNiaApp.getInstance().getMobileNo(), ParentsChildActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stays null until a non-empty child list has loaded; onOptionsItemSelected relies on that
     * null to refuse the done action.
     */
    ChildOfParentAdapter adapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.img_done) {
            // Needs both a loaded list and a student selected in the adapter; otherwise a toast
            // asks for a student and the screen stays open.
            if (adapter != null && adapter.getStudent() != null) {
                SylaNiaApp.getInstance().saveStudentID(adapter.getStudent().getStu_id());
                startActivity(new Intent(ParentsChildActivity.this, MainActivity.class).putExtra("type", getIntent().getStringExtra("type")));
                // finish removes this picker from the back stack, so Back from MainActivity does
                // not return here; the transition override comes next so it applies to this
                // switch.
                finish();
                overridePendingTransition(R.anim.enter, R.anim.leave);
            } else
                Toast.makeText(ParentsChildActivity.this, getString(R.string.please_select_student), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onChildsOfParentLoaded(GetChildsOfParent response) {
        // Each check guards the next call, so a missing data object, a missing student list and an
        // empty list all end at child 2.
        if (response.getData() != null && response.getData().getStudent_info() != null && response.getData().getStudent_info().size() > 0) {
            adapter = new ChildOfParentAdapter(ParentsChildActivity.this);
            recyclerView.setAdapter(adapter);
            adapter.addItems(response.getData().getStudent_info());
            viewAnimator.setDisplayedChild(1);
        } else {
            // Child 2 is the error pane; on an empty result txtError is not set, so it keeps
            // whatever text it already had.
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onChildsOfParentLoadFailedWithServerError(String message) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }

    @Override
    public void onChildsOfParentLoadFailedWithDeviceError(int error) {
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(error));
    }
}
