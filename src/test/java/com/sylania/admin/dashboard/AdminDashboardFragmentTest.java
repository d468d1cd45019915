/*
 * Checks the admin's dashboard charts. shown waits until the tab's animator leaves child 0, after
 * which child 1 holds the chart and child 2 the empty view. The chart data is read through
 * ReflectionHelpers: the "chart" field of the students' chart view, the "series" of that Cartesian
 * chart, and the "data" of the employees' pie chart. Clearing the classes table at the end drives
 * the students tab into its empty view.
 */
package com.sylania.admin.dashboard;

import android.view.View;
import android.widget.ViewAnimator;

import com.anychart.charts.Cartesian;
import com.anychart.core.cartesian.series.Bar;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The admin's dashboard charts the students present and absent per class and the
 * employees present and absent, on the latest day of attendance (10 July 2024 in the seed).
 */
@RunWith(RobolectricTestRunner.class)
public class AdminDashboardFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    private static ViewAnimator shown(View root) {
        ViewAnimator animator = root.findViewById(R.id.frame_tabs).findViewById(R.id.viewAnimator);
        // This accepts any child but 0, so the caller can then check whether the chart (1) or the
        // empty view (2) appeared.
        AppDriver.waitFor(() -> animator.getDisplayedChild() != 0);
        return animator;
    }

    @Test
    public void chartsStudentsPerClassAndEmployees() {
        MainActivity main = AppDriver.login("Admin", "admin", "admin123");
        AdminDashboardFragment dashboard = AppDriver.open(main, new AdminDashboardFragment());
        View root = dashboard.getView();

        ViewAnimator students = shown(root);
        assertEquals(1, students.getDisplayedChild());
        // ReflectionHelpers reads the chart view's private fields, because the drawn chart cannot
        // be inspected through the view itself.
        Cartesian chart = ReflectionHelpers.getField(students.findViewById(R.id.chart), "chart");
        List<Bar> bars = ReflectionHelpers.getField(chart, "series");
        assertEquals("Present", bars.get(0).getName());
        // Each of the three classes is one x entry: the first is "8th A" with 3 present. The third
        // is "9th A", where the first series has 1 and the second series 0.
        assertEquals(3, bars.get(0).getMapping().size());
        assertEquals("8th A", bars.get(0).getMapping().getX(0));
        assertEquals(3.0, bars.get(0).getMapping().getValue(0), 0);
        assertEquals("9th A", bars.get(1).getMapping().getX(2));
        assertEquals(1.0, bars.get(0).getMapping().getValue(2), 0);
        assertEquals(0.0, bars.get(1).getMapping().getValue(2), 0);

        AppDriver.click(root.findViewById(R.id.rb_employees));
        ViewAnimator employees = shown(root);
        assertEquals(1, employees.getDisplayedChild());
        PieData pie = ReflectionHelpers.getField(employees.findViewById(R.id.chart), "data");
        List<PieEntry> slices = pie.getDataSet().getEntries();
        assertEquals("Present", slices.get(0).getLabel());
        // The first slice is the present employees (2), and the second slice has 0.
        assertEquals(2f, slices.get(0).getValue(), 0);
        assertEquals(0f, slices.get(1).getValue(), 0);

        // A school without classes has nothing to chart: the empty view shows.
        driver.server.table("classes").remove(2);
        driver.server.table("classes").remove(1);
        driver.server.table("classes").remove(0);
        // Switching back to the students tab reloads the data, now with no classes.
        AppDriver.click(root.findViewById(R.id.rb_students));
        assertEquals(2, shown(root).getDisplayedChild());
        assertEquals(main.getString(R.string.nothing_here), AppDriver.texts(shown(root)).get(0));
    }
}
