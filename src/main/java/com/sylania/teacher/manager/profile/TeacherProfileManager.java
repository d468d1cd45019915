/*
 * Loads one teacher's profile by id through the app-wide Retrofit API and reports to a
 * ProfileCallbacks listener. getTeacherProfile stores its listener argument in the field, but the
 * anonymous callback reads the final parameter, which shadows that field. A later
 * setProfileCallbacks call therefore does not redirect a request already in flight. Outcomes map
 * to string resource ids as in the other managers, and cancelOperations cancels only the latest
 * request.
 */
package com.sylania.teacher.manager.profile;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetProfileResponse;
import com.sylania.teacher.manager.profile.callbacks.ProfileCallbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherProfileManager {

    private ProfileCallbacks profileCallbacks;
    private Call<GetProfileResponse> call;

    public void setProfileCallbacks(ProfileCallbacks profileCallbacks) {
        this.profileCallbacks = profileCallbacks;
    }

    public void getTeacherProfile(int teacherId, final ProfileCallbacks profileCallbacks) {

        this.profileCallbacks = profileCallbacks;

        // The id goes straight to the API method as an int, not through a parameter map.
        call = SylaNiaApp.getInstance().getApi().getTeacherProfile(teacherId);
        call.enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Only status 1 delivers the body; other statuses report nothing_here.
                        if (response.body().getStatus() == 1) {
                            if (profileCallbacks != null) {
                                profileCallbacks.onProfileLoaded(response.body());
                            }
                        } else {
                            if (profileCallbacks != null) {
                                profileCallbacks.onProfileLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        // HTTP errors report server_error; exceptions from reading the body or
                        // from the listener report something_wrong.
                        if (profileCallbacks != null) {
                            profileCallbacks.onProfileLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (profileCallbacks != null) {
                        profileCallbacks.onProfileLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                // Cancellation through cancelOperations also reaches onFailure and is ignored
                // here.
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (profileCallbacks != null) {
                        profileCallbacks.onProfileLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    public void cancelOperations() {
        if (call != null) {
            call.cancel();
        }
    }
}
