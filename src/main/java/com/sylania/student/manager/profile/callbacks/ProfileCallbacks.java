/*
 * Listener for a profile request: gets the parsed profile, or a failure as a message or a string
 * resource id.
 */
package com.sylania.student.manager.profile.callbacks;

import com.sylania.server.student.GetStudentProfileResponse;

public interface ProfileCallbacks {

    void onProfileLoaded(GetStudentProfileResponse studentProfileResponse);
    void onProfileLoadFailedWithServerError(String errorMessage);
    void onProfileLoadFailedWithDeviceError(int errorCode);

}
