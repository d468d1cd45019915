/*
 * Fetches a student's lectures for one date from the app's API and reports the outcome to a
 * listener set beforehand. A caller sets the callbacks, calls getGetStudentLecture with the
 * parameters, and may call cancelOperations to stop the latest request. The listener is read from
 * the field when the response arrives, so replacing or clearing it before then changes who is
 * told, or silences the result.
 */
package com.sylania.student.manager.periods;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.GetStudentLectureResponse;
import com.sylania.server.student.params.GetStudentLectureParams;
import com.sylania.student.manager.periods.callbacks.StudentLectureCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentLectureManager {

    private StudentLectureCallbacks studentLectureCallbacks;
    /**
     * Holds only the most recent request; starting another replaces it, so cancelOperations can no
     * longer reach the earlier one.
     */
    private Call<GetStudentLectureResponse> call;

    public void setStudentLectureCallbacks(StudentLectureCallbacks studentLectureCallbacks) {
        this.studentLectureCallbacks = studentLectureCallbacks;
    }

    public void getGetStudentLecture(GetStudentLectureParams params) {

        HashMap<String, String> stringMap = new HashMap<>();

        // Values go in as strings, e.g. student id 42 becomes "42"; the date string is passed
        // unchanged.
        stringMap.put("stud_id", String.valueOf(params.getStudentId()));
        stringMap.put("date", params.getDate());

        call = SylaNiaApp.getInstance().getApi().getStudentPeriods(stringMap);

        call.enqueue(new Callback<GetStudentLectureResponse>() {
            @Override
            public void onResponse(Call<GetStudentLectureResponse> call, Response<GetStudentLectureResponse> response) {

                try {
                    if (response.isSuccessful()) {
                        // A status of 1 means lectures were found; any other status is reported as
                        // nothing_here, while a non-2xx reply is reported as server_error.
                        if (response.body().getStatus() == 1) {
                            if (studentLectureCallbacks != null)
                                studentLectureCallbacks.onLecturesLoaded(response.body());
                        } else {
                            if (studentLectureCallbacks != null)
                                studentLectureCallbacks.onLecturesLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (studentLectureCallbacks != null)
                            studentLectureCallbacks.onLecturesLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    // A successful reply with no body makes getStatus throw, which ends up here
                    // and is reported as something_wrong.
                    e.printStackTrace();
                    if (studentLectureCallbacks != null)
                        studentLectureCallbacks.onLecturesLoadFailedWithDeviceError(R.string.something_wrong);
                }

            }

            @Override
            public void onFailure(Call<GetStudentLectureResponse> call, Throwable t) {
                // Cancelling also ends in onFailure, so this check keeps a deliberate cancel from
                // being shown as no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (studentLectureCallbacks != null)
                        studentLectureCallbacks.onLecturesLoadFailedWithDeviceError(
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
