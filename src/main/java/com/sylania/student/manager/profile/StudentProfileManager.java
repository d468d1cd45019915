/*
 * Fetches one student's profile by id and reports the body or a failure resource id to a listener.
 * getStudentProfile takes the listener directly, and inside the Retrofit callback the name
 * profileCallbacks refers to that final parameter, which shadows the field. The listener that
 * receives the result is therefore fixed when the request starts, and setProfileCallbacks does not
 * redirect it.
 */
package com.sylania.student.manager.profile;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.GetStudentProfileResponse;
import com.sylania.student.manager.profile.callbacks.ProfileCallbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentProfileManager {

    private ProfileCallbacks profileCallbacks;
    /**
     * Only the latest request is kept here for cancelOperations.
     */
    private Call<GetStudentProfileResponse> call;

    public void setProfileCallbacks(ProfileCallbacks profileCallbacks) {
        this.profileCallbacks = profileCallbacks;
    }

    public void getStudentProfile(int studentId, final ProfileCallbacks profileCallbacks) {
        // Stores the listener in the field as well, overwriting any set earlier; the delivery
        // below still uses the parameter.
        this.profileCallbacks = profileCallbacks;
        call = SylaNiaApp.getInstance().getApi().getStudentProfile(studentId);
        call.enqueue(new Callback<GetStudentProfileResponse>() {

            @Override
            public void onResponse(Call<GetStudentProfileResponse> call, Response<GetStudentProfileResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Status 1 is success and other statuses give nothing_here; a null body
                        // throws into the catch and gives something_wrong.
                        if (response.body().getStatus() == 1) {
                            if (profileCallbacks != null)
                                profileCallbacks.onProfileLoaded(response.body());
                        } else {
                            if (profileCallbacks != null)
                                profileCallbacks.onProfileLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (profileCallbacks != null)
                            profileCallbacks.onProfileLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (profileCallbacks != null)
                        profileCallbacks.onProfileLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetStudentProfileResponse> call, Throwable t) {
                // A cancel through cancelOperations also reaches onFailure; skipping it avoids a
                // false no_internet report.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (profileCallbacks != null)
                        profileCallbacks.onProfileLoadFailedWithDeviceError(R.string.no_internet);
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
