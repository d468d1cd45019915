/*
 * Fetches the notifications for the current user through the app's Retrofit API and reports the
 * outcome to a NotificationsCallbacks listener. getNotifications enqueues the request
 * asynchronously and stores the Call so cancelOperations can abort it. A cancelled call is never
 * reported to the listener. Each failure case, whether an HTTP error, a non-1 status, an exception
 * or a network failure, maps to its own string resource id.
 */
package com.sylania.common.manager.notification;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.manager.notification.callbacks.NotificationsCallbacks;
import com.sylania.server.NotificationsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsManager {
    /**
     * Only the most recent request is kept; a second getNotifications call overwrites it, leaving
     * the earlier call uncancellable from here.
     */
    private Call<NotificationsResponse> call;

    public void getNotifications(final NotificationsCallbacks notificationsCallbacks) {
        // The role code is "E" when the teacher ID is non-zero, otherwise "S"; the user ID is
        // passed as the second argument.
        call = SylaNiaApp.getInstance().getApi()
                .getNotifications(SylaNiaApp.getInstance().getTeacherID() != 0 ?
                                "E" : "S",
                        SylaNiaApp.getInstance().getUserID());
        call.enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Status 1 counts as loaded; any other value is shown as nothing_here
                        // rather than as a server message.
                        if (response.body().getStatus() == 1) {
                            if (notificationsCallbacks != null)
                                notificationsCallbacks.onNotificationsLoaded(response.body());
                        } else if (notificationsCallbacks != null)
                            notificationsCallbacks.onNotificationsLoadFailedWithDeviceError(R.string.nothing_here);
                    } else if (notificationsCallbacks != null)
                        notificationsCallbacks.onNotificationsLoadFailedWithDeviceError(R.string.server_error);
                } catch (Exception e) {
                    // Also catches a null body on a successful response, which would throw when
                    // getStatus is called.
                    e.printStackTrace();
                    if (notificationsCallbacks != null)
                        notificationsCallbacks.onNotificationsLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<NotificationsResponse> call, Throwable t) {
                // Skips the callback when the failure comes from cancelOperations, so a screen
                // that has already gone receives no error.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (notificationsCallbacks != null)
                        notificationsCallbacks.onNotificationsLoadFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    public void cancelOperations() {
        if (call != null)
            call.cancel();
    }
}
