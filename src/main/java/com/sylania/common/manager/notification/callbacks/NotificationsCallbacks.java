/*
 * Listener for the notifications load: the typed response on success, or a server message text or
 * a string resource id on failure.
 */
package com.sylania.common.manager.notification.callbacks;

import android.support.annotation.StringRes;

import com.sylania.server.NotificationsResponse;

public interface NotificationsCallbacks {
    void onNotificationsLoaded(NotificationsResponse response);

    void onNotificationsLoadFailedWithServerError(String message);

    void onNotificationsLoadFailedWithDeviceError(@StringRes int errorMessageRes);
}
