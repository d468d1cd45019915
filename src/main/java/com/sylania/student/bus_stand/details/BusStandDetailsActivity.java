/*
 * Shows one bus from the parcelable DataBean passed in the "object" extra and offers a map button
 * for it. Init sets up the toolbar and reads the bean. setValues then shows the error view (child
 * 2) when bus_status is 0, and the filled details (child 1) otherwise. The map button passes only
 * the bean's device id to StudentBusStandMapActivity, again under "object".
 */
package com.sylania.student.bus_stand.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.server.student.bus_stand.get_student_gps_data.GetStudentGPSDataResponse;
import com.sylania.student.bus_stand.map.StudentBusStandMapActivity;
import com.sylania.utils.CenterTitleToolbar;

public class BusStandDetailsActivity extends BaseActivity {

    GetStudentGPSDataResponse.DataBean bean;
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_vehicle_no)
    TextView txtVehicleNo;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_route)
    TextView txtRoute;
    @BindView(R.id.txt_driver)
    TextView txtDriver;
    @BindView(R.id.txt_speed)
    TextView txtSpeed;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.fab_map)
    FloatingActionButton fabMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_stand_details);
        ButterKnife.bind(this);
        Init();
    }

    private void Init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.bus_stand_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // When the extra is missing, setValues is skipped and the ViewAnimator stays on its
        // initial child.
        bean = getIntent().getParcelableExtra("object");
        if (bean != null) {
            setValues();
        }
    }

    private void setValues() {
        // A bus_status of 0 shows child 2 and leaves the map button as the layout has it. Any
        // other value fills in the details and makes the button visible.
        if (bean.getBus_status() == 0) {
            viewAnimator.setDisplayedChild(2);
        } else {
            // Status matching ignores case, so "Running" and "RUNNING" both turn green. Any other
            // status keeps the text's current colour.
            if (bean.getDevice_status().equalsIgnoreCase("inactive")) {
                txtStatus.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else if (bean.getDevice_status().equalsIgnoreCase("running")) {
                txtStatus.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else if (bean.getDevice_status().equalsIgnoreCase("idle")) {
                txtStatus.setTextColor(ContextCompat.getColor(this, R.color.warning));
            } else if (bean.getDevice_status().equalsIgnoreCase("stop")) {
                txtStatus.setTextColor(ContextCompat.getColor(this, R.color.red));
            }
            fabMap.setVisibility(View.VISIBLE);
            txtStatus.setText(bean.getDevice_status());
            // Joins the two end points, so "Depot" and "College" give "Depot - College".
            txtRoute.setText(bean.getStart_point() + " - " + bean.getEnd_point());
            txtVehicleNo.setText(bean.getVehicle_no());
            txtDriver.setText(bean.getDriver_name());
            txtLocation.setText(bean.getDevice_location());
            // A speed of 40 is shown as "40 km/h".
            txtSpeed.setText(bean.getSpeed()+" km/h");
            viewAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so it behaves the same as the Back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick(R.id.fab_map)
    public void onViewClicked() {
        // The map screen reads this id with getStringExtra("object") and polls the device with it.
        startActivity(new Intent(this, StudentBusStandMapActivity.class).putExtra("object",bean.getDevice_id()));
        overridePendingTransition(R.anim.enter,R.anim.leave);
    }
}
