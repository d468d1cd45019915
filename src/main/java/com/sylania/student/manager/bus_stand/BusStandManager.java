/*
 * Fetches bus-stand data through the app's shared API client: GPS data for the student whose ID
 * the app holds, and details for one device. Each request is stored in its own field, enqueued
 * asynchronously, and its outcome mapped onto the matching StudentBusStandCallbacks method. Status
 * 1 delivers the body; any other status, an HTTP error, an exception or a network failure becomes
 * a string resource ID. cancelOperations stops both stored requests, and because cancelled calls
 * report nothing, it also stops pending callbacks.
 */
package com.sylania.student.manager.bus_stand;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.bus_stand.get_device_details.GetDeviceDetailsResponse;
import com.sylania.server.student.bus_stand.get_student_gps_data.GetStudentGPSDataResponse;
import com.sylania.student.manager.bus_stand.callbacks.StudentBusStandCallbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusStandManager {

    /**
     * Holds the latest GPS request; each getStudentGPSData call replaces it, so cancelOperations
     * reaches only the most recent one.
     */
    Call<GetStudentGPSDataResponse> call;
    private Call<GetDeviceDetailsResponse> getDeviceDetailscall;

    /**
     * The student ID is read from the app singleton when the request is built, not passed in; a
     * null callbacks argument means the result is dropped.
     */
    public void getStudentGPSData(final StudentBusStandCallbacks.GetStudentGPSDataCallbacks callbacks) {

        call = SylaNiaApp.getInstance().getApi().getStudentGPSData(SylaNiaApp.getInstance().getStudentID());
        call.enqueue(new Callback<GetStudentGPSDataResponse>() {
            @Override
            public void onResponse(Call<GetStudentGPSDataResponse> call, Response<GetStudentGPSDataResponse> response) {
                // A successful HTTP reply whose body is null throws at the status check, and the
                // catch below reports it as something_wrong.
                try {
                    if (response.isSuccessful()) {
                        // Status 1 is the only value treated as success; for example, status 0
                        // gives nothing_here.
                        if (response.body().getStatus() == 1) {
                            if(callbacks != null) callbacks.onStudentGPSDataLoaded(response.body());
                        } else {
                            if(callbacks != null) callbacks.onStudentGPSDataLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        // Non-2xx HTTP codes arrive in onResponse rather than onFailure, so they
                        // are mapped to server_error here.
                        if(callbacks != null) callbacks.onStudentGPSDataLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callbacks != null) callbacks.onStudentGPSDataLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetStudentGPSDataResponse> call, Throwable t) {
                // A request stopped by cancelOperations lands here with isCanceled() true and is
                // reported to no one; other failures, such as no connection, become no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if(callbacks != null) callbacks.onStudentGPSDataLoadFailedWithDeviceError(R.string.no_internet);
                }
            }
        });

    }

    /**
     * Same flow and status mapping as getStudentGPSData, with the device ID supplied by the
     * caller.
     */
    public void getDeviceDetails(final String deviceID, final StudentBusStandCallbacks.GetDeviceDetailsCallbacks callbacks) {
        getDeviceDetailscall = SylaNiaApp.getInstance().getApi().getDeviceDetails(deviceID);
        getDeviceDetailscall.enqueue(new Callback<GetDeviceDetailsResponse>() {
            @Override
            public void onResponse(Call<GetDeviceDetailsResponse> call, Response<GetDeviceDetailsResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if(callbacks != null) callbacks.onDeviceDetailsLoaded(response.body());
                        } else {
                            if(callbacks != null) callbacks.onDeviceDetailsLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if(callbacks != null) callbacks.onDeviceDetailsLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callbacks != null) callbacks.onDeviceDetailsLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetDeviceDetailsResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if(callbacks != null) callbacks.onDeviceDetailsLoadFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * The null checks let this run before either request has been made; cancelling a pending call
     * routes it to onFailure, where the isCanceled() check suppresses it.
     */
    public void cancelOperations(){
        if(call!=null)
            call.cancel();
        if (getDeviceDetailscall!= null)
            getDeviceDetailscall.cancel();
    }

}
