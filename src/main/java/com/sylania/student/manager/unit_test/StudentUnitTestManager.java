/*
 * Runs two independent student requests, the list of unit tests and the result of one unit test,
 * each reporting to its own listener type nested in StudentUnitTestCallbacks. Each request keeps
 * its latest Retrofit call in a separate field, so one can be in flight while the other starts,
 * and cancelOperations stops whichever of the two latest calls exist. Both use the same outcome
 * mapping: status 1 delivers the body, another status gives nothing_here, a non-2xx reply gives
 * server_error, an exception while reading gives something_wrong, and a network failure gives
 * no_internet unless the call was cancelled.
 */
package com.sylania.student.manager.unit_test;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.unit_test.GetStudentUnitTestListResponse;
import com.sylania.server.student.unit_test.get_unit_test_result.GetStudentUnitTestResultResponse;
import com.sylania.server.student.unit_test.get_unit_test_result.params.GetStudentUnitTestResultParams;
import com.sylania.student.manager.unit_test.callbacks.StudentUnitTestCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentUnitTestManager {

    /**
     * Latest list request; a new list request replaces it without cancelling it.
     */
    private Call<GetStudentUnitTestListResponse> unitTestListCall;
    /**
     * Latest result request, kept apart from the list call so that cancelOperations can stop each
     * of them even if both are running.
     */
    private Call<GetStudentUnitTestResultResponse> getUnitTestResult;

    public void getStudentUnitTestList(int studentId, final StudentUnitTestCallbacks.StudentUnitTestListCallbacks studentUnitTestListCallbacks) {

        // The id is passed straight to the API method, unlike the result request, which builds a
        // string map.
        unitTestListCall = SylaNiaApp.getInstance().getApi().getStudentUnitTestList(studentId);
        unitTestListCall.enqueue(new Callback<GetStudentUnitTestListResponse>() {
            @Override
            public void onResponse(Call<GetStudentUnitTestListResponse> call, Response<GetStudentUnitTestListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body on a successful reply throws here and is handled by the
                        // catch as something_wrong.
                        if (response.body().getStatus() == 1) {
                            if (studentUnitTestListCallbacks != null) {
                                studentUnitTestListCallbacks.onStudentUnitTestListLoaded(response.body());
                            }
                        } else {
                            if (studentUnitTestListCallbacks != null) {
                                studentUnitTestListCallbacks.onStudentUnitTestListLoadFailedWithDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (studentUnitTestListCallbacks != null) {
                            studentUnitTestListCallbacks.onStudentUnitTestListLoadFailedWithDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (studentUnitTestListCallbacks != null) {
                        studentUnitTestListCallbacks.onStudentUnitTestListLoadFailedWithDeviceFailure(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStudentUnitTestListResponse> call, Throwable t) {
                // Cancelling through cancelOperations also lands in onFailure; the check keeps
                // that silent.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (studentUnitTestListCallbacks != null) {
                        studentUnitTestListCallbacks.onStudentUnitTestListLoadFailedWithDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }

    public void getStudentsUnitTestResult(GetStudentUnitTestResultParams params,
                                          final StudentUnitTestCallbacks.StudentUnitTestResultCallbacks studentUnitTestResultCallbacks) {
        // Both ids are turned into strings, e.g. unit test 7 and student 42 give unit_test_id "7"
        // and stud_id "42".
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("unit_test_id", String.valueOf(params.getUnitTestId()));
        stringMap.put("stud_id", String.valueOf(params.getStudId()));

        getUnitTestResult = SylaNiaApp.getInstance().getApi().getStudentsUnitTestResult(stringMap);

        getUnitTestResult.enqueue(new Callback<GetStudentUnitTestResultResponse>() {
            @Override
            public void onResponse(Call<GetStudentUnitTestResultResponse> call, Response<GetStudentUnitTestResultResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Only status 1 counts as a result; any other status from a 2xx reply is
                        // shown as nothing_here.
                        if (response.body().getStatus() == 1) {
                            if (studentUnitTestResultCallbacks != null) {
                                studentUnitTestResultCallbacks.onStudentUnitTestResultLoaded(response.body());
                            }
                        } else {
                            if (studentUnitTestResultCallbacks != null) {
                                studentUnitTestResultCallbacks.onStudentUnitTestResultLoadFailedWithDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (studentUnitTestResultCallbacks != null) {
                            studentUnitTestResultCallbacks.onStudentUnitTestResultLoadFailedWithDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (studentUnitTestResultCallbacks != null) {
                        studentUnitTestResultCallbacks.onStudentUnitTestResultLoadFailedWithDeviceFailure(R.string.something_wrong);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetStudentUnitTestResultResponse> call, Throwable t) {
                // Same cancel check as the list request, so a deliberate cancel reaches no
                // listener.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (studentUnitTestResultCallbacks != null) {
                        studentUnitTestResultCallbacks.onStudentUnitTestResultLoadFailedWithDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }

    public void cancelOperations() {
        // Each field is checked on its own because either request may never have been started.
        if (unitTestListCall != null) {
            unitTestListCall.cancel();
        }
        if (getUnitTestResult != null) {
            getUnitTestResult.cancel();
        }
    }
}
