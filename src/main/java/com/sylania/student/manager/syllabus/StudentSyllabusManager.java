/*
 * Requests the syllabus and reports through a listener passed with each call, so the manager keeps
 * no listener state; only the Retrofit call is kept, so that cancelOperations can stop it.
 * Outcomes reach the listener as follows: status 1 gives the body, another status gives
 * nothing_here, a non-2xx reply gives server_error, a thrown exception gives something_wrong, and
 * a network failure gives no_internet unless the call was cancelled.
 */
package com.sylania.student.manager.syllabus;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.syllabus.GetStudentSyllabusResponse;
import com.sylania.student.manager.syllabus.callbacks.StudentSyllabusCallbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the syllabus for the student id held by SylaNiaApp at request time.
 */
public class StudentSyllabusManager {

    /**
     * Replaced by each new request, so cancelOperations stops only the latest one.
     */
    private Call<GetStudentSyllabusResponse> call;

    public void getStudentSyllabus(final StudentSyllabusCallbacks studentSyllabusCallbacks){

        call = SylaNiaApp.getInstance().getApi()
                .getStudentSyllabus(SylaNiaApp.getInstance().getStudentID());
        call.enqueue(new Callback<GetStudentSyllabusResponse>() {

            @Override
            public void onResponse(Call<GetStudentSyllabusResponse> call, Response<GetStudentSyllabusResponse> response) {

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // The null checks let a caller pass null to fire the request without
                            // hearing the result.
                            if (studentSyllabusCallbacks != null)
                                studentSyllabusCallbacks.onStudentSyllabusLoaded(response.body());
                        } else {
                            if (studentSyllabusCallbacks != null)
                                studentSyllabusCallbacks.onStudentSyllabusLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (studentSyllabusCallbacks != null)
                            studentSyllabusCallbacks.onStudentSyllabusLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    // A successful reply with a null body fails in getStatus and is reported from
                    // here.
                    e.printStackTrace();
                    if (studentSyllabusCallbacks != null)
                        studentSyllabusCallbacks.onStudentSyllabusLoadFailedWithDeviceError(R.string.something_wrong);
                }

            }

            @Override
            public void onFailure(Call<GetStudentSyllabusResponse> call, Throwable t) {
                // call.cancel() also ends in onFailure; this check keeps that from being reported
                // as no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (studentSyllabusCallbacks != null)
                        studentSyllabusCallbacks.onStudentSyllabusLoadFailedWithDeviceError(
                                R.string.no_internet);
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
