/*
 * Sends attendance requests through the Retrofit API taken from SylaNiaApp and reports each
 * outcome to a listener set through the setters. getAttendanceList and addAttendance each pack
 * their params into a string map, enqueue an asynchronous call, and route the reply to exactly one
 * result or error callback. Status 1 counts as success; any other status, an HTTP error, a thrown
 * exception or a network failure becomes an error callback. Listener fields are read when the
 * reply arrives, so a null listener at that moment drops the result without notice.
 * cancelOperations stops the latest request of each kind.
 */
package com.sylania.teacher.manager.attendance;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.AddAttendanceParams;
import com.sylania.server.AddAttendanceResponse;
import com.sylania.server.GetAttendanceListParams;
import com.sylania.server.GetAttendanceListResponse;
import com.sylania.teacher.manager.attendance.callbacks.TeacherAttendanceCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherAttendanceManager {
    private TeacherAttendanceCallbacks.GetAttendanceList getAttendanceListCallbacks;
    private TeacherAttendanceCallbacks.AddAttendance addAttendanceCallbacks;
    /**
     * Only the most recent list call is kept. A second getAttendanceList overwrites this
     * reference, so cancelOperations can no longer cancel the earlier request.
     */
    private Call<GetAttendanceListResponse> call;
    private Call<AddAttendanceResponse> addAttendanceCall;

    public void setGetAttendanceListCallbacks(TeacherAttendanceCallbacks.GetAttendanceList getAttendanceListCallbacks) {
        this.getAttendanceListCallbacks = getAttendanceListCallbacks;
    }

    public void setAddAttendanceCallbacks(TeacherAttendanceCallbacks.AddAttendance addAttendanceCallbacks) {
        this.addAttendanceCallbacks = addAttendanceCallbacks;
    }

    /**
     * Each numeric param is turned into a string with String.valueOf, so a class id of 7 is sent
     * as "7". The date is passed through unchanged.
     */
    public void getAttendanceList(GetAttendanceListParams params) {
        HashMap<String, String> map = new HashMap<>();
        map.put("std_id", String.valueOf(params.getStdId()));
        map.put("class_id", String.valueOf(params.getClassId()));
        map.put("subject_id", String.valueOf(params.getSubjectId()));
        map.put("date", params.getDate());

        call = SylaNiaApp.getInstance().getApi().getAttendanceList(map);
        call.enqueue(new Callback<GetAttendanceListResponse>() {
            @Override
            public void onResponse(Call<GetAttendanceListResponse> call, Response<GetAttendanceListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A successful HTTP reply with a null body makes getStatus throw, and the
                        // catch below turns that into R.string.something_wrong. Any status other
                        // than 1 is reported as R.string.nothing_here, not as the server's
                        // message.
                        if (response.body().getStatus() == 1) {
                            if (getAttendanceListCallbacks != null)
                                getAttendanceListCallbacks.onAttendanceLoaded(response.body());
                        } else {
                            if (getAttendanceListCallbacks != null)
                                getAttendanceListCallbacks.onAttendanceLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getAttendanceListCallbacks != null)
                            getAttendanceListCallbacks.onAttendanceLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getAttendanceListCallbacks != null)
                        getAttendanceListCallbacks.onAttendanceLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetAttendanceListResponse> call, Throwable t) {
                // A cancel through cancelOperations also arrives here. The isCanceled check keeps
                // a deliberate cancel from being reported as R.string.no_internet, so a cancelled
                // request reaches no listener at all.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getAttendanceListCallbacks != null)
                        getAttendanceListCallbacks.onAttendanceLoadFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Unlike the list request, this one passes the server's own message to showApiError when
     * status is not 1, and it shows a progress dialog while the request runs.
     */
    public void addAttendance(AddAttendanceParams params) {
        HashMap<String, String> map = new HashMap<>();
        map.put("teacher_id", String.valueOf(params.getTeacherId()));
        map.put("stud_id", String.valueOf(params.getStud_id()));
        map.put("subject_id", String.valueOf(params.getSubjectId()));
        map.put("status", String.valueOf(params.getStatus()));
        map.put("remark", params.getRemark());
        map.put("date", params.getDate());

        // The dialog is shown before enqueue so it is up while the request is in flight. Every
        // outcome except cancellation later calls hideProgress before its result or error
        // callback.
        if (addAttendanceCallbacks != null)
            addAttendanceCallbacks.showProcessingDialog();

        addAttendanceCall = SylaNiaApp.getInstance().
                getApi().addAttendance(map);
        addAttendanceCall.enqueue(new Callback<AddAttendanceResponse>() {
            @Override
            public void onResponse(Call<AddAttendanceResponse> call, Response<AddAttendanceResponse> response) {
                // hideProgress is called first, outside the try, so the dialog is dismissed even
                // when reading the body throws.
                if (addAttendanceCallbacks != null)
                    addAttendanceCallbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (addAttendanceCallbacks != null)
                                addAttendanceCallbacks.onAttendanceAdded(response.body());
                        } else {
                            if (addAttendanceCallbacks != null)
                                addAttendanceCallbacks.showApiError(response.body().getMessage());
                        }
                    } else {
                        if (addAttendanceCallbacks != null)
                            addAttendanceCallbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (addAttendanceCallbacks != null)
                        addAttendanceCallbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<AddAttendanceResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (addAttendanceCallbacks != null)
                        addAttendanceCallbacks.hideProgress();

                    if (addAttendanceCallbacks != null)
                        addAttendanceCallbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Cancels only the latest list call and the latest add call. Their onFailure handlers see
     * isCanceled and stay silent, so no listener, including hideProgress, is called for them.
     */
    public void cancelOperations() {
        if (call != null) call.cancel();
        if (addAttendanceCall != null) addAttendanceCall.cancel();
    }
}
