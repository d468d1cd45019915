/*
 * Fetches notices of one type from the server through the app-wide Retrofit API and reports the
 * outcome to an AdminNoticesCallbacks listener. getNotices builds a one-entry parameter map,
 * stores the call in a field and enqueues it. The asynchronous reply is mapped either to
 * onNoticesLoaded or to a device error carrying a string resource id. cancelOperations cancels the
 * stored call, and the screen that owns the listener calls it when its view goes away.
 */
package com.sylania.admin.manager.notice;

import com.sylania.R;
import com.sylania.admin.manager.notice.callbacks.AdminNoticesCallbacks;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.AdminNoticesResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminNoticesManager {

    /**
     * Holds only the latest request, because each getNotices call overwrites it; cancelOperations
     * can then no longer reach an earlier call.
     */
    private Call<AdminNoticesResponse> generalNoticesCall;

    public void getNotices(String type,final AdminNoticesCallbacks getNoticesCallbacks){
        HashMap<String, String> parms = new HashMap<>();
        parms.put("type", type);

        generalNoticesCall = SylaNiaApp.getInstance().getApi().getNotices(parms);
        generalNoticesCall.enqueue(new Callback<AdminNoticesResponse>() {
                                       @Override
                                       public void onResponse(Call<AdminNoticesResponse> call, Response<AdminNoticesResponse> response) {
                                           try {
                                               if (response.isSuccessful()) {
                                                   // The HTTP request succeeded but a body status other
                                                   // than 1 is reported as nothing_here rather than as
                                                   // loaded data.
                                                   if (response.body().getStatus() == 1) {
                                                       if (getNoticesCallbacks != null){
                                                           getNoticesCallbacks.onNoticesLoaded(response.body());
                                                       }
                                                   } else {
                                                       if (getNoticesCallbacks != null){
                                                           getNoticesCallbacks.onNoticesLoadFailedWithDeviceError(R.string.nothing_here);
                                                       }
                                                   }
                                               }else {
                                                   // A non-2xx HTTP reply is reported as server_error
                                                   // without reading the body.
                                                   if (getNoticesCallbacks != null){
                                                       getNoticesCallbacks.onNoticesLoadFailedWithDeviceError(R.string.server_error);
                                                   }

                                               }
                                           }catch (Exception e){
                                               // Any exception while reading the body, including a
                                               // null body, ends here and is reported as
                                               // something_wrong instead of escaping the callback.
                                               e.printStackTrace();
                                               if (getNoticesCallbacks != null)
                                                   getNoticesCallbacks.onNoticesLoadFailedWithDeviceError(R.string.something_wrong);
                                           }
                                       }

                                       @Override
                                       public void onFailure(Call<AdminNoticesResponse> call,Throwable t) {
                                           // A call cancelled through cancelOperations also lands
                                           // in onFailure; skipping it keeps a departed listener
                                           // from being told of a failure. Every other transport
                                           // failure is shown as no_internet.
                                           if (!call.isCanceled()){
                                               t.printStackTrace();
                                               if (getNoticesCallbacks != null){
                                                   getNoticesCallbacks.onNoticesLoadFailedWithDeviceError(R.string.no_internet);
                                               }
                                           }
                                       }
                                   }
        );
    }

    public void cancelOperations(){
        if (generalNoticesCall != null){
            generalNoticesCall.cancel();
        }
    }
}
