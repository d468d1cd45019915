/*
 * Enqueues one asynchronous Retrofit request for the syllabus and reports through
 * TeacherSyllabusCallbacks: status 1 delivers the body, another status gives nothing_here, a
 * non-2xx reply gives server_error, a thrown exception gives something_wrong, and a transport
 * failure gives no_internet. The call is kept so cancelOperations can stop it, after which no
 * callback fires.
 */
package com.sylania.teacher.manager.syllabus;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.teacher.syllabus.GetTeacherSyllabusResponse;
import com.sylania.teacher.manager.syllabus.callbacks.TeacherSyllabusCallbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the syllabus of the teacher id held by SylaNiaApp, with the same status and error
 * mapping as the other managers.
 */
public class TeacherSyllabusManager {


    /**
     * Only the latest request is kept; a second getTeacherSyllabus call overwrites it.
     */
    private Call<GetTeacherSyllabusResponse> call;

    public void getTeacherSyllabus(final TeacherSyllabusCallbacks teacherSyllabusCallbacks) {
        // The teacher id is read from SylaNiaApp when the request is built, not passed in by the
        // caller.
        call = SylaNiaApp.getInstance().getApi().getTeacherSyllabus(SylaNiaApp.getInstance().getTeacherID());
        call.enqueue(new Callback<GetTeacherSyllabusResponse>() {
            @Override
            public void onResponse(Call<GetTeacherSyllabusResponse> call, Response<GetTeacherSyllabusResponse> response) {

                try {

                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (teacherSyllabusCallbacks != null)
                                teacherSyllabusCallbacks.onTeacherSyllabusLoaded(response.body());
                        } else {
                            if (teacherSyllabusCallbacks != null)
                                teacherSyllabusCallbacks.onTeacherSyllabusLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (teacherSyllabusCallbacks != null)
                            teacherSyllabusCallbacks.onTeacherSyllabusLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherSyllabusCallbacks != null)
                        teacherSyllabusCallbacks.onTeacherSyllabusLoadFailedWithDeviceError(R.string.something_wrong);
                }

            }

            @Override
            public void onFailure(Call<GetTeacherSyllabusResponse> call, Throwable t) {
                // A call cancelled through cancelOperations ends here and is not reported.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherSyllabusCallbacks != null)
                        teacherSyllabusCallbacks.onTeacherSyllabusLoadFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Does nothing if getTeacherSyllabus has not run yet, since call is still null then.
     */
    public void cancelOperations() {
        if (call != null)
            call.cancel();
    }
}
