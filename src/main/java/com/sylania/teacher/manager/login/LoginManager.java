/*
 * Posts the login form through the app-wide Retrofit API and drives the listener's dialog and
 * result hooks around it. showProcessingDialog runs before the request is enqueued, and
 * hideProgress runs before any outcome is reported, whether that outcome is a response or a
 * failure that was not cancelled. A cancelled call triggers no listener method at all,
 * hideProgress included.
 */
package com.sylania.teacher.manager.login;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.CREDENTIAL;
import com.sylania.server.LoginParams;
import com.sylania.teacher.manager.login.callbacks.LoginCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginManager {

    private LoginCallbacks loginCallbacks;
    /**
     * Only the latest login request is kept, so cancelOperations cancels just that one.
     */
    private Call<CREDENTIAL> call;

    public void setLoginCallbacks(LoginCallbacks loginCallbacks) {
        this.loginCallbacks = loginCallbacks;
    }

    public void loginUser(LoginParams loginParams) {

        HashMap<String, String> map = new HashMap<>();

        // HashMap accepts null values, so a field missing from LoginParams is still put under its
        // key.
        map.put("type", loginParams.getType());
        map.put("username", loginParams.getUsername());
        map.put("password", loginParams.getPassword());
        map.put("device_token", loginParams.getDevice_token());
        // School value is only sent for the "kalrav" app flavour
        if ("plazma".equalsIgnoreCase("kalrav"))
            map.put("schoolValue", String.valueOf(loginParams.getSchoolValue()));

        if (loginCallbacks != null) {
            loginCallbacks.showProcessingDialog();
        }

        call = SylaNiaApp.getInstance().getApi().loginUser(map);
        call.enqueue(new Callback<CREDENTIAL>() {
            @Override
            public void onResponse(Call<CREDENTIAL> call, Response<CREDENTIAL> response) {

                // Closing the dialog first means every response branch, the catch included, runs
                // with the dialog already hidden.
                if (loginCallbacks != null) {
                    loginCallbacks.hideProgress();
                }

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (loginCallbacks != null) {
                                loginCallbacks.onUserLoggedIN(response.body());
                            }
                        } else {
                            // Unlike the status checks in the other managers, a non-1 status here
                            // passes the server's own message to showApiError.
                            if (loginCallbacks != null) {
                                loginCallbacks.showApiError(response.body().getMessage());
                            }
                        }
                    } else {
                        if (loginCallbacks != null) {
                            // A non-2xx HTTP code never reads the body and maps to server_error.
                            loginCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loginCallbacks != null) {
                        loginCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CREDENTIAL> call, Throwable t) {
                // Cancelling through cancelOperations lands here as well; the check skips both
                // hideProgress and the error for that case.
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (loginCallbacks != null) {
                        loginCallbacks.hideProgress();
                    }

                    if (loginCallbacks != null) {
                        loginCallbacks.showDeviceError(R.string.no_internet);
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
