/*
 * Fetches a student's attendance for one month through the app's Retrofit API and reports the
 * outcome to a single registered StudentAttendanceCallbacks. Callers set the callbacks, then call
 * getStudentAttendance, and the result arrives later on the callback. Each failure kind is
 * reported as a different string resource id. The most recent call is kept so cancelOperations can
 * abort it, and a cancelled call reports nothing.
 */
package com.sylania.student.manager.attendance;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.GetStudentAttendanceResponse;
import com.sylania.server.student.params.GetStudentAttendanceParams;
import com.sylania.student.manager.attendance.callbacks.StudentAttendanceCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentAttendanceManager {
    private StudentAttendanceCallbacks getStudentAttendanceCallbacks;
    /**
     * Holds only the latest request; starting a new one overwrites it, so cancelOperations cancels
     * the most recent call only.
     */
    private Call<GetStudentAttendanceResponse> call;

    public void setGetStudentAttendanceCallbacks(StudentAttendanceCallbacks getAttendanceListCallbacks) {
        this.getStudentAttendanceCallbacks = getAttendanceListCallbacks;
    }

    /**
     * Sends the student id and month as string values under the keys "stud_id" and "month".
     */
    public void getStudentAttendance(GetStudentAttendanceParams params) {
        HashMap<String, String> map = new HashMap<>();
        map.put("stud_id", String.valueOf(params.getStudentId()));
        map.put("month", String.valueOf(params.getMonth()));
        call = SylaNiaApp.getInstance().getApi().getStudentAttendance(map);
        call.enqueue(new Callback<GetStudentAttendanceResponse>() {
            @Override
            public void onResponse(Call<GetStudentAttendanceResponse> call, Response<GetStudentAttendanceResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A status of 1 means success; any other status is reported as
                        // nothing_here, a non-2xx HTTP reply as server_error, and an exception
                        // such as a null body as something_wrong.
                        if (response.body().getStatus() == 1) {
                            if (getStudentAttendanceCallbacks != null)
                                getStudentAttendanceCallbacks.onAttendanceLoaded(response.body());
                        } else {
                            if (getStudentAttendanceCallbacks != null)
                                getStudentAttendanceCallbacks.onAttendanceLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getStudentAttendanceCallbacks != null)
                            getStudentAttendanceCallbacks.onAttendanceLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getStudentAttendanceCallbacks != null)
                        getStudentAttendanceCallbacks.onAttendanceLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetStudentAttendanceResponse> call, Throwable t) {
                // Cancelling a call also lands in onFailure; skipping that case keeps callbacks
                // silent after cancelOperations.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getStudentAttendanceCallbacks != null) {
                        getStudentAttendanceCallbacks.onAttendanceLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    public void cancelOperations() {
        // Safe to call before any request has started, because of the null check.
        if (call != null) call.cancel();
    }
}
