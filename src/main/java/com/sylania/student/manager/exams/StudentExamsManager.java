/*
 * Loads a student's exam list, the results of one exam, and an exam's timetable through the app's
 * shared API client. Each method stores its Retrofit call in a dedicated field, enqueues it, and
 * translates the outcome into one StudentExamCallbacks listener. Status 1 passes the body on,
 * while another status, an HTTP error, a thrown exception or a network failure each becomes a
 * distinct string resource ID. The three requests are independent and may be in flight together;
 * cancelOperations stops whichever are stored, and cancelled calls notify no listener.
 */
package com.sylania.student.manager.exams;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.exams.get_exam.GetStudentExamResponse;
import com.sylania.server.student.exams.get_exam_results.GetStudentExamResultResponse;
import com.sylania.server.student.exams.get_exam_results.params.GetStudentExamResultParams;
import com.sylania.server.student.exams.get_exam_time_table.GetExamTimeTableResponse;
import com.sylania.student.manager.exams.callbacks.StudentExamCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentExamsManager {

    /**
     * One field per request kind; repeating a request of the same kind overwrites its field, so
     * only the newest of that kind can be cancelled.
     */
    private Call<GetStudentExamResponse> getStudentExamCall;
    private Call<GetStudentExamResultResponse> getStudentExamResultsCall;
    private Call<GetExamTimeTableResponse> getStudentExamTimeTableCall;

    /**
     * The student ID is supplied by the caller here; a null listener means the result is
     * discarded.
     */
    public void getStudentExam(int studentID, final StudentExamCallbacks.StudentExamListCallbacks studentExamListCallbacks) {
        getStudentExamCall = SylaNiaApp.getInstance().getApi().getStudentExam(studentID);
        getStudentExamCall.enqueue(new Callback<GetStudentExamResponse>() {
            @Override
            public void onResponse(Call<GetStudentExamResponse> call, Response<GetStudentExamResponse> response) {
                // The try covers the body access, so a null body from a successful reply ends in
                // something_wrong rather than an uncaught exception.
                try {
                    if (response.isSuccessful()) {
                        // Only status 1 counts as success; any other value is reported as
                        // nothing_here.
                        if (response.body().getStatus() == 1) {
                            if(studentExamListCallbacks != null)
                                studentExamListCallbacks.onStudentExamListLoaded(response.body());
                        } else {
                            if(studentExamListCallbacks != null) studentExamListCallbacks.onStudentExamListLoadFailedWithDeviceFailure(R.string.nothing_here);
                        }
                    } else {
                        // HTTP errors such as 404 or 500 reach onResponse with isSuccessful()
                        // false and map to server_error.
                        if(studentExamListCallbacks != null) studentExamListCallbacks.onStudentExamListLoadFailedWithDeviceFailure(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(studentExamListCallbacks != null) studentExamListCallbacks.onStudentExamListLoadFailedWithDeviceFailure(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetStudentExamResponse> call, Throwable t) {
                // Cancellation through cancelOperations arrives here with isCanceled() true and is
                // silenced; other transport failures map to no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if(studentExamListCallbacks != null) studentExamListCallbacks.onStudentExamListLoadFailedWithDeviceFailure(R.string.no_internet);
                }
            }
        });
    }

    /**
     * getStudentExamResultParams must be non-null: it is read while building the request, outside
     * any try, so null throws straight to the caller.
     */
    public void getStudentExamResults(final GetStudentExamResultParams
                                              getStudentExamResultParams,
                                      final StudentExamCallbacks.StudentExamResultCallbacks studentExamResultCallbacks) {
        // Both IDs are sent as string map entries; for example, student 12 and exam 3 give
        // {stud_id=12, exam_id=3}.
        HashMap<String, String> params = new HashMap<>();
        params.put("stud_id", String.valueOf(getStudentExamResultParams.getStudentId()));
        params.put("exam_id", String.valueOf(getStudentExamResultParams.getExamId()));
        getStudentExamResultsCall = SylaNiaApp.getInstance().getApi()
                .getStudentExamResult( params ) ;
        getStudentExamResultsCall.enqueue(new Callback<GetStudentExamResultResponse>() {
            @Override
            public void onResponse(Call<GetStudentExamResultResponse> call, Response<GetStudentExamResultResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Same mapping as the exam list: status 1 delivers the body, other
                        // statuses give nothing_here, and a null body falls to the catch.
                        if (response.body().getStatus() == 1) {
                            if(studentExamResultCallbacks != null) studentExamResultCallbacks.onStudentExamResultLoaded(response.body());
                        } else {
                            if(studentExamResultCallbacks != null)
                                studentExamResultCallbacks.onStudentExamResultLoadFailedWithDeviceFailure(R.string.nothing_here);
                        }
                    } else {
                        if(studentExamResultCallbacks != null) studentExamResultCallbacks.onStudentExamResultLoadFailedWithDeviceFailure(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(studentExamResultCallbacks != null) studentExamResultCallbacks.onStudentExamResultLoadFailedWithDeviceFailure(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetStudentExamResultResponse> call, Throwable t) {
                // Cancelled requests report nothing; other failures become no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if(studentExamResultCallbacks != null) studentExamResultCallbacks.onStudentExamResultLoadFailedWithDeviceFailure(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Only the exam ID is sent with this request; the result arrives on the given listener, which
     * may be null.
     */
    public void getStudentExamTimeTable(int examID, final StudentExamCallbacks.StudentExamTimeTableCallbacks studentExamTimeTableCallbacks) {
        getStudentExamTimeTableCall = SylaNiaApp.getInstance().getApi().getStudentExamTimeTable(examID) ;
        getStudentExamTimeTableCall.enqueue(new Callback<GetExamTimeTableResponse>() {
            @Override
            public void onResponse(Call<GetExamTimeTableResponse> call, Response<GetExamTimeTableResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // A non-1 status becomes nothing_here, and a non-2xx reply becomes
                        // server_error below.
                        if (response.body().getStatus() == 1) {
                            if(studentExamTimeTableCallbacks != null) studentExamTimeTableCallbacks.onStudentExamTimeTableLoaded(response.body());
                        } else {
                            if(studentExamTimeTableCallbacks != null) studentExamTimeTableCallbacks.onStudentExamTimeTableLoadFailedWithDeviceFailure(R.string.nothing_here);
                        }
                    } else {
                        if(studentExamTimeTableCallbacks != null) studentExamTimeTableCallbacks.onStudentExamTimeTableLoadFailedWithDeviceFailure(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(studentExamTimeTableCallbacks != null) studentExamTimeTableCallbacks.onStudentExamTimeTableLoadFailedWithDeviceFailure(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetExamTimeTableResponse> call, Throwable t) {
                // As in the other two requests, a cancelled call is silenced here.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if(studentExamTimeTableCallbacks != null) studentExamTimeTableCallbacks.onStudentExamTimeTableLoadFailedWithDeviceFailure(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Each field is null-checked because its request may not have been made yet; cancelling a
     * pending call routes it to onFailure, where the isCanceled() check drops it.
     */
    public void cancelOperations(){
        if(getStudentExamCall != null)
            getStudentExamCall.cancel();

        if(getStudentExamResultsCall != null)
            getStudentExamResultsCall.cancel();

        if(getStudentExamTimeTableCall != null)
            getStudentExamTimeTableCall.cancel();
    }

}
