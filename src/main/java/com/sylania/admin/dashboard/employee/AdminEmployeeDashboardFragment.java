/*
 * Loads admin dashboard data and draws the employees' present and absent counts as a two-slice pie
 * chart. Init runs from onActivityCreated, after ButterKnife has bound the views. It shows
 * ViewAnimator child 0 and asks the dashboard manager for data, passing the fixed string "A" and
 * this fragment as the callback. A successful load goes through setData, which shows child 1 with
 * the chart, or child 2 when the employee data is missing. A failed load shows child 2 with the
 * error message, and destroying the view cancels pending requests.
 */
package com.sylania.admin.dashboard.employee;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.R;
import com.sylania.admin.manager.dashboard.callbacks.AdminDashboardCallbacks;
import com.sylania.server.AdminDashboardResponse;
import com.sylania.teacher.manager.AppManager;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;

public class AdminEmployeeDashboardFragment extends Fragment implements AdminDashboardCallbacks {
    /**
     * Created lazily by getAMInstance, so the request and the cancellation in onDestroyView both
     * go through this one AppManager.
     */
    private AppManager amInstance;

    @BindView(R.id.chart)
    PieChart chart;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.txt_error)
    TextView txtError;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public AdminEmployeeDashboardFragment() {

    }

    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_employee_dashboard, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Init();
    }

    private void Init() {
        getDashboardData();
    }


    private void getDashboardData() {
        // Child 0 stays on screen until one of the callbacks switches to child 1 or child 2.
        viewAnimator.setDisplayedChild(0);
        getAMInstance().getADMInstance().getDashboardData("A", this);
    }

    @Override
    public void onDashboardDataLoaded(AdminDashboardResponse response) {
        // setData reads colors through getActivity(), so it only runs while the fragment is
        // attached.
        if (getActivity() != null && isAdded()) {
            setData(response);
        }
    }

    @Override
    public void onDashboardDataLoadFailedWithServerError(String message) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
        }
    }

    @Override
    public void onDashboardDataLoadFailedWithDeviceError(int message) {
        if (getActivity() != null && isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(getString(message));
        }
    }

    private void setData(AdminDashboardResponse response) {
        // Missing employee data shows child 2, but txtError is not set on this path.
        if (response.getEmployee() == null) {
            viewAnimator.setDisplayedChild(2);
        } else {
            ArrayList<PieEntry> entries = new ArrayList<>();
            // The entry order must match the color order: index 0 is present (green) and index 1
            // is absent (red). With 18 present and 2 absent, the slices take 90% and 10% of the
            // circle.
            entries.add(new PieEntry(response.getEmployee().getTPresentEmp(), "Present"));
            entries.add(new PieEntry(response.getEmployee().getTAbsentEmp(), "Absent"));

            PieDataSet dataSet = new PieDataSet(entries, "Employee");
            dataSet.setDrawIcons(false);

            // Adjacent slices get a gap of 3 between them, and a highlighted slice moves outward
            // by 5.
            dataSet.setSliceSpace(3f);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            dataSet.setSelectionShift(5f);

            // slice colors: present, absent
            ArrayList<Integer> colors = new ArrayList<>();

            // getActivity() must be non-null here. The caller checks attachment before calling
            // setData.
            colors.add(ContextCompat.getColor(getActivity(), R.color.green));
            colors.add(ContextCompat.getColor(getActivity(), R.color.red));

            dataSet.setColors(colors);

            // The single data set is wrapped as the chart data, and each slice's value is drawn in
            // size-11 white text on its colored slice.
            PieData data = new PieData(dataSet);
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            chart.setData(data);
            // Clearing highlights drops any selection left over from earlier data, and invalidate
            // redraws the chart with the new values.
            chart.highlightValues(null);
            chart.invalidate();

            // The chart child is shown only after its data has been set.
            viewAnimator.setDisplayedChild(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending dashboard requests are cancelled when the fragment's view goes away.
        getAMInstance().getADMInstance().cancelOperations();
    }

}
