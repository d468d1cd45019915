/*
 * Builds a stacked horizontal bar chart of present and absent counts loaded through AppManager's
 * getADMInstance. onActivityCreated configures the chart and then sends the request. While it is
 * pending, the ViewAnimator shows child 0. The callbacks either fill the chart and show child 1,
 * or show child 2 with an error. onDestroyView cancels pending operations so results stop arriving
 * once the views are gone.
 */
package com.sylania.admin.dashboard.student;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Cartesian;
import com.anychart.core.axes.Linear;
import com.anychart.core.cartesian.series.Bar;
import com.anychart.data.Mapping;
import com.anychart.data.Set;
import com.anychart.enums.Anchor;
import com.anychart.enums.HoverMode;
import com.anychart.enums.LabelsOverlapMode;
import com.anychart.enums.Orientation;
import com.anychart.enums.ScaleStackMode;
import com.sylania.R;
import com.sylania.admin.manager.dashboard.callbacks.AdminDashboardCallbacks;
import com.sylania.server.AdminDashboardResponse;
import com.sylania.teacher.manager.AppManager;

import java.util.ArrayList;
import java.util.List;

public class AdminStudentDashboardFragment extends Fragment implements AdminDashboardCallbacks {

    /**
     * Created on first use by getAMInstance and reused for both the request and the cancellation.
     */
    private AppManager amInstance;
    @BindView(R.id.chart)
    AnyChartView chart;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    /**
     * Created once in onActivityCreated; each setData call adds its two series to this same chart
     * object.
     */
    Cartesian barChart;

    private AppManager getAMInstance() {
        if (amInstance == null)
            amInstance = new AppManager();
        return amInstance;
    }

    public AdminStudentDashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_student_dashboard, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Configured here rather than in onCreateView, and only after ButterKnife has bound the
        // views, because Init right after this touches viewAnimator.
        barChart = AnyChart.bar();

        barChart.animation(true);

        barChart.padding(10d, 20d, 5d, 20d);

        // VALUE stacking puts both series on one bar per x, so the negated absent count extends
        // left of zero. For example, present 30 and absent 5 draw from 0 to 30 and from 0 to -5.
        barChart.yScale().stackMode(ScaleStackMode.VALUE);

        // The formatter is JavaScript run inside the chart view; Math.abs makes the -5 tick read
        // as 5.
        barChart.yAxis(0).labels().format(
                "function() {\n" +
                        "    return Math.abs(this.value).toLocaleString();\n" +
                        "  }"
        );

        barChart.xAxis(0d).overlapMode(LabelsOverlapMode.NO_OVERLAP);

        // The second axis repeats the categories on the right; it allows overlapping labels while
        // the primary axis hides them.
        Linear secondXAxis = barChart.xAxis(1d);
        secondXAxis.enabled(true);
        secondXAxis.orientation(Orientation.RIGHT);
        secondXAxis.overlapMode(LabelsOverlapMode.ALLOW_OVERLAP);

        barChart.title("Student Attendance Report");
        // BY_X highlights the present and absent bars of a category together on hover.
        barChart.interactivity().hoverMode(HoverMode.BY_X);

        Init();
    }

    private void Init() {
        getDashboardData();
    }

    private void getDashboardData() {
        viewAnimator.setDisplayedChild(0);
        // The fragment passes itself as the callback, so the result comes back through the three
        // overrides below.
        getAMInstance().getADMInstance().getDashboardData("A",this);
    }

    @Override
    public void onDashboardDataLoaded(AdminDashboardResponse response) {
        setData(response);
    }

    @Override
    public void onDashboardDataLoadFailedWithServerError(String message) {
        // Skips view updates once the fragment is detached; getString would throw when not
        // attached.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
        }
    }

    @Override
    public void onDashboardDataLoadFailedWithDeviceError(int message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
        }
    }

    /**
     * A null list and an empty list both show child 2 without setting text, so txtError keeps
     * whatever it already held.
     */
    private void setData(AdminDashboardResponse response) {
        if (response.getStudent() == null) {
            viewAnimator.setDisplayedChild(2);
        } else if (response.getStudent().size() == 0) {
            viewAnimator.setDisplayedChild(2);
        } else {
            List<DataEntry> seriesData = new ArrayList<>();
            for (AdminDashboardResponse.StudentBean bean : response.getStudent()) {
                // absent count is negated so it is drawn on the opposite side of the axis
                seriesData.add(new CustomDataEntry(bean.getStd_name(), bean.getTPresentStudent(), -bean.getTAbsentStudent()));
            }

            // One row per entry feeds both series: the first mapping reads value (present), the
            // second reads value2 (negated absent).
            Set set = Set.instantiate();
            set.data(seriesData);
            Mapping series1Data = set.mapAs("{ x: 'x', value: 'value' }");
            Mapping series2Data = set.mapAs("{ x: 'x', value: 'value2' }");

            Bar series1 = barChart.bar(series1Data);
            series1.name("Present").color("Green");
            series1.tooltip().position("right").anchor(Anchor.LEFT_CENTER);

            Bar series2 = barChart.bar(series2Data);
            series2.name("Absent").color("Red");
            series2.tooltip().position("left").anchor(Anchor.RIGHT_CENTER);

            barChart.legend().enabled(true);
            // Inverted lists the legend items in reverse of the order the series were added.
            barChart.legend().inverted(true);
            barChart.legend().fontSize(13d);
            barChart.legend().padding(0d, 0d, 20d, 0d);

            // The chart is attached only once data exists, then child 1 replaces the placeholder.
            chart.setChart(barChart);
            viewAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests so no callback reaches views after they go away.
        getAMInstance().getADMInstance().cancelOperations();
    }

    /**
     * Extends the library entry with a value2 field, so a single row carries both counts that the
     * mapAs calls in setData read.
     */
    private class CustomDataEntry extends ValueDataEntry {

        CustomDataEntry(String x, Number value, Number value2) {
            super(x, value);
            setValue("value2", value2);
        }
    }
}
