/*
 * Wraps the teacher unit-test requests of the app's Retrofit API: listing a teacher's tests,
 * creating and editing a test (as multipart with an attached document or as plain form fields),
 * submitting per-student results, fetching the students of a test, and completing or deleting a
 * test. Each public method builds its request, stores the Call in a field, enqueues it, and turns
 * the asynchronous outcome into listener calls: success when the HTTP code is 2xx and the body
 * status is 1, an API error or a device error message id otherwise. Listeners for create, edit,
 * results and student fetching must be registered through the setters before the request starts,
 * while list, complete and delete take theirs as arguments. cancelOperations cancels whatever
 * calls are stored, and a cancelled call reports nothing to its listener.
 */
package com.sylania.teacher.manager.unit_test;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.CommonResponse;
import com.sylania.server.teacher.unit_test.add.AddTeacherUnitTestResponse;
import com.sylania.server.teacher.unit_test.add.params.AddTeacherUnitTestParams;
import com.sylania.server.teacher.unit_test.add_results.AddTeacherUnitTestResultsResponse;
import com.sylania.server.teacher.unit_test.add_results.params.AddTeacherUnitTestResultsParams;
import com.sylania.server.teacher.unit_test.complete_test.CompleteUnitTestResponse;
import com.sylania.server.teacher.unit_test.edit.EditTeacherUnitTestResponse;
import com.sylania.server.teacher.unit_test.edit.params.EditTeacherUnitTestParams;
import com.sylania.server.teacher.unit_test.get_student.GetStudentsForTestResponse;
import com.sylania.server.teacher.unit_test.get_student.params.GetStudentsForTestParams;
import com.sylania.server.teacher.unit_test.list.GetTeacherUnitTestListResponse;
import com.sylania.teacher.manager.unit_test.callbacks.TeacherUnitTestCallbacks;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Teacher Unit Test related data manager.
 */
public class TeacherUnitTestManager {
    /**
     * Pending request handles, one per operation. Each field keeps only the most recent Call of
     * its kind, so starting a second request of the same kind replaces the reference and
     * cancelOperations can then reach only the newer one; the fields are never reset to null after
     * a call finishes.
     */
    private Call<AddTeacherUnitTestResponse> addUnitTestCall;
    private Call<EditTeacherUnitTestResponse> editUnitTestCall;
    private Call<GetTeacherUnitTestListResponse> unitTestListCall;
    private Call<AddTeacherUnitTestResultsResponse> addUnitTestResultsCall;
    /**
     * The create, edit and results listeners live in fields and are read when the response
     * arrives, not when the request starts, so replacing or clearing one through its setter while
     * a request is in flight changes who hears the outcome.
     */
    private TeacherUnitTestCallbacks.TeacherAddUnitTestCallbacks teacherAddUnitTestCallbacks;
    private TeacherUnitTestCallbacks.TeacherEditUnitTestCallbacks teacherEditUnitTestCallbacks;
    private TeacherUnitTestCallbacks.TeacherAddUnitTestResultsCallbacks teacherAddUnitTestResultsCallbacks;
    private Call<GetStudentsForTestResponse> getStudentsForTestCall;
    /**
     * Read by getStudentForTest at response time; if it is null, the fetch still runs but its
     * result is dropped.
     */
    private TeacherUnitTestCallbacks.TeacherGetStudentsForTestCallbacks teacherGetStudentsForTestCallbacks;
    private TeacherUnitTestCallbacks.CompleteUnitTestCallbacks completeUnitTestCallbacks;
    private Call<CompleteUnitTestResponse> completeUnitTesCall;
    private Call<CommonResponse> deleteUTCall;

    public void setTeacherEditUnitTestCallbacks(TeacherUnitTestCallbacks.TeacherEditUnitTestCallbacks teacherEditUnitTestCallbacks) {
        this.teacherEditUnitTestCallbacks = teacherEditUnitTestCallbacks;
    }

    public void setTeacherAddUnitTestCallbacks(TeacherUnitTestCallbacks.TeacherAddUnitTestCallbacks teacherAddUnitTestCallbacks) {
        this.teacherAddUnitTestCallbacks = teacherAddUnitTestCallbacks;
    }

    public void setTeacherAddUnitTestResultsCallbacks(TeacherUnitTestCallbacks.TeacherAddUnitTestResultsCallbacks teacherAddUnitTestResultsCallbacks) {
        this.teacherAddUnitTestResultsCallbacks = teacherAddUnitTestResultsCallbacks;
    }

    public void setTeacherGetStudentsForTestCallbacks(TeacherUnitTestCallbacks.TeacherGetStudentsForTestCallbacks teacherGetStudentsForTestCallbacks) {
        this.teacherGetStudentsForTestCallbacks = teacherGetStudentsForTestCallbacks;
    }

    public void setCompleteUnitTestCallbacks(TeacherUnitTestCallbacks.CompleteUnitTestCallbacks completeUnitTestCallbacks) {
        this.completeUnitTestCallbacks = completeUnitTestCallbacks;
    }

    //Get teacher unit test list
    public void getTeacherUnitTestList(int teacherId, TeacherUnitTestCallbacks.TeacherUnitTestListCallbacks teacherUnitTestListCallbacks) {
        // The listener comes in as an argument and is captured by the anonymous Callback, so
        // nothing needs registering beforehand, and later list requests never disturb an earlier
        // request's listener. No processing dialog is shown for this call.
        unitTestListCall = SylaNiaApp.getInstance().getApi().getTeacherUnitTestList(teacherId);
        // enqueue returns at once; the outcome arrives later in exactly one of onResponse or
        // onFailure.
        unitTestListCall.enqueue(new Callback<GetTeacherUnitTestListResponse>() {
            @Override
            public void onResponse(Call<GetTeacherUnitTestListResponse> call, Response<GetTeacherUnitTestListResponse> response) {
                // Any exception in the branches below, for example a NullPointerException when a
                // 2xx response has no body, is caught and reported as something_wrong instead of
                // reaching Retrofit.
                try {
                    // isSuccessful is true only for HTTP codes 200 to 299; any other code goes to
                    // the server_error branch without reading the body.
                    if (response.isSuccessful()) {
                        // Status 1 is the only success value. Any other status is treated as an
                        // empty list and shown through the failure callback as nothing_here, not
                        // as an API message from the body.
                        if (response.body().getStatus() == 1) {
                            //Success
                            if (teacherUnitTestListCallbacks != null) {
                                teacherUnitTestListCallbacks.onTeacherUnitTestListLoaded(response.body());
                            }
                        } else {
                            //No unit tests
                            if (teacherUnitTestListCallbacks != null) {
                                teacherUnitTestListCallbacks.onTeacherUnitTestListLoadFailedWithDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else {
                        //Server error
                        if (teacherUnitTestListCallbacks != null) {
                            // A 404 or 500 lands here; the listener gets the server_error string
                            // resource id, not the HTTP code.
                            teacherUnitTestListCallbacks.onTeacherUnitTestListLoadFailedWithDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherUnitTestListCallbacks != null) {
                        teacherUnitTestListCallbacks.onTeacherUnitTestListLoadFailedWithDeviceFailure(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTeacherUnitTestListResponse> call, Throwable t) {
                // When cancelOperations cancels this call, Retrofit still delivers onFailure; the
                // isCanceled check keeps that silent so no callback runs. Every other failure,
                // such as no network, a timeout or a body that cannot be converted, is reported as
                // no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherUnitTestListCallbacks != null) {
                        teacherUnitTestListCallbacks.onTeacherUnitTestListLoadFailedWithDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }

    //Add teacher unit test
    public void addTeacherUnitTest(AddTeacherUnitTestParams params) {
        // The dialog opens before the request is built; hideProgress in onResponse or in a
        // non-cancelled onFailure is what closes it.
        if (teacherAddUnitTestCallbacks != null) {
            teacherAddUnitTestCallbacks.showProcessingDialog();
        }
        // A non-null doc path selects the multipart request: every field becomes a text/plain part
        // and the file goes as the docs_path part. With a null path the same nine fields travel as
        // plain strings and no docs_path key is sent.
        if (params.getDocPath() != null) {
            // Numbers go through String.valueOf, so a teacher id of 7 becomes the text part "7";
            // title, description and test date are passed as the strings they already are.
            RequestBody teacher_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getTeacherId()));
            RequestBody std_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getStdId()));
            RequestBody class_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getClassId()));
            RequestBody subject_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getSubjectId()));
            RequestBody unit_title = RequestBody.create(MediaType.parse("text/plain"), params.getUnitTitle());
            RequestBody description = RequestBody.create(MediaType.parse("text/plain"), params.getDescription());
            RequestBody total_marks = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getTotalMarks()));
            RequestBody pass_marks = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getPassMarks()));
            RequestBody test_date = RequestBody.create(MediaType.parse("text/plain"), params.getTestDate());

            // Keys must match the server's form field names, and the same nine keys appear in the
            // plain-map branch below, so a field added to one branch has to be added to the other
            // too.
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("teacher_id", teacher_id);
            map.put("std_id", std_id);
            map.put("class_id", class_id);
            map.put("subject_id", subject_id);
            map.put("unit_title", unit_title);
            map.put("description", description);
            map.put("total_marks", total_marks);
            map.put("pass_marks", pass_marks);
            map.put("test_date", test_date);

            // OkHttp reads the file only when it writes the request body, so the path must still
            // name a readable file when the request actually runs; file.getName() becomes the
            // uploaded file name, e.g. "notes.pdf" for a path ending in that name.
            File file = new File(params.getDocPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("docs_path", file.getName(), requestFile);

            // Both branches assign addUnitTestCall, so the enqueue below always has a call to run.
            addUnitTestCall = SylaNiaApp.getInstance().getApi().addTeacherUnitTestWithAttachment(map, body);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("teacher_id", String.valueOf(params.getTeacherId()));
            map.put("std_id", String.valueOf(params.getStdId()));
            map.put("class_id", String.valueOf(params.getClassId()));
            map.put("subject_id", String.valueOf(params.getSubjectId()));
            map.put("unit_title", params.getUnitTitle());
            map.put("description", params.getDescription());
            map.put("total_marks", String.valueOf(params.getTotalMarks()));
            map.put("pass_marks", String.valueOf(params.getPassMarks()));
            map.put("test_date", params.getTestDate());
            addUnitTestCall = SylaNiaApp.getInstance().getApi().addTeacherUnitTest(map);
        }
        addUnitTestCall.enqueue(new Callback<AddTeacherUnitTestResponse>() {
            @Override
            public void onResponse(Call<AddTeacherUnitTestResponse> call, Response<AddTeacherUnitTestResponse> response) {
                // hideProgress comes first for every HTTP outcome, so the dialog is closed before
                // success or any error reaches the listener.
                if (teacherAddUnitTestCallbacks != null) {
                    teacherAddUnitTestCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            //Success
                            if (teacherAddUnitTestCallbacks != null) {
                                teacherAddUnitTestCallbacks.onSuccess(response.body());
                            }
                        } else {
                            //Api error
                            if (teacherAddUnitTestCallbacks != null) {
                                // For a non-1 status the body's data value is handed to
                                // showApiError unchanged, while transport and parsing problems
                                // below use string resource ids through showDeviceError.
                                teacherAddUnitTestCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        //Server error
                        if (teacherAddUnitTestCallbacks != null) {
                            teacherAddUnitTestCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherAddUnitTestCallbacks != null) {
                        teacherAddUnitTestCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddTeacherUnitTestResponse> call, Throwable t) {
                // A cancelled call returns here without hideProgress or an error, so a dialog
                // opened by this request stays as the caller left it.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherAddUnitTestCallbacks != null) {
                        teacherAddUnitTestCallbacks.hideProgress();
                    }
                    if (teacherAddUnitTestCallbacks != null) {
                        teacherAddUnitTestCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    //Edit teacher unit test
    public void editTeacherUnitTest(EditTeacherUnitTestParams params) {
        // Same flow as addTeacherUnitTest, using the edit listener and edit endpoints.
        if (teacherEditUnitTestCallbacks != null) {
            teacherEditUnitTestCallbacks.showProcessingDialog();
        }
        // The choice rests on isLocalFile rather than on the doc path alone: a local file is
        // uploaded as multipart, otherwise a non-empty doc path is sent as the plain text value
        // docs_path and a null or empty one is left out.
        if (params.isLocalFile()) {
            // The multipart form carries the same fields as creation plus unit_test_id, which
            // names the test being changed.
            RequestBody unitTestId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getUnitTestId()));
            RequestBody teacher_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getTeacherId()));
            RequestBody std_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getStdId()));
            RequestBody class_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getClassId()));
            RequestBody subject_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getSubjectId()));
            RequestBody unit_title = RequestBody.create(MediaType.parse("text/plain"), params.getUnitTitle());
            RequestBody description = RequestBody.create(MediaType.parse("text/plain"), params.getDescription());
            RequestBody total_marks = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getTotalMarks()));
            RequestBody pass_marks = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getPassMarks()));
            RequestBody test_date = RequestBody.create(MediaType.parse("text/plain"), params.getTestDate());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("unit_test_id", unitTestId);
            map.put("teacher_id", teacher_id);
            map.put("std_id", std_id);
            map.put("class_id", class_id);
            map.put("subject_id", subject_id);
            map.put("unit_title", unit_title);
            map.put("description", description);
            map.put("total_marks", total_marks);
            map.put("pass_marks", pass_marks);
            map.put("test_date", test_date);

            // This branch expects getDocPath to be non-null, since new File rejects a null path
            // with NullPointerException before any request is sent.
            File file = new File(params.getDocPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("docs_path", file.getName(), requestFile);

            editUnitTestCall = SylaNiaApp.getInstance().getApi().editTeacherUnitTestWithAttachment(map, body);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("unit_test_id", String.valueOf(params.getUnitTestId()));
            map.put("teacher_id", String.valueOf(params.getTeacherId()));
            map.put("std_id", String.valueOf(params.getStdId()));
            map.put("class_id", String.valueOf(params.getClassId()));
            map.put("subject_id", String.valueOf(params.getSubjectId()));
            map.put("unit_title", params.getUnitTitle());
            map.put("description", params.getDescription());
            map.put("total_marks", String.valueOf(params.getTotalMarks()));
            map.put("pass_marks", String.valueOf(params.getPassMarks()));
            map.put("test_date", params.getTestDate());
            // The null check runs first so isEmpty is never called on null; an empty string counts
            // as no document and adds no key.
            if (params.getDocPath() != null && !params.getDocPath().isEmpty()) {
                map.put("docs_path", params.getDocPath());
            }
            editUnitTestCall = SylaNiaApp.getInstance().getApi().editTeacherUnitTest(map);
        }
        editUnitTestCall.enqueue(new Callback<EditTeacherUnitTestResponse>() {
            @Override
            public void onResponse(Call<EditTeacherUnitTestResponse> call, Response<EditTeacherUnitTestResponse> response) {
                // Result handling mirrors creation: close the dialog, then onSuccess on status 1,
                // showApiError with the body data otherwise, server_error for non-2xx codes and
                // something_wrong for any exception.
                if (teacherEditUnitTestCallbacks != null) {
                    teacherEditUnitTestCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            //Success
                            if (teacherEditUnitTestCallbacks != null) {
                                teacherEditUnitTestCallbacks.onSuccess(response.body());
                            }
                        } else {
                            //Api error
                            if (teacherEditUnitTestCallbacks != null) {
                                teacherEditUnitTestCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        //Server error
                        if (teacherEditUnitTestCallbacks != null) {
                            teacherEditUnitTestCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherEditUnitTestCallbacks != null) {
                        teacherEditUnitTestCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<EditTeacherUnitTestResponse> call, Throwable t) {
                // As in creation, only a failure that is not a cancellation closes the dialog and
                // reports no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherEditUnitTestCallbacks != null) {
                        teacherEditUnitTestCallbacks.hideProgress();
                    }
                    if (teacherEditUnitTestCallbacks != null) {
                        teacherEditUnitTestCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    //Add Unit Test Results
    public void addTeacherUnitTestResults(AddTeacherUnitTestResultsParams params) {
        // Results are flattened into indexed form keys: for students 11 and 12 the map holds
        // stud_id[0]=11 and stud_id[1]=12, and obtained_marks, remark and is_absent use the same
        // indices, so entry i of every list has to describe the same student.
        HashMap<String, String> map = new HashMap<>();
        map.put("unit_test_id", String.valueOf(params.getUnitTestId()));
        map.put("sms_status ", String.valueOf(params.getSms_status()));

        // Each loop reads its own list's size, so lists of different lengths produce arrays of
        // different lengths rather than an error, and an empty list sends no keys at all for that
        // field.
        for (int i = 0; i < params.getStudId().size(); ++i) {
            map.put("stud_id[" + i + "]", String.valueOf(params.getStudId().get(i)));
        }
        for (int j = 0; j < params.getObtainedMarks().size(); ++j) {
            map.put("obtained_marks[" + j + "]", String.valueOf(params.getObtainedMarks().get(j)));
        }
        for (int k = 0; k < params.getRemark().size(); ++k) {
            // String.valueOf turns a null remark into the text "null" instead of throwing, so a
            // missing remark still occupies its index.
            map.put("remark[" + k + "]", String.valueOf(params.getRemark().get(k)));
        }
        for (int l = 0; l < params.getAbsent().size(); ++l) {
            map.put("is_absent[" + l + "]", String.valueOf(params.getAbsent().get(l)));
        }
        // The dialog appears only after the map is built, so an exception while reading the lists
        // reaches the caller with no dialog opened.
        if (teacherAddUnitTestResultsCallbacks != null) {
            teacherAddUnitTestResultsCallbacks.showProcessingDialog();
        }
        addUnitTestResultsCall = SylaNiaApp.getInstance().getApi().addTeacherUnitTestResults(map);
        addUnitTestResultsCall.enqueue(new Callback<AddTeacherUnitTestResultsResponse>() {
            @Override
            public void onResponse(Call<AddTeacherUnitTestResultsResponse> call, Response<AddTeacherUnitTestResultsResponse> response) {
                // Same outcome handling as creation and editing, delivered to the results listener
                // registered through its setter.
                if (teacherAddUnitTestResultsCallbacks != null) {
                    teacherAddUnitTestResultsCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            //Success
                            if (teacherAddUnitTestResultsCallbacks != null) {
                                teacherAddUnitTestResultsCallbacks.onSuccess(response.body());
                            }
                        } else {
                            //Api error
                            if (teacherAddUnitTestResultsCallbacks != null) {
                                teacherAddUnitTestResultsCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        //Server error
                        if (teacherAddUnitTestResultsCallbacks != null) {
                            teacherAddUnitTestResultsCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherAddUnitTestResultsCallbacks != null) {
                        teacherAddUnitTestResultsCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddTeacherUnitTestResultsResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherAddUnitTestResultsCallbacks != null) {
                        teacherAddUnitTestResultsCallbacks.hideProgress();
                    }
                    if (teacherAddUnitTestResultsCallbacks != null) {
                        teacherAddUnitTestResultsCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    //Get students for test
    public void getStudentForTest(GetStudentsForTestParams params) {
        // Fetches one page of students for a test. This class keeps no page counter, so the caller
        // passes the page to load each time; no processing dialog is shown.
        HashMap<String, String> map = new HashMap<>();
        map.put("unit_test_id", String.valueOf(params.getUnitTestId()));
        map.put("page", String.valueOf(params.getPage()));
        getStudentsForTestCall = SylaNiaApp.getInstance().getApi().getStudentsForTest(map);
        getStudentsForTestCall.enqueue(new Callback<GetStudentsForTestResponse>() {
            @Override
            public void onResponse(Call<GetStudentsForTestResponse> call, Response<GetStudentsForTestResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Any status other than 1 is reported as nothing_here through
                        // onDeviceFailure, the same method used for server, exception and network
                        // errors, so the listener can tell an empty page from a failure only by
                        // the message id it receives.
                        if (response.body().getStatus() == 1) {
                            //Success
                            if (teacherGetStudentsForTestCallbacks != null) {
                                teacherGetStudentsForTestCallbacks.onSuccess(response.body());
                            }
                        } else {
                            //No results
                            if (teacherGetStudentsForTestCallbacks != null) {
                                teacherGetStudentsForTestCallbacks.onDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else {
                        //Server error
                        if (teacherGetStudentsForTestCallbacks != null) {
                            teacherGetStudentsForTestCallbacks.onDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherGetStudentsForTestCallbacks != null) {
                        teacherGetStudentsForTestCallbacks.onDeviceFailure(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStudentsForTestResponse> call, Throwable t) {
                // Cancellation is silent here as well; other failures reach onDeviceFailure as
                // no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherGetStudentsForTestCallbacks != null) {
                        teacherGetStudentsForTestCallbacks.onDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }

    //Complete test
    public void completeTeacherUnitTest(int unitTestId, TeacherUnitTestCallbacks.CompleteUnitTestCallbacks completeUnitTestCallbacks) {
        // The listener passed as argument drives the dialog and every result through the anonymous
        // Callback below; the field of the same name is not consulted.
        if (completeUnitTestCallbacks != null) {
            completeUnitTestCallbacks.showProcessingDialog();
        }
        // Only the test id is sent, as a single argument to the API method rather than a form map.
        completeUnitTesCall = SylaNiaApp.getInstance().getApi().completeUnitTest(unitTestId);
        completeUnitTesCall.enqueue(new Callback<CompleteUnitTestResponse>() {
            @Override
            public void onResponse(Call<CompleteUnitTestResponse> call, Response<CompleteUnitTestResponse> response) {
                // The dialog closes first, then status 1 reaches onUnitTestCompleted and any other
                // status reaches showApiError with the body data.
                if (completeUnitTestCallbacks != null) {
                    completeUnitTestCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            //Success
                            if (completeUnitTestCallbacks != null) {
                                completeUnitTestCallbacks.onUnitTestCompleted(response.body());
                            }
                        } else {
                            //Api error
                            if (completeUnitTestCallbacks != null) {
                                completeUnitTestCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        //Server error
                        if (completeUnitTestCallbacks != null) {
                            completeUnitTestCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (completeUnitTestCallbacks != null) {
                        completeUnitTestCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CompleteUnitTestResponse> call, Throwable t) {
                // A cancelled completion leaves the dialog and listener untouched; any other
                // failure closes the dialog and reports no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (completeUnitTestCallbacks != null) {
                        completeUnitTestCallbacks.hideProgress();
                    }
                    if (completeUnitTestCallbacks != null) {
                        completeUnitTestCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    //Delete Unit Test
    public void deleteUnitTest(int unitTestId, TeacherUnitTestCallbacks.TeacherDeleteJNUnitTestCallbacks deleteUnitTestCallbacks) {
        // Delete follows the completion flow with a CommonResponse body: dialog first, then
        // onUnitTestDeleted on status 1 or showApiError with the body data.
        if (deleteUnitTestCallbacks != null) {
            deleteUnitTestCallbacks.showProcessingDialog();
        }
        deleteUTCall = SylaNiaApp.getInstance().getApi().deleteUnitTest(unitTestId);
        deleteUTCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (deleteUnitTestCallbacks != null) {
                    deleteUnitTestCallbacks.hideProgress();
                }
                try {
                    if (response.isSuccessful()) {
                        // A null body on a 2xx reply throws here and is reported by the catch as
                        // something_wrong.
                        if (response.body().getStatus() == 1) {
                            //Success
                            if (deleteUnitTestCallbacks != null) {
                                deleteUnitTestCallbacks.onUnitTestDeleted(response.body());
                            }
                        } else {
                            //Api error
                            if (deleteUnitTestCallbacks != null) {
                                deleteUnitTestCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        //Server error
                        if (deleteUnitTestCallbacks != null) {
                            deleteUnitTestCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (deleteUnitTestCallbacks != null) {
                        deleteUnitTestCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Only a failure that is not a cancellation closes the dialog and shows
                // no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (deleteUnitTestCallbacks != null) {
                        deleteUnitTestCallbacks.hideProgress();
                    }
                    if (deleteUnitTestCallbacks != null) {
                        deleteUnitTestCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    //Cancel operations
    public void cancelOperations() {
        // Each stored call that has ever been created is cancelled, including ones that already
        // finished; those have already delivered their callbacks, so cancelling them changes
        // nothing. Calls still in flight end in onFailure, where the isCanceled checks suppress
        // every listener call, dialog closing included.
        if (addUnitTestCall != null) {
            addUnitTestCall.cancel();
        }
        if (unitTestListCall != null) {
            unitTestListCall.cancel();
        }
        if (addUnitTestResultsCall != null) {
            addUnitTestResultsCall.cancel();
        }
        if (getStudentsForTestCall != null) {
            getStudentsForTestCall.cancel();
        }
        if (completeUnitTesCall != null) {
            completeUnitTesCall.cancel();
        }
        if (editUnitTestCall != null) {
            editUnitTestCall.cancel();
        }
        if (deleteUTCall != null) {
            deleteUTCall.cancel();
        }
    }
}
