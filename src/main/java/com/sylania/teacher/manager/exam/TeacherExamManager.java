/*
 * Runs the teacher exam requests against the app-wide API: each public method builds its request
 * (a single id or a map of form fields), gets a Retrofit Call, enqueues it and turns the outcome
 * into calls on the caller's callback object. Each kind of request keeps its latest Call in its
 * own field so that cancelOperations can cancel whatever is still pending, and a cancelled call
 * reports nothing. Failures reach the caller as string resource ids: server_error for a non-2xx
 * HTTP reply, something_wrong when handling the reply throws, and no_internet when the request
 * itself fails. Every callback invocation is null-checked, so passing null callbacks just fires
 * the request.
 */
package com.sylania.teacher.manager.exam;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.teacher.exam.get_exam.GetExamsOfStandardsResponse;
import com.sylania.server.teacher.exam.get_exam_list.GetTeacherExamListResponse;
import com.sylania.server.teacher.exam.get_result_of_class.GetAllResultOfClassResponse;
import com.sylania.server.teacher.exam.get_result_of_class.params.GetAllResultOfClassParams;
import com.sylania.server.teacher.exam.get_student_of_exam.GetStudentsOfExamResponse;
import com.sylania.server.teacher.exam.get_student_of_exam.params.GetStudentsOfExamParams;
import com.sylania.server.teacher.exam.get_subject_of_exam.GetSubjectOfExamResponse;
import com.sylania.server.teacher.exam.get_subject_of_exam.params.GetSubjectOfExamParams;
import com.sylania.server.teacher.exam.upload_exam_result.UploadExamResultResponse;
import com.sylania.server.teacher.exam.upload_exam_result.params.UploadExamResultsParams;
import com.sylania.teacher.manager.exam.callbacks.TeacherExamCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherExamManager {

    /**
     * Holds only the most recent getExamOfStandard request; a second call overwrites it, and from
     * then on only that newer one can be cancelled.
     */
    private Call<GetExamsOfStandardsResponse> call;
    private Call<GetSubjectOfExamResponse> getSubjectOfExamResponseCalll;
    private Call<GetStudentsOfExamResponse> getStudentsOfExamResponseCall;
    private Call<UploadExamResultResponse> uploadExamResultResponseCall;
    private Call<GetAllResultOfClassResponse> getAllResultOfClassResponseCall;
    private Call<GetTeacherExamListResponse> getTeacherExamListResponse;

    /**
     * Sends standardId directly to the API and requires status 1 in the body for success. For
     * example, an HTTP 200 whose body has status 0 is reported as
     * onExamsOfStandardLoadFailedWithDeviceError(R.string.nothing_here), through the same method
     * used for HTTP and network failures.
     */
    public void getExamOfStandard(int standardId, TeacherExamCallbacks.GetExamsOfStandardCallbacks getExamsOfStandardCallbacks) {

        call = SylaNiaApp.getInstance().getApi().getExamsOfStandard(standardId);
        call.enqueue(new Callback<GetExamsOfStandardsResponse>() {
            @Override
            public void onResponse(Call<GetExamsOfStandardsResponse> call, Response<GetExamsOfStandardsResponse> response) {
                // Also catches a NullPointerException from a 2xx reply without a body, and any
                // exception thrown by the caller's own success handler, reporting both as
                // something_wrong.
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (getExamsOfStandardCallbacks != null) {
                                getExamsOfStandardCallbacks.onExamsOfStandardLoaded(response.body());
                            }
                        } else {
                            if (getExamsOfStandardCallbacks != null) {
                                getExamsOfStandardCallbacks.onExamsOfStandardLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (getExamsOfStandardCallbacks != null) {
                            getExamsOfStandardCallbacks.onExamsOfStandardLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getExamsOfStandardCallbacks != null) {
                        getExamsOfStandardCallbacks.onExamsOfStandardLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetExamsOfStandardsResponse> call, Throwable t) {
                // Retrofit reports cancel() through onFailure, so this check keeps requests
                // cancelled by cancelOperations silent instead of showing no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getExamsOfStandardCallbacks != null) {
                        getExamsOfStandardCallbacks.onExamsOfStandardLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });


    }

    /**
     * There is no status check here, so any 2xx reply goes to onSubjectsOfExamLoaded. That
     * includes an empty body, which arrives as null because nothing dereferences it first.
     */
    public void getSubjectsOfExam(GetSubjectOfExamParams params, TeacherExamCallbacks.GetSubjectsOfExamCallbacks getSubjectsOfExamCallbacks) {

        // These keys are the field names sent to the server, and each value is converted to text
        // with String.valueOf.
        HashMap<String, String> map = new HashMap<>();

        map.put("teacher_id", String.valueOf(params.getTeacherId()));
        map.put("std_id", String.valueOf(params.getStandardId()));
        map.put("exam_id", String.valueOf(params.getExamId()));

        getSubjectOfExamResponseCalll = SylaNiaApp.getInstance().getApi().getSubjectsOfExam(map);
        getSubjectOfExamResponseCalll.enqueue(new Callback<GetSubjectOfExamResponse>() {
            @Override
            public void onResponse(Call<GetSubjectOfExamResponse> call, Response<GetSubjectOfExamResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (getSubjectsOfExamCallbacks != null) {
                            getSubjectsOfExamCallbacks.onSubjectsOfExamLoaded(response.body());
                        }
                    } else {
                        if (getSubjectsOfExamCallbacks != null) {
                            getSubjectsOfExamCallbacks.onSubjectsOfExamLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getSubjectsOfExamCallbacks != null) {
                        getSubjectsOfExamCallbacks.onSubjectsOfExamLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSubjectOfExamResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getSubjectsOfExamCallbacks != null) {
                        getSubjectsOfExamCallbacks.onSubjectsOfExamLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });

    }

    /**
     * Same flow as getSubjectsOfExam. This request adds subject_id and class_id, and any 2xx reply
     * is treated as success.
     */
    public void getStudentsOfExam(GetStudentsOfExamParams params, TeacherExamCallbacks.GetStudentsOfExamCallbacks getStudentsOfExamCallbacks) {
        HashMap<String, String> map = new HashMap<>();

        map.put("subject_id", String.valueOf(params.getSubject_id()));
        map.put("std_id", String.valueOf(params.getStandardId()));
        map.put("exam_id", String.valueOf(params.getExamId()));
        map.put("class_id", String.valueOf(params.getClassId()));

        getStudentsOfExamResponseCall = SylaNiaApp.getInstance().getApi().getStudentsOfExam(map);
        getStudentsOfExamResponseCall.enqueue(new Callback<GetStudentsOfExamResponse>() {
            @Override
            public void onResponse(Call<GetStudentsOfExamResponse> call, Response<GetStudentsOfExamResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (getStudentsOfExamCallbacks != null) {
                            getStudentsOfExamCallbacks.onStudentsOfExamLoaded(response.body());
                        }
                    } else {
                        if (getStudentsOfExamCallbacks != null) {
                            getStudentsOfExamCallbacks.onStudentsOfExamLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getStudentsOfExamCallbacks != null) {
                        getStudentsOfExamCallbacks.onStudentsOfExamLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStudentsOfExamResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getStudentsOfExamCallbacks != null) {
                        getStudentsOfExamCallbacks.onStudentsOfExamLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });

    }

    /**
     * Flattens four parallel lists into indexed keys. For example, studId [11, 12] with
     * obtainedMarks [40, 35] becomes stud_id[0]=11, stud_id[1]=12, obtained_marks[0]=40,
     * obtained_marks[1]=35. Entries match up only by index and nothing checks the list lengths, so
     * callers must pass equal-length lists in the same student order.
     */
    public void uploadExamResults(UploadExamResultsParams params, TeacherExamCallbacks.UploadExamResultsCallbacks uploadExamResultsCallbacks) {

        HashMap<String, String> map = new HashMap<>();
        map.put("class_id", String.valueOf(params.getClassId()));
        map.put("exam_id", String.valueOf(params.getExamId()));
        map.put("subject_id", String.valueOf(params.getSubjectId()));

        // Each loop header resets both size and i, so reusing them across the four loops is safe.
        int size;
        int i;

        for (size = params.getStudId().size(), i = 0; i < size; i++)
            map.put("stud_id[" + i + "]", String.valueOf(params.getStudId().get(i)));

        for (size = params.getObtainedMarks().size(), i = 0; i < size; i++)
            map.put("obtained_marks[" + i + "]", String.valueOf(params.getObtainedMarks().get(i)));

        for (size = params.getRemark().size(), i = 0; i < size; i++)
            map.put("remark[" + i + "]", String.valueOf(params.getRemark().get(i)));

        // String.valueOf(Object) turns a null element into the text "null" instead of throwing.
        for (size = params.getAbsent().size(), i = 0; i < size; i++)
            map.put("is_absent[" + i + "]", String.valueOf(params.getAbsent().get(i)));

        // The dialog is shown before the request is enqueued, and each non-cancelled outcome below
        // hides it again.
        if (uploadExamResultsCallbacks != null)
            uploadExamResultsCallbacks.showProcessingDialog();


        uploadExamResultResponseCall = SylaNiaApp.getInstance().getApi().uploadExamResult(map);
        uploadExamResultResponseCall.enqueue(new Callback<UploadExamResultResponse>() {
            @Override
            public void onResponse(Call<UploadExamResultResponse> call, Response<UploadExamResultResponse> response) {
                // Hiding first means the dialog is already gone when the success or error handler
                // runs, whichever branch is taken.
                if (uploadExamResultsCallbacks != null) {
                    uploadExamResultsCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        // A reply with status other than 1 carries its own message, which is shown
                        // as-is through showApiError rather than as a resource id.
                        if (response.body().getStatus() == 1) {
                            if (uploadExamResultsCallbacks != null) {
                                uploadExamResultsCallbacks.onExamResultUploaded(response.body());
                            }
                        } else {
                            if (uploadExamResultsCallbacks != null) {
                                uploadExamResultsCallbacks.showApiError(response.body().getMessage());
                            }
                        }

                    } else {
                        if (uploadExamResultsCallbacks != null) {
                            uploadExamResultsCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (uploadExamResultsCallbacks != null) {
                        uploadExamResultsCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<UploadExamResultResponse> call, Throwable t) {
                // A cancelled upload skips both calls below, so dismissing the dialog in that case
                // is left to whoever cancelled.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (uploadExamResultsCallbacks != null) {
                        uploadExamResultsCallbacks.showDeviceError(R.string.no_internet);
                    }
                    if (uploadExamResultsCallbacks != null) {
                        uploadExamResultsCallbacks.hideProgress();
                    }
                }
            }
        });

    }

    /**
     * Sends std_id, exam_id and class_id. Like the other list loads it checks no status, so any
     * 2xx body reaches onAllResultOfClassLoaded.
     */
    public void getAllClassResult(GetAllResultOfClassParams params, TeacherExamCallbacks.GetAllResultOfClassCallbacks getAllResultOfClassCallbacks) {

        HashMap<String, String> map = new HashMap<>();
        map.put("std_id", String.valueOf(params.getStandardId()));
        map.put("exam_id", String.valueOf(params.getExamId()));
        map.put("class_id", String.valueOf(params.getClassId()));

        getAllResultOfClassResponseCall = SylaNiaApp.getInstance().getApi().getAllClassResult(map);
        getAllResultOfClassResponseCall.enqueue(new Callback<GetAllResultOfClassResponse>() {
            @Override
            public void onResponse(Call<GetAllResultOfClassResponse> call, Response<GetAllResultOfClassResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (getAllResultOfClassCallbacks != null) {
                            getAllResultOfClassCallbacks.onAllResultOfClassLoaded(response.body());
                        }
                    } else {
                        if (getAllResultOfClassCallbacks != null) {
                            getAllResultOfClassCallbacks.onAllResultOfClassLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getAllResultOfClassCallbacks != null) {
                        getAllResultOfClassCallbacks.onAllResultOfClassLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllResultOfClassResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getAllResultOfClassCallbacks != null) {
                        getAllResultOfClassCallbacks.onAllResultOfClassLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });

    }


    /**
     * Takes no id parameter; the teacher id is read from the app instance when this is called, so
     * the request uses whichever teacher is current at that moment.
     */
    public void getTeacherExamList(TeacherExamCallbacks.GetTeacherExamListCallbacks getTeacherExamListCallbacks) {
        getTeacherExamListResponse = SylaNiaApp.getInstance().getApi().getTeacherExamList(SylaNiaApp.getInstance().getTeacherID());
        getTeacherExamListResponse.enqueue(new Callback<GetTeacherExamListResponse>() {
            @Override
            public void onResponse(Call<GetTeacherExamListResponse> call, Response<GetTeacherExamListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (getTeacherExamListCallbacks != null) {
                            getTeacherExamListCallbacks.onTeacherExamListLoaded(response.body());
                        }
                    } else {
                        if (getTeacherExamListCallbacks != null) {
                            getTeacherExamListCallbacks.onTeacherExamListLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getTeacherExamListCallbacks != null) {
                        getTeacherExamListCallbacks.onTeacherExamListLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTeacherExamListResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getTeacherExamListCallbacks != null) {
                        getTeacherExamListCallbacks.onTeacherExamListLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Cancels the latest Call of each kind, if any was made. Fields are not cleared, and each
     * request method creates a new Call, so this can be called repeatedly and later requests still
     * work. Any request cancelled here ends in onFailure with isCanceled() true, so its callbacks
     * are not told.
     */
    public void cancelOperations() {
        if (call != null)
            call.cancel();

        if (getSubjectOfExamResponseCalll != null)
            getSubjectOfExamResponseCalll.cancel();

        if (getStudentsOfExamResponseCall != null)
            getStudentsOfExamResponseCall.cancel();

        if (uploadExamResultResponseCall != null)
            uploadExamResultResponseCall.cancel();

        if (getAllResultOfClassResponseCall != null)
            getAllResultOfClassResponseCall.cancel();

        if (getTeacherExamListResponse != null)
            getTeacherExamListResponse.cancel();
    }
}
