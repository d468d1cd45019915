/*
 * Fetches admin dashboard data asynchronously with Retrofit, sending the user type as the only
 * form field, and reports every outcome through AdminDashboardCallbacks. The call is stored so
 * cancelOperations can cancel it. Each new request overwrites that field, so only the latest call
 * can be cancelled.
 */
package com.sylania.admin.manager.dashboard;

import com.sylania.R;
import com.sylania.admin.manager.dashboard.callbacks.AdminDashboardCallbacks;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.AdminDashboardResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminDashboardManager {
    private Call<AdminDashboardResponse> generalNoticesCall;


    public void getDashboardData(String user_type,
                              final AdminDashboardCallbacks callbacks) {

        HashMap<String,String> uploadMap=new HashMap<>();
        uploadMap.put("user_type",user_type);

        this.generalNoticesCall = SylaNiaApp.getInstance().getApi().getDashboardData(uploadMap);
        this.generalNoticesCall.enqueue(new Callback<AdminDashboardResponse>() {
            @Override
            public void onResponse(Call<AdminDashboardResponse> call, Response<AdminDashboardResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A 2xx reply whose status is not 1 is reported as nothing_here, and a
                        // non-2xx reply as server_error. Every failure here goes to the
                        // device-error callback with a string resource id.
                        if (response.body().getStatus()==1) {
                            if (callbacks != null)
                                callbacks.onDashboardDataLoaded(response.body());
                        } else {
                            if (callbacks != null)
                                callbacks.onDashboardDataLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (callbacks != null)
                            callbacks.onDashboardDataLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    // This catches, for example, a 2xx reply with a null body, where getStatus
                    // throws. It is reported as something_wrong.
                    e.printStackTrace();
                    if (callbacks != null)
                        callbacks.onDashboardDataLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<AdminDashboardResponse> call, Throwable t) {
                // A cancelled call also arrives in onFailure. It is ignored so that
                // cancelOperations triggers no error callback. Any other failure, such as a lost
                // connection, is reported as no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null)
                        callbacks.onDashboardDataLoadFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    public void cancelOperations() {
        if (this.generalNoticesCall != null) {
            this.generalNoticesCall.cancel();
        }

    }
}
