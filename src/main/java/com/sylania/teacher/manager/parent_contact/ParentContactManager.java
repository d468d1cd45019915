/*
 * Loads the students of one standard and class for parent contact through the app-wide Retrofit
 * API. The listener is passed with each call and captured by the anonymous Retrofit callback
 * rather than kept in a field. Each request therefore reports to the listener it was started with,
 * and passing null discards that request's results. Outcomes map to the same string resource ids
 * as in the lecture and profile managers, and cancelOperations cancels only the latest request.
 */
package com.sylania.teacher.manager.parent_contact;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetStudentForParentContactResponse;
import com.sylania.teacher.manager.parent_contact.callbacks.GetParentContactCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentContactManager {

    private Call<GetStudentForParentContactResponse> call;

    /**
     * The callbacks parameter is captured by the anonymous Callback below, so it must stay
     * effectively final.
     */
    public void getStudentsOfParentContact(int standard_id, int class_id, GetParentContactCallbacks
            .GetStudentsForParentContactCallbacks getExamsOfStandardCallbacks) {

        HashMap<String, String> map = new HashMap<>();

        map.put("std_id", String.valueOf(standard_id));
        map.put("class_id", String.valueOf(class_id));

        call = SylaNiaApp.getInstance().getApi().getStudentsForParentContact(map);
        call.enqueue(new Callback<GetStudentForParentContactResponse>() {
            @Override
            public void onResponse(Call<GetStudentForParentContactResponse> call,
                                   Response<GetStudentForParentContactResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Status 1 delivers the whole body; any other status reports nothing_here
                        // without reading the server's message.
                        if (response.body().getStatus() == 1) {
                            if (getExamsOfStandardCallbacks != null) {
                                getExamsOfStandardCallbacks.onStudentsForParentContactLoaded(response.body());
                            }
                        } else {
                            if (getExamsOfStandardCallbacks != null) {
                                getExamsOfStandardCallbacks.onStudentsForParentContactLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        // A non-2xx HTTP code maps to server_error without touching the body.
                        if (getExamsOfStandardCallbacks != null) {
                            getExamsOfStandardCallbacks.onStudentsForParentContactLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from reading the body or from the listener itself report
                    // something_wrong.
                    e.printStackTrace();
                    if (getExamsOfStandardCallbacks != null) {
                        getExamsOfStandardCallbacks.onStudentsForParentContactLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStudentForParentContactResponse> call, Throwable t) {
                // A call cancelled through cancelOperations also arrives here and is ignored.
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (getExamsOfStandardCallbacks != null) {
                        getExamsOfStandardCallbacks.onStudentsForParentContactLoadFailedWithDeviceError(R.string.no_internet);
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
