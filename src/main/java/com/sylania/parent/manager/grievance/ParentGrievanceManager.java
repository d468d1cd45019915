/*
 * Wraps the two grievance requests sent through Retrofit and turns each outcome into at most one
 * result callback. getGrievanceList fetches grievances for the student and user ids stored in
 * SylaNiaApp. addGrievance copies AddGrievanceParams into form fields and posts them, with a
 * processing callback before the request and a hide-progress callback after it. Each method keeps
 * its latest Call in a field so cancelOperations can stop it, and a cancelled call reports
 * nothing. Every callback use is null-checked, so passing null callbacks still sends the request
 * but delivers no result.
 */
package com.sylania.parent.manager.grievance;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.parent.manager.grievance.callbacks.ParentGrievanceCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.parent.grievance.AddGrievanceParams;
import com.sylania.server.parent.grievance.GetGrievanceListResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentGrievanceManager {

    /**
     * Holds only the latest list request; a second getGrievanceList call overwrites it, and
     * cancelOperations can then reach only the newer call.
     */
    private Call<GetGrievanceListResponse> call;

    public void getGrievanceList(ParentGrievanceCallbacks.ParentGrievanceListCallbacks callbacks) {
        call = SylaNiaApp.getInstance().getApi().getGrievanceList(SylaNiaApp.getInstance().getStudentID(), SylaNiaApp.getInstance().getUserID());
        call.enqueue(new Callback<GetGrievanceListResponse>() {
            @Override
            public void onResponse(Call<GetGrievanceListResponse> call, Response<GetGrievanceListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A status of 1 in the body means success; any other status is reported as
                        // nothing_here, not as a message from the server.
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null) callbacks.onParentGrievanceListLoaded(response.body());
                        } else {
                            if (callbacks != null)
                                callbacks.onParentGrievanceListLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        // Reached for HTTP responses outside the success range.
                        if (callbacks != null)
                            callbacks.onParentGrievanceListLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception exp) {
                    // Reached when anything in the response handling throws, such as a null body
                    // where getStatus would fail, or a callback method itself throwing; all are
                    // reported as something_wrong.
                    exp.printStackTrace();
                    if (callbacks != null)
                        callbacks.onParentGrievanceListLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetGrievanceListResponse> call, Throwable t) {
                // Retrofit also calls onFailure for a cancelled call; this check stops a
                // cancellation through cancelOperations from appearing as a no_internet error.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    // Any other transport failure, such as no connection or a timeout, is reported
                    // as no_internet.
                    if (callbacks != null)
                        callbacks.onParentGrievanceListLoadFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    private Call<CommonResponse> addLeaveCall;

    public void addGrievance(AddGrievanceParams params, ParentGrievanceCallbacks.AddParentGrievanceCallbacks callbacks) {

        // Shown before the request is built; onResponse hides it first on every path.
        if (callbacks != null) callbacks.showProcessingDialog();

        // The keys are the server's form-field names; String.valueOf turns a null value into the
        // text "null" instead of leaving the field out.
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("gr_title", String.valueOf(params.getTitle()));
        params1.put("gr_detail", String.valueOf(params.getDescription()));
        params1.put("stu_id", String.valueOf(params.getStudId()));
        params1.put("user_id", String.valueOf(params.getUserId()));

        // Replaces any earlier add call, so only the latest submission can be cancelled.
        addLeaveCall = SylaNiaApp.getInstance().getApi().addGrievance(params1);
        addLeaveCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (callbacks != null) callbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null)
                                callbacks.onParentGrievanceAdded(response.body());
                        } else {
                            // A status other than 1 carries the server's message in data, which is
                            // passed through showApiError.
                            if (callbacks != null)
                                callbacks.showApiError(response.body().getData());
                        }
                    } else {
                        if (callbacks != null) callbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                    if (callbacks != null) callbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    // A transport failure hides the progress indicator and then reports
                    // no_internet.
                    if (callbacks != null) callbacks.hideProgress();
                    if (callbacks != null) callbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Cancels whichever of the two latest calls exist; Retrofit then calls their onFailure, where
     * the isCanceled checks keep them silent.
     */
    public void cancelOperations() {
        if (call != null) call.cancel();
        if (addLeaveCall != null) addLeaveCall.cancel();
    }
}
