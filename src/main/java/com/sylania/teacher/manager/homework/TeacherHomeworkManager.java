/*
 * Sends the teacher's homework requests (listing, adding, editing and deleting) through the
 * Retrofit API held by SylaNiaApp, and turns each asynchronous reply into callback calls. Every
 * method stores its Call in a field so that cancelOperations can cancel whatever is still
 * outstanding; cancelled calls reach onFailure and are then ignored. Replies are sorted the same
 * way throughout. HTTP success with status 1 goes to the success method; any other status goes to
 * an API or empty-list error; an HTTP error reports server_error; an exception while handling the
 * reply reports something_wrong; and a transport failure reports no_internet. The list listener is
 * set beforehand, while add, edit and delete take theirs per call and open a processing dialog
 * first.
 */
package com.sylania.teacher.manager.homework;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetHomeworkListResponse;
import com.sylania.server.GetTeacherHomeworkParams;
import com.sylania.server.teacher.homework.add.AddHomeworkResponse;
import com.sylania.server.teacher.homework.add.params.AddHomeworkParams;
import com.sylania.server.teacher.homework.edit.EditHomeworkResponse;
import com.sylania.server.teacher.homework.edit.params.EditHomeworkParams;
import com.sylania.teacher.manager.homework.callbacks.TeacherHomeworkCallbacks;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherHomeworkManager {
    /**
     * Holds only the latest list request, because a new getHomeworkList call replaces it;
     * cancelOperations can therefore cancel only the most recent request of each kind, and the
     * same holds for the three fields below.
     */
    private Call<GetHomeworkListResponse> call;
    private Call<AddHomeworkResponse> addHWCall;
    private Call<EditHomeworkResponse> editHWCall;
    private Call<CommonResponse> deleteHwCall;

    /**
     * Read when the list reply arrives rather than when the request starts, so a listener set or
     * cleared in between decides who is told.
     */
    private TeacherHomeworkCallbacks.GetHomeworkList getHomeworkListCallbacks;
    private TeacherHomeworkCallbacks.AddHomework addHomeworkCallbacks;

    public void setGetHomeworkListCallbacks(TeacherHomeworkCallbacks.GetHomeworkList getHomeworkListCallbacks) {
        this.getHomeworkListCallbacks = getHomeworkListCallbacks;
    }

    public void setAddHomeworkCallbacks(TeacherHomeworkCallbacks.AddHomework addHomeworkCallbacks) {
        this.addHomeworkCallbacks = addHomeworkCallbacks;
    }

    public void getHomeworkList(GetTeacherHomeworkParams params) {
        // teacher_id is turned into text and date is passed as given; both travel as string pairs
        // in a single map.
        HashMap<String, String> map = new HashMap<>();
        map.put("teacher_id", String.valueOf(params.getTeacherID()));
        map.put("date", params.getDate());
        call = SylaNiaApp.getInstance().getApi().getHomeworkList(map);
        call.enqueue(new Callback<GetHomeworkListResponse>() {
            @Override
            public void onResponse(Call<GetHomeworkListResponse> call, Response<GetHomeworkListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        // Status 1 is the only value treated as success. A null body makes this
                        // line throw, which ends in the catch below.
                        if (response.body().getStatus() == 1) {
                            if (getHomeworkListCallbacks != null)
                                getHomeworkListCallbacks.onHomeworkLoaded(response.body());

                        } else {
                            // Any other status is reported as an empty list (nothing_here) rather
                            // than with the server's message.
                            if (getHomeworkListCallbacks != null)
                                getHomeworkListCallbacks.onHomeworkLoadFailedWithDeviceError(R.string.nothing_here);

                        }
                    } else {
                        if (getHomeworkListCallbacks != null)
                            getHomeworkListCallbacks.onHomeworkLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getHomeworkListCallbacks != null)
                        getHomeworkListCallbacks.onHomeworkLoadFailedWithDeviceError(R.string.something_wrong);

                }
            }

            @Override
            public void onFailure(Call<GetHomeworkListResponse> call, Throwable t) {
                // Cancelling through cancelOperations also lands here; the isCanceled check keeps
                // a cancelled request from reporting no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getHomeworkListCallbacks != null)
                        getHomeworkListCallbacks.onHomeworkLoadFailedWithDeviceError(R.string.no_internet);

                }
            }
        });
    }

    public void addHomeWork(AddHomeworkParams params, final TeacherHomeworkCallbacks.AddHomework addHomeworkCallbacks) {
        // Opened before the request is built; every reply path below, except a cancelled call,
        // closes it with hideProgress.
        if (addHomeworkCallbacks != null) {
            addHomeworkCallbacks.showProcessingDialog();
        }
        // A non-null attachment path selects a multipart upload; without one, the same fields go
        // as a plain string map.
        if (params.getDocPath() != null) {
            RequestBody teacher_id, std_id, class_id, subject_id, ass_title, ass_detail, start_date, end_date;
            // In a multipart request each form field must be its own RequestBody, so every value
            // is wrapped as a text/plain part.
            teacher_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getTeacherId()));
            std_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getStdId()));
            class_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getClassId()));
            subject_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getSubjectId()));
            ass_title = RequestBody.create(MediaType.parse("text/plain"), params.getTitle());
            ass_detail = RequestBody.create(MediaType.parse("text/plain"), params.getDescription());
            start_date = RequestBody.create(MediaType.parse("text/plain"), params.getStartDate());
            end_date = RequestBody.create(MediaType.parse("text/plain"), params.getEndDate());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("teacher_id", teacher_id);
            map.put("std_id", std_id);
            map.put("class_id", class_id);
            map.put("subject_id", subject_id);
            map.put("ass_title", ass_title);
            map.put("ass_detail", ass_detail);
            map.put("start_date", start_date);
            map.put("end_date", end_date);

            // The file is not checked here. OkHttp reads it only while sending, so an unreadable
            // path fails at that point and reaches onFailure, where it is reported as no_internet.
            File file = new File(params.getDocPath());

            // The file part is labelled multipart/form-data whatever the file's actual type.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("docs_path", file.getName(), requestFile);
            addHWCall = SylaNiaApp.getInstance().getApi().addHomeworkWithAttachment(map, body);
        } else {
            // Uses the same keys as the multipart branch, with no docs_path entry.
            HashMap<String, String> map = new HashMap<>();
            map.put("teacher_id", String.valueOf(params.getTeacherId()));
            map.put("std_id", String.valueOf(params.getStdId()));
            map.put("class_id", String.valueOf(params.getClassId()));
            map.put("subject_id", String.valueOf(params.getSubjectId()));
            map.put("ass_title", params.getTitle());
            map.put("ass_detail", params.getDescription());
            map.put("start_date", params.getStartDate());
            map.put("end_date", params.getEndDate());
            addHWCall = SylaNiaApp.getInstance().getApi().addHomeworkWithOutAttachment(map);
        }

        // Retrofit on Android delivers onResponse and onFailure on the main thread, so the
        // callbacks below may update views directly.
        addHWCall.enqueue(new Callback<AddHomeworkResponse>() {
            @Override
            public void onResponse(Call<AddHomeworkResponse> call, Response<AddHomeworkResponse> response) {
                // Closed before the body is inspected, so the dialog goes away on every server
                // reply, success or error.
                if (addHomeworkCallbacks != null)
                    addHomeworkCallbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (addHomeworkCallbacks != null)
                                addHomeworkCallbacks.onHomeworkAdded(response.body());

                        } else {
                            // A non-success status carries its explanation in the data field,
                            // which is passed on as the error text.
                            if (addHomeworkCallbacks != null)
                                addHomeworkCallbacks.showApiError(response.body().getData());
                        }
                    } else {
                        if (addHomeworkCallbacks != null)
                            addHomeworkCallbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (addHomeworkCallbacks != null)
                        addHomeworkCallbacks.showDeviceError(R.string.something_wrong);

                }
            }

            @Override
            public void onFailure(Call<AddHomeworkResponse> call, Throwable t) {
                // A cancelled call skips hideProgress as well, so after cancelOperations the
                // caller is left to close the dialog itself.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (addHomeworkCallbacks != null)
                        addHomeworkCallbacks.hideProgress();
                    if (addHomeworkCallbacks != null)
                        addHomeworkCallbacks.showDeviceError(R.string.no_internet);

                }
            }
        });
    }


    public void editHomeWork(EditHomeworkParams params, final TeacherHomeworkCallbacks.EditHomework editHomeworkCallbacks) {
        if (editHomeworkCallbacks != null) {
            editHomeworkCallbacks.showProcessingDialog();
        }
        // isLocalFile alone picks the multipart branch. When it is true, getDocPath must be
        // non-null, since new File(null) throws here, after the processing dialog is already
        // showing and before any request starts.
        if (params.isLocalFile()) {
            RequestBody assignmentId, teacher_id, std_id, class_id, subject_id, ass_title, ass_detail, start_date, end_date;
            // The value from getAttachmentId is sent under the assignment_id key, in both
            // branches.
            assignmentId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getAttachmentId()));
            teacher_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getTeacherId()));
            std_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getStdId()));
            class_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getClassId()));
            subject_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(params.getSubjectId()));
            ass_title = RequestBody.create(MediaType.parse("text/plain"), params.getTitle());
            ass_detail = RequestBody.create(MediaType.parse("text/plain"), params.getDescription());
            start_date = RequestBody.create(MediaType.parse("text/plain"), params.getStartDate());
            end_date = RequestBody.create(MediaType.parse("text/plain"), params.getEndDate());

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("assignment_id", assignmentId);
            map.put("teacher_id", teacher_id);
            map.put("std_id", std_id);
            map.put("class_id", class_id);
            map.put("subject_id", subject_id);
            map.put("ass_title", ass_title);
            map.put("ass_detail", ass_detail);
            map.put("start_date", start_date);
            map.put("end_date", end_date);

            File file = new File(params.getDocPath());

            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("docs_path", file.getName(), requestFile);
            editHWCall = SylaNiaApp.getInstance().getApi().editHomeworkWithAttachment(map, body);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("assignment_id", String.valueOf(params.getAttachmentId()));
            map.put("teacher_id", String.valueOf(params.getTeacherId()));
            map.put("std_id", String.valueOf(params.getStdId()));
            map.put("class_id", String.valueOf(params.getClassId()));
            map.put("subject_id", String.valueOf(params.getSubjectId()));
            map.put("ass_title", params.getTitle());
            map.put("ass_detail", params.getDescription());
            map.put("start_date", params.getStartDate());
            map.put("end_date", params.getEndDate());
            if (params.getDocPath() != null && params.getDocPath().isEmpty()) {
                map.put("docs_path", params.getDocPath());
            }
            // With no local file, the edit is sent as string pairs only, with no file part.
            editHWCall = SylaNiaApp.getInstance().getApi().editHomeworkWithOutAttachment(map);
        }

        // Reply handling matches addHomeWork step for step, using the edit listener.
        editHWCall.enqueue(new Callback<EditHomeworkResponse>() {
            @Override
            public void onResponse(Call<EditHomeworkResponse> call, Response<EditHomeworkResponse> response) {
                if (editHomeworkCallbacks != null)
                    editHomeworkCallbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (editHomeworkCallbacks != null)
                                editHomeworkCallbacks.onHomeworkEdited(response.body());

                        } else {
                            // As in addHomeWork, the server's data field is shown as the error
                            // text.
                            if (editHomeworkCallbacks != null)
                                editHomeworkCallbacks.showApiError(response.body().getData());

                        }
                    } else {
                        if (editHomeworkCallbacks != null)
                            editHomeworkCallbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (editHomeworkCallbacks != null)
                        editHomeworkCallbacks.showDeviceError(R.string.something_wrong);

                }
            }

            @Override
            public void onFailure(Call<EditHomeworkResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (editHomeworkCallbacks != null)
                        editHomeworkCallbacks.hideProgress();
                    if (editHomeworkCallbacks != null)
                        editHomeworkCallbacks.showDeviceError(R.string.no_internet);

                }
            }
        });
    }

    /**
     * The id is the only argument to deleteAssignment; success and errors follow the same status
     * rules as add and edit.
     */
    public void deleteHomework(int assignmentId, final TeacherHomeworkCallbacks.DeleteHomework deleteHomeworkCallbacks) {
        if (deleteHomeworkCallbacks != null) {
            deleteHomeworkCallbacks.showProcessingDialog();
        }
        deleteHwCall = SylaNiaApp.getInstance().getApi().deleteAssignment(assignmentId);

        deleteHwCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (deleteHomeworkCallbacks != null)
                    deleteHomeworkCallbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (deleteHomeworkCallbacks != null)
                                deleteHomeworkCallbacks.onHomeworkDeleted(response.body());

                        } else {
                            if (deleteHomeworkCallbacks != null)
                                deleteHomeworkCallbacks.showApiError(response.body().getData());

                        }
                    } else {
                        if (deleteHomeworkCallbacks != null)
                            deleteHomeworkCallbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (deleteHomeworkCallbacks != null)
                        deleteHomeworkCallbacks.showDeviceError(R.string.something_wrong);

                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // As with add and edit, a cancelled delete stays silent and leaves the processing
                // dialog open.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (deleteHomeworkCallbacks != null)
                        deleteHomeworkCallbacks.hideProgress();
                    if (deleteHomeworkCallbacks != null)
                        deleteHomeworkCallbacks.showDeviceError(R.string.no_internet);

                }
            }
        });
    }

    /**
     * Cancels each stored request that exists, so calling it before any request has been made does
     * nothing. Each cancelled call then reaches onFailure, where the isCanceled check suppresses
     * every callback, including hideProgress.
     */
    public void cancelOperations() {
        if (call != null)
            call.cancel();
        if (addHWCall != null)
            addHWCall.cancel();
        if (editHWCall != null)
            editHWCall.cancel();
        if (deleteHwCall != null)
            deleteHwCall.cancel();
    }
}
