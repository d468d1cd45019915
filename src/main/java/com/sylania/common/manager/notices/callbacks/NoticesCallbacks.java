package com.sylania.common.manager.notices.callbacks;

import android.support.annotation.StringRes;

import com.sylania.server.NoticesResponse;

/**
 * Result contract for loading notices; the failure reported depends on where it started.
 */
public interface NoticesCallbacks {
    void onNoticesLoaded(NoticesResponse response);

    void onNoticesLoadFailedWithServerError(String message);

    void onNoticesLoadFailedWithDeviceError(@StringRes int errorMessageRes);
}
