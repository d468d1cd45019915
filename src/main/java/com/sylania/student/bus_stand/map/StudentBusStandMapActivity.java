/*
 * Follows one bus on a Google map by polling its device details and moving a single marker to each
 * reported position. onCreate requests the map asynchronously and posts a Runnable that fetches
 * the details and reposts itself every 5000 ms. Each loaded response replaces the marker and zooms
 * the camera to it. onStop removes the pending Runnable and onRestart posts it again with no
 * delay, so polling pauses between those two calls.
 */
package com.sylania.student.bus_stand.map;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.sylania.R;
import com.sylania.server.student.bus_stand.get_device_details.GetDeviceDetailsResponse;
import com.sylania.student.manager.bus_stand.callbacks.StudentBusStandCallbacks;
import com.sylania.teacher.manager.AppManager;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class StudentBusStandMapActivity extends FragmentActivity implements OnMapReadyCallback, StudentBusStandCallbacks.GetDeviceDetailsCallbacks {

    private GoogleMap mMap;
    private AppManager amInstance;
    // Polls the bus position every 5 seconds.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getDeviceDetails();
            handler.postDelayed(this,5000);
        }
    };
    private Handler handler=new Handler();
    /**
     * Holds the one marker currently drawn. It is removed before each new one is added, so only
     * the latest position shows.
     */
    private Marker marker;
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_bus_stand_map);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // A delay of 0 makes the first fetch run as soon as the main looper reaches it, without
        // waiting 5 seconds.
        handler.postDelayed(runnable,0);
    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Until this runs, mMap is null, and onDeviceDetailsLoaded drops any responses that arrive
        // before it.
        mMap = googleMap;
    }


    private void getDeviceDetails() {
        // The device id comes from the "object" extra written by BusStandDetailsActivity.
        getAMInstance().getBMInstance().getDeviceDetails(getIntent().getStringExtra("object"), this);
    }

    @Override
    public void onDeviceDetailsLoaded(GetDeviceDetailsResponse credential) {
        if (credential.getData() != null && mMap != null) {
            // A missing or empty coordinate stays 0. For example, a response with no longitude
            // places the bus on the prime meridian at the given latitude.
            double latitude=0,longitude=0;
            if (credential.getData().getLatitude()!=null && !credential.getData().getLatitude().isEmpty()){
                latitude=Double.parseDouble(credential.getData().getLatitude());
            }
            if (credential.getData().getLongitude()!=null && !credential.getData().getLongitude().isEmpty()){
                longitude=Double.parseDouble(credential.getData().getLongitude());
            }
            LatLng bus = new LatLng(latitude, longitude);
            if (marker!=null)marker.remove();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(bus);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_automobile));
            markerOptions.title("Bus");
            marker = mMap.addMarker(markerOptions);

            // Zoom level 15 shows the area around the bus at street-level detail, and
            // animateCamera pans there on every poll.
            CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(bus,15);
            mMap.animateCamera(zoom);
        }
    }

    /**
     * A failure changes nothing: the marker stays at its last position and the next scheduled poll
     * tries again.
     */
    @Override
    public void oDeviceDetailsLoadFailedWithServerError(String message) {

    }

    @Override
    public void onDeviceDetailsLoadFailedWithDeviceError(int message) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Polling restarts in onRestart rather than onStart because onCreate already posted the
        // first run before the first onStart.
        handler.postDelayed(runnable,0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops in onStop and is restarted in onRestart.
        handler.removeCallbacks(runnable);
    }
}
