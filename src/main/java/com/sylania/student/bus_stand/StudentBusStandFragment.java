/*
 * Shows the student's buses in a two-column grid built from the GPS-data request, and opens a
 * details screen for a tapped bus. onCreateView binds the views, and onActivityCreated sets the
 * toolbar title and starts the request. One of the three callbacks then switches the ViewAnimator
 * to the list (child 1) or to the error view (child 2). The tapped item is passed on as a
 * parcelable extra under the key "object".
 */
package com.sylania.student.bus_stand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.server.student.bus_stand.get_student_gps_data.GetStudentGPSDataResponse;
import com.sylania.student.bus_stand.adapter.StudentBusStandAdapter;
import com.sylania.student.bus_stand.details.BusStandDetailsActivity;
import com.sylania.student.manager.bus_stand.callbacks.StudentBusStandCallbacks;
import com.sylania.teacher.manager.AppManager;

public class StudentBusStandFragment extends Fragment implements StudentBusStandCallbacks.GetStudentGPSDataCallbacks,
        StudentBusStandAdapter.OnViewClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    private AppManager amInstance;
    StudentBusStandAdapter adapter;

    /**
     * Creates one AppManager the first time it is needed and reuses it on later calls.
     */
    private AppManager getAMInstance() {
        if (amInstance == null) {
            amInstance = new AppManager();
        }
        return amInstance;
    }

    public StudentBusStandFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student_bus_stand, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * This runs after onCreateView, so the bound views exist before Init uses them. The cast means
     * the host activity must be MainActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.bus_stand));
        Init();
    }

    private void Init() {
        // The grid has two columns, so a response of 5 buses fills three rows, with one item in
        // the last row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getAMInstance().getBMInstance().getStudentGPSData(this);
    }

    @Override
    public void onStudentGPSDataLoaded(GetStudentGPSDataResponse response) {
        // A null or empty list is treated like a failure: it shows child 2 without setting
        // txtError.
        if (response.getData() != null && response.getData().size() > 0) {
            // A new adapter is built for each successful response instead of reusing the field.
            adapter = new StudentBusStandAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnViewClickListener(this);
            adapter.addItems(response.getData());
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }
    }

    @Override
    public void onStudentGPSDataLoadFailedWithServerError(String message) {
        // isAdded guards the views and getString, so a response that arrives after the fragment is
        // detached does nothing.
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            txtError.setText(message);
        }
    }

    @Override
    public void onStudentGPSDataLoadFailedWithDeviceError(int message) {
        if (isAdded()) {
            viewAnimator.setDisplayedChild(2);
            // The device error arrives as a string resource id and is resolved to text here.
            txtError.setText(getString(message));
        }
    }

    @Override
    public void OnNavigateToDetails(GetStudentGPSDataResponse.DataBean bean) {
        // BusStandDetailsActivity reads this bean back with getParcelableExtra under the same
        // "object" key.
        startActivity(new Intent(getActivity(), BusStandDetailsActivity.class).putExtra("object", bean));
        getActivity().overridePendingTransition(R.anim.enter,R.anim.leave);
    }
}
