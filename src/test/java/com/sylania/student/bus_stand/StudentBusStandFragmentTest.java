/*
 * Checks the student bus screens: the first bus's details, and the map that tracks it. The details
 * helper opens the bus list fragment, taps row 0 and follows into the details activity. The map
 * test reads the activity's private marker by reflection and waits for two positions in turn, so
 * the marker must move while the map is open. A student whose bus is out of service gets the empty
 * pane and no map button.
 */
package com.sylania.student.bus_stand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.student.bus_stand.details.BusStandDetailsActivity;
import com.sylania.student.bus_stand.map.StudentBusStandMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.sylania.AppDriver.text;
import static org.junit.Assert.assertEquals;

/**
 * The student's buses (the screen that this flavor's drawer leaves out, opened as the
 * other flavors' drawer does), a bus's details, and its position on the map as it moves; a bus
 * out of service has no details.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentBusStandFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /**
     * Opens the list and its first bus, then returns the details activity that the tap started.
     */
    private static BusStandDetailsActivity details(MainActivity main) {
        RecyclerView buses = AppDriver.open(main, new StudentBusStandFragment()).getView().findViewById(R.id.recyclerView);
        AppDriver.click(AppDriver.row(buses, 0));
        return AppDriver.follow(main);
    }

    /** Where the map's bus marker is now. */
    private static String position(StudentBusStandMapActivity map) throws Exception {
        // The marker field is read by reflection because the map activity exposes no getter for
        // it.
        Field field = StudentBusStandMapActivity.class.getDeclaredField("marker");
        field.setAccessible(true);
        Marker marker = (Marker) field.get(map);
        // The marker is null until the first position arrives, and the waits below treat that as
        // not yet matching.
        if (marker == null) {
            return null;
        }
        LatLng at = marker.getPosition();
        // Joins latitude and longitude with a comma using Java's double formatting, for example
        // "18.5074,73.8077".
        return at.latitude + "," + at.longitude;
    }

    @Test
    public void busDetailsAndItsMovingPositionOnTheMap() throws Exception {
        // This student's bus is running, so its details and the map button are shown.
        MainActivity main = AppDriver.login("Student", "riya", "stud123");
        BusStandDetailsActivity details = details(main);
        View screen = details.getWindow().getDecorView();
        assertEquals("MH-12-AB-4521", text(screen, R.id.txt_vehicle_no));
        assertEquals("Kothrud Depot - Sylania Public School", text(screen, R.id.txt_route));
        assertEquals("Suresh Pawar", text(screen, R.id.txt_driver));
        assertEquals("running", text(screen, R.id.txt_status));

        AppDriver.click(details.findViewById(R.id.fab_map));
        StudentBusStandMapActivity map = AppDriver.follow(details);
        // The two waits run in order, so the second passes only after the marker has moved from
        // the first point to the new one.
        AppDriver.waitFor(() -> "18.5074,73.8077".equals(position(map)));
        AppDriver.waitFor(() -> "18.5062,73.8169".equals(position(map)));
    }

    @Test
    public void busOutOfServiceShowsNoDetails() {
        // This student's bus is out of service, so the details request leaves pane 2 showing.
        MainActivity main = AppDriver.login("Student", "arjun", "stud321");
        BusStandDetailsActivity details = details(main);
        assertEquals(2, ((ViewAnimator) details.findViewById(R.id.viewAnimator)).getDisplayedChild());
        assertEquals(View.GONE, details.findViewById(R.id.fab_map).getVisibility());
    }
}
