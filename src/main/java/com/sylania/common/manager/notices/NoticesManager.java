/*
 * Fetches the notices list through the app's Retrofit API and reports the outcome to a
 * NoticesCallbacks listener. getNotices enqueues the request asynchronously and keeps the Call in
 * a field so that cancelOperations can abort it. A cancelled call produces no callback. Every
 * failure path here reports a string resource id.
 */
package com.sylania.common.manager.notices;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.manager.notices.callbacks.NoticesCallbacks;
import com.sylania.server.NoticesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticesManager {
    /**
     * Holds only the latest request; calling getNotices again replaces it, so cancelOperations
     * then cancels only the newest one.
     */
    private Call<NoticesResponse> call;

    public void getNotices(final NoticesCallbacks noticesCallbacks) {
        // Sends "E" when a teacher ID is set (non-zero) and "S" otherwise.
        call = SylaNiaApp.getInstance().getApi()
                .getNotices(SylaNiaApp.getInstance().getTeacherID() != 0 ?
                        "E" : "S");
        call.enqueue(new Callback<NoticesResponse>() {
            @Override
            public void onResponse(Call<NoticesResponse> call, Response<NoticesResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Status 1 means notices were returned; any other status is reported as
                        // nothing_here.
                        if (response.body().getStatus() == 1) {
                            if (noticesCallbacks != null)
                                noticesCallbacks.onNoticesLoaded(response.body());
                        } else if (noticesCallbacks != null)
                            noticesCallbacks.onNoticesLoadFailedWithDeviceError(R.string.nothing_here);
                    } else if (noticesCallbacks != null)
                        noticesCallbacks.onNoticesLoadFailedWithDeviceError(R.string.server_error);
                } catch (Exception e) {
                    // Also covers a successful response whose body is null, since calling
                    // getStatus on it throws.
                    e.printStackTrace();
                    if (noticesCallbacks != null)
                        noticesCallbacks.onNoticesLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<NoticesResponse> call, Throwable t) {
                // A call cancelled through cancelOperations lands here, and the listener is
                // deliberately not told.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (noticesCallbacks != null)
                        noticesCallbacks.onNoticesLoadFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    public void cancelOperations() {
        if (call != null)
            call.cancel();
    }
}
