/*
 * Requests the admin time table for a given stdId and classId and forwards the outcome to an
 * AdminTimeTableCallbacks listener. getTimeTable sends both ids as strings, keeps the call in a
 * field and enqueues it. cancelOperations cancels that stored call, and a cancelled request then
 * reports nothing to the listener.
 */
package com.sylania.admin.manager.time_table;

import com.sylania.R;
import com.sylania.admin.manager.time_table.callbacks.AdminTimeTableCallbacks;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetAdminTimeTableResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminTimeTableManager {

    /**
     * Only the most recently enqueued call is kept, so cancelOperations affects just that one.
     */
    private Call<GetAdminTimeTableResponse> call;

    public void getTimeTable(int stdId, int classId, final AdminTimeTableCallbacks callbacks){
        HashMap<String, String> parms = new HashMap<>();
        parms.put("std_id", String.valueOf(stdId));
        parms.put("class_id", String.valueOf(classId));

        call = SylaNiaApp.getInstance().getApi().getAdminTimeTable(parms);
        call.enqueue(new Callback<GetAdminTimeTableResponse>() {
            @Override
            public void onResponse(Call<GetAdminTimeTableResponse> call, Response<GetAdminTimeTableResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A successful HTTP reply whose status is not 1 maps to nothing_here,
                        // while a non-2xx reply maps to server_error.
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null) {
                                callbacks.onTimeTableLoaded(response.body());
                            }
                        } else {
                            if (callbacks != null) {
                                callbacks.onTimeTableFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (callbacks != null) {
                            callbacks.onTimeTableFailedWithDeviceError(R.string.server_error);
                        }

                    }
                } catch (Exception e) {
                    // A null body or any other exception during handling ends in something_wrong
                    // instead of propagating out of the callback.
                    e.printStackTrace();
                    if (callbacks != null) {
                        callbacks.onTimeTableFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAdminTimeTableResponse> call, Throwable t) {
                // Cancelled calls report nothing, and every other failure is shown as no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null) {
                        callbacks.onTimeTableFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    public void cancelOperations(){
        if (call != null){
            call.cancel();
        }
    }
}
