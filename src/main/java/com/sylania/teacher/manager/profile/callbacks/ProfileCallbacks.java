/*
 * Receives the result of a profile load: the response on success, or else a server message or a
 * string resource id.
 */
package com.sylania.teacher.manager.profile.callbacks;

import com.sylania.server.GetProfileResponse;

public interface ProfileCallbacks {

    void onProfileLoaded(GetProfileResponse response);

    void onProfileLoadFailedWithServerError(String message);

    void onProfileLoadFailedWithDeviceError(int errorMsg);
}
