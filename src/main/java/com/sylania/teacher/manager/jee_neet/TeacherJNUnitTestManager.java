/*
 * Sends the teacher's JEE/NEET unit-test requests to the server through Retrofit: list, add, edit,
 * enter student results, page through a test's students, and delete. Each method builds its
 * parameters (mostly a string-keyed form map), stores the Call in a field and enqueues it. The
 * result goes to the caller-supplied callback object. A status of 1 in the body means success. Any
 * other status, a non-2xx reply, an exception or a network failure becomes a string-resource
 * error, or for mutations the server's own text. cancelOperations aborts whatever calls are
 * stored, and cancelled calls report nothing.
 */
package com.sylania.teacher.manager.jee_neet;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.AddJNUnitTestParams;
import com.sylania.server.AddTeacherJNUnitTestResultsParams;
import com.sylania.server.CommonResponse;
import com.sylania.server.EditJNUnitTestParams;
import com.sylania.server.GetStudentsForJNTestParams;
import com.sylania.server.GetStudentsForJNTestResponse;
import com.sylania.server.GetTeacherJNUnitTestListResponse;
import com.sylania.teacher.manager.jee_neet.callbacks.TeacherJNUnitTestCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state apart from the last Call of each kind. One instance can serve a screen, which
 * should call cancelOperations when it goes away.
 */
public class TeacherJNUnitTestManager {

    /**
     * Each request kind keeps only its most recent Call, so that cancelOperations can reach it.
     * Starting a second request of the same kind overwrites the field, and only the newer call is
     * then cancellable.
     */
    private Call<GetTeacherJNUnitTestListResponse> jeeNeetunitTestListCall;
    private Call<CommonResponse> addJNUnitTestCall;
    private Call<CommonResponse> addUnitTestResultsCall;
    private Call<GetStudentsForJNTestResponse> getStudentsForTestCall;
    private Call<CommonResponse> editUnitTestCall;
    private Call<CommonResponse> deleteUTCall;

    /**
     * The list load shows no progress dialog. Every outcome other than success goes to the one
     * failure method as a string resource: nothing_here, server_error, something_wrong or
     * no_internet.
     */
    public void getTeacherJeeNeetUnitTestList(int teacherID, TeacherJNUnitTestCallbacks.TeacherJNUnitTestListCallbacks teacherJeeNeetUnitTestListCallbacks) {
        // The API object comes from the application singleton. Retrofit runs the enqueued call in
        // the background and, on Android, delivers the callback on the main thread by default.
        jeeNeetunitTestListCall = SylaNiaApp.getInstance().getApi().getTeacherJEENEETUnitTestList(teacherID);
        jeeNeetunitTestListCall.enqueue(new Callback<GetTeacherJNUnitTestListResponse>() {
            @Override
            public void onResponse(Call<GetTeacherJNUnitTestListResponse> call, Response<GetTeacherJNUnitTestListResponse> response) {
                // The success callback itself runs inside this try. An exception thrown from
                // onTeacherJNUnitTestListLoaded is therefore caught too, and the failure method is
                // then also called with something_wrong.
                try {
                    if (response.isSuccessful()) {
                        // If a 2xx reply has an empty body, getStatus throws NullPointerException,
                        // and the catch below reports it as something_wrong.
                        if (response.body().getStatus() == 1) {
                            if (teacherJeeNeetUnitTestListCallbacks != null) {
                                teacherJeeNeetUnitTestListCallbacks.onTeacherJNUnitTestListLoaded(response.body());
                            }

                        } else {
                            // For a list, any non-1 status is treated as an empty result. The
                            // server's message text is not passed on.
                            if (teacherJeeNeetUnitTestListCallbacks != null) {
                                teacherJeeNeetUnitTestListCallbacks.onTeacheJNUnitTestListLoadFailedWithDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else {
                        // An HTTP error code such as 404 or 500 lands here. The error body is not
                        // read.
                        if (teacherJeeNeetUnitTestListCallbacks != null) {
                            teacherJeeNeetUnitTestListCallbacks.onTeacheJNUnitTestListLoadFailedWithDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    // This covers failures while reading the body or inside the caller's callback.
                    // Only the stack trace is logged.
                    e.printStackTrace();
                    if (teacherJeeNeetUnitTestListCallbacks != null) {
                        teacherJeeNeetUnitTestListCallbacks.onTeacheJNUnitTestListLoadFailedWithDeviceFailure(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTeacherJNUnitTestListResponse> call, Throwable t) {
                // Retrofit also routes cancellation to onFailure. This check makes a call
                // cancelled by cancelOperations report nothing. Any other transport or conversion
                // failure is shown as no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherJeeNeetUnitTestListCallbacks != null) {
                        teacherJeeNeetUnitTestListCallbacks.onTeacheJNUnitTestListLoadFailedWithDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * The processing dialog opens before the map is built. If a getter throws, for example
     * getExamSubject returning null at the JEE check, the exception reaches the caller with the
     * dialog still showing and no request sent.
     */
    public void addTeacherJNUnitTest(AddJNUnitTestParams addUnitTestParams, TeacherJNUnitTestCallbacks.TeacherAddJNUnitTestCallbacks addJNUnitTestCallbacks) {
        if (addJNUnitTestCallbacks != null) {
            addJNUnitTestCallbacks.showProcessingDialog();
        }
        // Numeric ids and marks are turned into strings with String.valueOf. Text fields are put
        // in as returned.
        HashMap<String, String> map = new HashMap<>();
        map.put("teacher_id", String.valueOf(addUnitTestParams.getTeacherId()));
        map.put("std_id", String.valueOf(addUnitTestParams.getStdId()));
        map.put("class_id", String.valueOf(addUnitTestParams.getClassId()));
        map.put("test_title", addUnitTestParams.getUnitTitle());
        map.put("description", addUnitTestParams.getDescription());
        map.put("exam_subject", addUnitTestParams.getExamSubject());
        map.put("test_date", addUnitTestParams.getTestDate());
        map.put("chem_marks", String.valueOf(addUnitTestParams.getChemMarks()));
        map.put("phys_marks", String.valueOf(addUnitTestParams.getPhyMarks()));
        // Only one optional subject key is sent. "JEE" in any letter case (for example "jee")
        // sends the optional marks as maths_marks. "NEET", or any other value, sends them as
        // bio_marks.
        if (addUnitTestParams.getExamSubject().equalsIgnoreCase("JEE")) {
            map.put("maths_marks", String.valueOf(addUnitTestParams.getOptionalMarks()));
        } else {
            map.put("bio_marks", String.valueOf(addUnitTestParams.getOptionalMarks()));
        }


        // The map goes to the server as form fields whose keys are the server's field names.
        // Renaming a key changes what the server receives.
        addJNUnitTestCall = SylaNiaApp.getInstance().getApi().addTeacherJNUnitTest(map);
        addJNUnitTestCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Closing the dialog first means it is dismissed on every response path, including
                // the catch, before success or error is reported.
                if (addJNUnitTestCallbacks != null) {
                    addJNUnitTestCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (addJNUnitTestCallbacks != null) {
                                addJNUnitTestCallbacks.onJNUnitTestAdded(response.body());
                            }
                        } else {
                            if (addJNUnitTestCallbacks != null) {
                                // For a mutation with a non-1 status, the text in the body's data
                                // field is shown as an API error. This differs from list loads,
                                // which show a fixed resource.
                                addJNUnitTestCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        if (addJNUnitTestCallbacks != null) {
                            addJNUnitTestCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (addJNUnitTestCallbacks != null) {
                        addJNUnitTestCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // On cancellation, neither hideProgress nor any error fires. A caller that cancels
                // a running add must close its own dialog.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (addJNUnitTestCallbacks != null) {
                        addJNUnitTestCallbacks.hideProgress();
                    }
                    if (addJNUnitTestCallbacks != null) {
                        addJNUnitTestCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as add. The one addition is jn_test_id, which tells the server which
     * test to update. The JEE/NEET key choice and the error mapping are identical.
     */
    public void editTeacherUnitTest(EditJNUnitTestParams editUnitTestParams, TeacherJNUnitTestCallbacks.TeacherEditJNUnitTestCallbacks editJNUnitTestCallbacks) {
        if (editJNUnitTestCallbacks != null) {
            editJNUnitTestCallbacks.showProcessingDialog();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("jn_test_id", String.valueOf(editUnitTestParams.getJnUnitTestID()));
        map.put("teacher_id", String.valueOf(editUnitTestParams.getTeacherId()));
        map.put("std_id", String.valueOf(editUnitTestParams.getStdId()));
        map.put("class_id", String.valueOf(editUnitTestParams.getClassId()));
        map.put("test_title", editUnitTestParams.getUnitTitle());
        map.put("exam_subject", editUnitTestParams.getExamSubject());
        map.put("description", editUnitTestParams.getDescription());
        map.put("test_date", editUnitTestParams.getTestDate());
        map.put("chem_marks", String.valueOf(editUnitTestParams.getChemMarks()));
        map.put("phys_marks", String.valueOf(editUnitTestParams.getPhyMarks()));
        // As in add, a null exam subject throws here, after the dialog is already open.
        if (editUnitTestParams.getExamSubject().equalsIgnoreCase("JEE")) {
            map.put("maths_marks", String.valueOf(editUnitTestParams.getOptionalMarks()));
        } else {
            map.put("bio_marks", String.valueOf(editUnitTestParams.getOptionalMarks()));
        }

        editUnitTestCall = SylaNiaApp.getInstance().getApi().editTeacherJNUnitTest(map);
        editUnitTestCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (editJNUnitTestCallbacks != null) {
                    editJNUnitTestCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (editJNUnitTestCallbacks != null) {
                                editJNUnitTestCallbacks.onJNUnitTestEdited(response.body());
                            }
                        } else {
                            if (editJNUnitTestCallbacks != null) {
                                editJNUnitTestCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        if (editJNUnitTestCallbacks != null) {
                            editJNUnitTestCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (editJNUnitTestCallbacks != null) {
                        editJNUnitTestCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (editJNUnitTestCallbacks != null) {
                        editJNUnitTestCallbacks.hideProgress();
                    }
                    if (editJNUnitTestCallbacks != null) {
                        editJNUnitTestCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Sends marks for many students at once as parallel indexed lists. Index i in each list
     * belongs to the student at stud_id[i]. The list lengths are not compared with one another.
     */
    public void addTeacherJNUnitTestResults(AddTeacherJNUnitTestResultsParams addTeacherJNUnitTestResultsParams, TeacherJNUnitTestCallbacks.TeacherAddUnitTestResultsCallbacks addTeacherUnitTestResultsCallbacks) {

        // The whole map is built before the dialog opens. A null list makes size() throw, and that
        // exception reaches the caller with no dialog shown and no request sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("jn_test_id", String.valueOf(addTeacherJNUnitTestResultsParams.getJnTestId()));


        // Keys are numbered from 0. With two students, for example, the map gets stud_id[0] and
        // stud_id[1], then chem_marks[0] and chem_marks[1], and so on for each list.
        for (int i = 0; i < addTeacherJNUnitTestResultsParams.getStudId().size(); i++) {
            map.put("stud_id[" + i + "]", String.valueOf(addTeacherJNUnitTestResultsParams.getStudId().get(i)));
        }

        for (int i = 0; i < addTeacherJNUnitTestResultsParams.getChemMarks().size(); i++) {
            map.put("chem_marks[" + i + "]", String.valueOf(addTeacherJNUnitTestResultsParams.getChemMarks().get(i)));
        }

        for (int i = 0; i < addTeacherJNUnitTestResultsParams.getPhyMarks().size(); i++) {
            map.put("phys_marks[" + i + "]", String.valueOf(addTeacherJNUnitTestResultsParams.getPhyMarks().get(i)));
        }

        // The maths and bio lists are both sent whatever the exam subject is. An empty list adds
        // no keys at all.
        for (int i = 0; i < addTeacherJNUnitTestResultsParams.getMathMarks().size(); i++) {
            map.put("maths_marks[" + i + "]", String.valueOf(addTeacherJNUnitTestResultsParams.getMathMarks().get(i)));
        }

        for (int i = 0; i < addTeacherJNUnitTestResultsParams.getBioMarks().size(); i++) {
            map.put("bio_marks[" + i + "]", String.valueOf(addTeacherJNUnitTestResultsParams.getBioMarks().get(i)));
        }

        // String.valueOf turns a null remark element into the text "null" rather than leaving the
        // field out.
        for (int i = 0; i < addTeacherJNUnitTestResultsParams.getRemark().size(); i++) {
            map.put("remark[" + i + "]", String.valueOf(addTeacherJNUnitTestResultsParams.getRemark().get(i)));
        }

        for (int i = 0; i < addTeacherJNUnitTestResultsParams.getAbsents().size(); i++) {
            map.put("is_absent[" + i + "]", String.valueOf(addTeacherJNUnitTestResultsParams.getAbsents().get(i)));
        }

        // Unlike add and edit, the subject is only stringified and never compared. A null subject
        // is sent as "null" instead of throwing.
        map.put("exam_subject", String.valueOf(addTeacherJNUnitTestResultsParams.getExamSubject()));


        if (addTeacherUnitTestResultsCallbacks != null) {
            addTeacherUnitTestResultsCallbacks.showProcessingDialog();
        }

        addUnitTestResultsCall = SylaNiaApp.getInstance().getApi().addTeacherJNUnitTestResults(map);
        addUnitTestResultsCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (addTeacherUnitTestResultsCallbacks != null) {
                    addTeacherUnitTestResultsCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (addTeacherUnitTestResultsCallbacks != null) {
                                addTeacherUnitTestResultsCallbacks.onJNUnitTestResultAdded(response.body());
                            }
                        } else {
                            if (addTeacherUnitTestResultsCallbacks != null) {
                                addTeacherUnitTestResultsCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        if (addTeacherUnitTestResultsCallbacks != null) {
                            addTeacherUnitTestResultsCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (addTeacherUnitTestResultsCallbacks != null) {
                        addTeacherUnitTestResultsCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (addTeacherUnitTestResultsCallbacks != null) {
                        addTeacherUnitTestResultsCallbacks.hideProgress();
                    }
                    if (addTeacherUnitTestResultsCallbacks != null) {
                        addTeacherUnitTestResultsCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Loads one page of the students attached to a test. The page number is passed to the server
     * unchanged. Like the list load, this shows no dialog and reports every failure through a
     * single string-resource method.
     */
    public void getStudentForTest(GetStudentsForJNTestParams getStudentsForJNTestParams, TeacherJNUnitTestCallbacks.TeacherGetStudentsForJNTestCallbacks teacherGetStudentsForTestCallbacks) {
        HashMap<String, String> map = new HashMap<>();
        map.put("jn_test_id", String.valueOf(getStudentsForJNTestParams.getJnTestId()));
        map.put("page", String.valueOf(getStudentsForJNTestParams.getPage()));

        getStudentsForTestCall = SylaNiaApp.getInstance().getApi().getStudentsForJNUnitTest(map);
        getStudentsForTestCall.enqueue(new Callback<GetStudentsForJNTestResponse>() {
            @Override
            public void onResponse(Call<GetStudentsForJNTestResponse> call, Response<GetStudentsForJNTestResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (teacherGetStudentsForTestCallbacks != null) {
                                teacherGetStudentsForTestCallbacks.onStudentForJNUnitTestLoaded(response.body());
                            }
                        } else {
                            if (teacherGetStudentsForTestCallbacks != null) {
                                // A non-1 status is shown as nothing_here. A caller paging forward
                                // sees the same message for an empty page as for a test without
                                // students.
                                teacherGetStudentsForTestCallbacks.onStudentForJNUnitTestLoadFailedWithDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (teacherGetStudentsForTestCallbacks != null) {
                            teacherGetStudentsForTestCallbacks.onStudentForJNUnitTestLoadFailedWithDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherGetStudentsForTestCallbacks != null) {
                        teacherGetStudentsForTestCallbacks.onStudentForJNUnitTestLoadFailedWithDeviceFailure(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStudentsForJNTestResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherGetStudentsForTestCallbacks != null) {
                        teacherGetStudentsForTestCallbacks.onStudentForJNUnitTestLoadFailedWithDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * The test id goes straight to the API method instead of into a form map. Otherwise the
     * dialog, success and error handling match add and edit.
     */
    public void deleteUnitTest(int unitTestId, TeacherJNUnitTestCallbacks.TeacherDeleteJNUnitTestCallbacks deleteJNUnitTestCallbacks) {

        if (deleteJNUnitTestCallbacks != null) {
            deleteJNUnitTestCallbacks.showProcessingDialog();
        }
        deleteUTCall = SylaNiaApp.getInstance().getApi().deleteJNUnitTest(unitTestId);
        deleteUTCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (deleteJNUnitTestCallbacks != null) {
                    deleteJNUnitTestCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (deleteJNUnitTestCallbacks != null) {
                                deleteJNUnitTestCallbacks.onJNUnitTestDeleted(response.body());
                            }
                        } else {
                            if (deleteJNUnitTestCallbacks != null) {
                                deleteJNUnitTestCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        if (deleteJNUnitTestCallbacks != null) {
                            deleteJNUnitTestCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (deleteJNUnitTestCallbacks != null) {
                        deleteJNUnitTestCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // As in the other mutations, a cancelled delete leaves hideProgress uncalled.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (deleteJNUnitTestCallbacks != null) {
                        deleteJNUnitTestCallbacks.hideProgress();
                    }
                    if (deleteJNUnitTestCallbacks != null) {
                        deleteJNUnitTestCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Cancels each stored call that is not null. Their onFailure then returns early at the
     * isCanceled check, so no callback of any kind runs. Open processing dialogs stay open unless
     * the caller closes them.
     */
    public void cancelOperations() {

        // The order of the cancels does not matter, because each call is independent and cancel
        // only stops its own request.
        if (addJNUnitTestCall != null) {
            addJNUnitTestCall.cancel();
        }
        if (jeeNeetunitTestListCall != null) {
            jeeNeetunitTestListCall.cancel();
        }
        if (addUnitTestResultsCall != null) {
            addUnitTestResultsCall.cancel();
        }
        if (getStudentsForTestCall != null) {
            getStudentsForTestCall.cancel();
        }
        if (editUnitTestCall != null) {
            editUnitTestCall.cancel();
        }
        if (deleteUTCall != null) {
            deleteUTCall.cancel();
        }
    }
}
