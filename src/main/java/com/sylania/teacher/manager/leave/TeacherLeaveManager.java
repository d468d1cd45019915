/*
 * Wraps the app's Retrofit API for teacher leave screens: each public method builds a request,
 * stores its Call in a field, enqueues it and turns the reply into exactly one listener call.
 * Replies follow one mapping. A successful HTTP reply with body status 1 reaches the success
 * method, and any other status gives nothing_here or the server text. A non-2xx code gives
 * server_error, any exception while reading gives something_wrong, and a transport failure gives
 * no_internet unless the call was cancelled. Listeners are either set through setters or passed
 * per call, and cancelOperations stops every stored call.
 */
package com.sylania.teacher.manager.leave;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.AcceptDeclineLeaveRequestResponse;
import com.sylania.server.AcceptRejectLeaveParams;
import com.sylania.server.AddTeacherLeaveParams;
import com.sylania.server.AddTeacherLeaveResponse;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetLeaveStatusListResponse;
import com.sylania.server.GetLeaveTypeResponse;
import com.sylania.server.GetStudentLeavesForTeacher;
import com.sylania.server.GetTeacherHigherAuthorityResponse;
import com.sylania.teacher.manager.leave.callbacks.TeacherLeaveCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps one Call field per operation. Starting the same operation again overwrites its field, so
 * cancelOperations can only reach the newest call of each kind; earlier ones keep running and
 * still report.
 */
public class TeacherLeaveManager {

    /**
     * Holds the request started by getTeacherLeaveStatusList only, despite the generic name.
     */
    private Call<GetLeaveStatusListResponse> call;
    private Call<GetLeaveTypeResponse> leaveTypecall;
    private Call<AddTeacherLeaveResponse> addLeaveCall;
    private Call<GetTeacherHigherAuthorityResponse> authorityResponseCall;

    /**
     * These listener fields are read when a reply arrives, not when the request starts. Replacing
     * a listener while a request is in flight redirects the result, and a null listener means that
     * outcome is silently dropped.
     */
    private TeacherLeaveCallbacks.TeacherHigherAuthorityCallbacks teacherHigherAuthorityCallbacks;
    private TeacherLeaveCallbacks.LeaveTypeCallbacks teacherLeaveTypeCallbacks;
    private TeacherLeaveCallbacks.TeacherLeaveRequestCallbacks teacherLeaveRequestCallbacks;

    private Call<GetStudentLeavesForTeacher> getStudentLeavesForTeacherCall;
    private TeacherLeaveCallbacks.StudentLeavesForTeacherCallbacks studentLeavesForTeacherCallbacks;
    private TeacherLeaveCallbacks.TeacherLeaveRequestUpdateCallbacks teacherLeaveRequestUpdateCallbacks;
    private Call<AcceptDeclineLeaveRequestResponse> acceptDeclineLeaveRequestResponseCall;

    /**
     * Set by deleteLeave, whose listener is passed as a parameter rather than stored in a field.
     */
    private Call<CommonResponse> deleteLeaveCall;

    /**
     * Must be called before getTeacherLeaveType's reply arrives, or the result has no receiver.
     */
    public void setTeacherLeaveTypeCallbacks(TeacherLeaveCallbacks.LeaveTypeCallbacks teacherLeaveTypeCallbacks) {
        this.teacherLeaveTypeCallbacks = teacherLeaveTypeCallbacks;
    }

    public void setTeacherHigherAuthorityCallbacks(TeacherLeaveCallbacks.TeacherHigherAuthorityCallbacks teacherHigherAuthorityCallbacks) {
        this.teacherHigherAuthorityCallbacks = teacherHigherAuthorityCallbacks;
    }

    /**
     * Receives the dialog and result callbacks of addTeacherLeave.
     */
    public void setTeacherLeaveRequestCallbacks(TeacherLeaveCallbacks.TeacherLeaveRequestCallbacks teacherLeaveRequestCallbacks) {
        this.teacherLeaveRequestCallbacks = teacherLeaveRequestCallbacks;
    }

    public void setStudentLeavesForTeacherCallbacks(TeacherLeaveCallbacks.StudentLeavesForTeacherCallbacks studentLeavesForTeacherCallbacks) {
        this.studentLeavesForTeacherCallbacks = studentLeavesForTeacherCallbacks;
    }

    /**
     * Receives the dialog and result callbacks of acceptDeclineLeaveRequestResponse.
     */
    public void setTeacherLeaveRequestUpdateCallbacks(TeacherLeaveCallbacks.TeacherLeaveRequestUpdateCallbacks teacherLeaveRequestUpdateCallbacks) {
        this.teacherLeaveRequestUpdateCallbacks = teacherLeaveRequestUpdateCallbacks;
    }

    /**
     * Loads leave statuses for userId, passing the fixed second argument "E" as it stands. Results
     * go to the listener passed here, captured by the anonymous callback, not to any field. Every
     * failure form, including a status other than 1, arrives through the single device-error
     * method.
     */
    public void getTeacherLeaveStatusList(int userId, final TeacherLeaveCallbacks.TeacherLeaveStatusListCallbacks teacherLeaveStatusListCallbacks) {

        // Overwrites any earlier status-list call in the field; that earlier call is not cancelled
        // here.
        call = SylaNiaApp.getInstance().getApi().getLeaveStatusList(userId,"E");
        call.enqueue(new Callback<GetLeaveStatusListResponse>() {
            @Override
            public void onResponse(Call<GetLeaveStatusListResponse> call, Response<GetLeaveStatusListResponse> response) {

                try {
                    if (response.isSuccessful()) {
                        // If body() returns null, the resulting NullPointerException is caught
                        // below and reported as something_wrong instead of crashing.
                        if (response.body().getStatus() == 1) {
                            if (teacherLeaveStatusListCallbacks != null) {
                                teacherLeaveStatusListCallbacks.onTeacherLeaveStatusListLoaded(response.body());
                            }
                        } else {
                            if (teacherLeaveStatusListCallbacks != null) {
                                teacherLeaveStatusListCallbacks.onTeacherLeaveStatusListLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        // Reached for any non-2xx HTTP code, for example 404 or 500, before the
                        // body is looked at.
                        if (teacherLeaveStatusListCallbacks != null) {
                            teacherLeaveStatusListCallbacks.onTeacherLeaveStatusListLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    // Catches anything thrown while reading the body or inside the listener's own
                    // success method, so a listener exception is also reported as something_wrong.
                    e.printStackTrace();
                    if (teacherLeaveStatusListCallbacks != null) {
                        teacherLeaveStatusListCallbacks.onTeacherLeaveStatusListLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetLeaveStatusListResponse> call, Throwable t) {

                // cancelOperations also makes Retrofit call onFailure. This check keeps a
                // deliberate cancel from being reported as no_internet, so a cancelled call
                // produces no callback at all.
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherLeaveStatusListCallbacks != null) {
                        teacherLeaveStatusListCallbacks.onTeacherLeaveStatusListLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Takes no arguments and reports only through teacherLeaveTypeCallbacks, so
     * setTeacherLeaveTypeCallbacks must come first. The reply mapping is the same as for the
     * status list.
     */
    public void getTeacherLeaveType() {

        leaveTypecall = SylaNiaApp.getInstance().getApi().getLeaveTypes();
        leaveTypecall.enqueue(new Callback<GetLeaveTypeResponse>() {
            @Override
            public void onResponse(Call<GetLeaveTypeResponse> call, Response<GetLeaveTypeResponse> response) {

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (teacherLeaveTypeCallbacks != null) {
                                teacherLeaveTypeCallbacks.onLeaveTypeLoaded(response.body());
                            }
                        } else {
                            if (teacherLeaveTypeCallbacks != null) {
                                teacherLeaveTypeCallbacks.onLeaveTypeLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (teacherLeaveTypeCallbacks != null) {
                            teacherLeaveTypeCallbacks.onLeaveTypeLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherLeaveTypeCallbacks != null) {
                        teacherLeaveTypeCallbacks.onLeaveTypeLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetLeaveTypeResponse> call, Throwable t) {

                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherLeaveTypeCallbacks != null) {
                        teacherLeaveTypeCallbacks.onLeaveTypeLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    public void getHigherAuthority() {

        // Requests higher authorities with the fixed argument "T" as it stands. Results go to the
        // listener from setTeacherHigherAuthorityCallbacks, using the same status-1, nothing_here,
        // server_error, something_wrong and no_internet mapping.
        authorityResponseCall = SylaNiaApp.getInstance().getApi().getTeacherHigherAuthority("T");
        authorityResponseCall.enqueue(new Callback<GetTeacherHigherAuthorityResponse>() {
            @Override
            public void onResponse(Call<GetTeacherHigherAuthorityResponse> call, Response<GetTeacherHigherAuthorityResponse> response) {

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (teacherHigherAuthorityCallbacks != null) {
                                teacherHigherAuthorityCallbacks.onTeacherHigherAuthorityLoaded(response.body());
                            }
                        } else {
                            if (teacherHigherAuthorityCallbacks != null) {
                                teacherHigherAuthorityCallbacks.onTeacherHigherAuthorityLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (teacherHigherAuthorityCallbacks != null) {
                            teacherHigherAuthorityCallbacks.onTeacherHigherAuthorityLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherHigherAuthorityCallbacks != null) {
                        teacherHigherAuthorityCallbacks.onTeacherHigherAuthorityLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTeacherHigherAuthorityResponse> call, Throwable t) {

                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (teacherHigherAuthorityCallbacks != null) {
                        teacherHigherAuthorityCallbacks.onTeacherHigherAuthorityLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Submits a new leave. It shows a processing dialog before sending and pairs it with
     * hideProgress on every reply and on an uncancelled failure. A status other than 1 goes to
     * showApiError with the server message rather than to a resource id.
     */
    public void addTeacherLeave(AddTeacherLeaveParams addTeacherLeaveParams) {

        if (teacherLeaveRequestCallbacks != null) {
            teacherLeaveRequestCallbacks.showProcessingDialog();
        }

        // Converts the numeric fields with String.valueOf and passes the text fields as they are.
        // A null text getter therefore puts a null value into the HashMap, which HashMap accepts.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_type", String.valueOf(addTeacherLeaveParams.getUserType()));
        map.put("user_id", String.valueOf(addTeacherLeaveParams.getUserId()));
        map.put("higher_authority", String.valueOf(addTeacherLeaveParams.getHigherAuthority()));
        map.put("leave_type", addTeacherLeaveParams.getLeaveType());
        map.put("leave_reason", addTeacherLeaveParams.getLeaveReason());
        map.put("start_date", addTeacherLeaveParams.getStartDate());
        map.put("end_date", addTeacherLeaveParams.getEndDate());

        // Replaces the previous add call in addLeaveCall, so a second submit before the first
        // finishes leaves only the second one cancellable.
        addLeaveCall = SylaNiaApp.getInstance().getApi().addTeacherLeave(map);
        addLeaveCall.enqueue(new Callback<AddTeacherLeaveResponse>() {
            @Override
            public void onResponse(Call<AddTeacherLeaveResponse> call, Response<AddTeacherLeaveResponse> response) {

                // The dialog is hidden before the try block, so it is gone before any outcome
                // callback runs, even when reading the body throws.
                if (teacherLeaveRequestCallbacks != null) {
                    teacherLeaveRequestCallbacks.hideProgress();
                }

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (teacherLeaveRequestCallbacks != null) {
                                teacherLeaveRequestCallbacks.onTeacherLeaveAdded(response.body());
                            }
                        } else {
                            if (teacherLeaveRequestCallbacks != null) {
                                // The server's message text is shown as it arrives; for example,
                                // status 0 with a message is shown through showApiError, not as
                                // nothing_here.
                                teacherLeaveRequestCallbacks.showApiError(response.body().getMessage());
                            }
                        }
                    } else {
                        if (teacherLeaveRequestCallbacks != null) {
                            teacherLeaveRequestCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherLeaveRequestCallbacks != null) {
                        teacherLeaveRequestCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddTeacherLeaveResponse> call, Throwable t) {

                // A cancelled call skips this whole block, including hideProgress, so the listener
                // receives no hide call after cancelOperations.
                if(!call.isCanceled()) {
                    t.printStackTrace();

                    if (teacherLeaveRequestCallbacks != null) {
                        teacherLeaveRequestCallbacks.hideProgress();
                    }

                    if (teacherLeaveRequestCallbacks != null) {
                        teacherLeaveRequestCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Loads student leave requests for teacherId. The listener comes from
     * setStudentLeavesForTeacherCallbacks, and the reply mapping matches the other load methods,
     * with a status other than 1 shown as nothing_here.
     */
    public void getStudentLeavesForTeacher(int teacherId) {

        getStudentLeavesForTeacherCall = SylaNiaApp.getInstance().getApi().getStudentLeavesForTeacher(teacherId);
        getStudentLeavesForTeacherCall.enqueue(new Callback<GetStudentLeavesForTeacher>() {
            @Override
            public void onResponse(Call<GetStudentLeavesForTeacher> call, Response<GetStudentLeavesForTeacher> response) {

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (studentLeavesForTeacherCallbacks != null) {
                                studentLeavesForTeacherCallbacks.onStudentLeavesForTeacherLoaded(response.body());
                            }
                        } else {
                            if (studentLeavesForTeacherCallbacks != null) {
                                studentLeavesForTeacherCallbacks.onStudentLeavesForTeacherLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (studentLeavesForTeacherCallbacks != null) {
                            studentLeavesForTeacherCallbacks.onStudentLeavesForTeacherLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (studentLeavesForTeacherCallbacks != null) {
                        studentLeavesForTeacherCallbacks.onStudentLeavesForTeacherLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStudentLeavesForTeacher> call, Throwable t) {

                // As in the other loads, a cancelled call is silent, so no error is raised after
                // cancelOperations.
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (studentLeavesForTeacherCallbacks != null) {
                        studentLeavesForTeacherCallbacks.onStudentLeavesForTeacherLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Sends an accept or decline decision. It follows the same dialog pairing as addTeacherLeave,
     * and results reach the listener from setTeacherLeaveRequestUpdateCallbacks.
     */
    public void acceptDeclineLeaveRequestResponse(AcceptRejectLeaveParams acceptDeclineLeaveRequestParams) {

        if (teacherLeaveRequestUpdateCallbacks != null) {
            teacherLeaveRequestUpdateCallbacks.showProcessingDialog();
        }

        // leave_id, user_id, status and teacher_id are numbers converted to text, and remark is
        // passed as it is. Only these five keys are sent, all built from the params object.
        HashMap<String, String> map = new HashMap<>();
        map.put("leave_id", String.valueOf(acceptDeclineLeaveRequestParams.getLeaveId()));
        map.put("user_id", String.valueOf(acceptDeclineLeaveRequestParams.getUserId()));
        map.put("status", String.valueOf(acceptDeclineLeaveRequestParams.getStatus()));
        map.put("teacher_id", String.valueOf(acceptDeclineLeaveRequestParams.getTeacherId()));
        map.put("remark", acceptDeclineLeaveRequestParams.getRemark());

        acceptDeclineLeaveRequestResponseCall = SylaNiaApp.getInstance().getApi()
                .acceptDeclineLeaveRequestResponse(map);

        acceptDeclineLeaveRequestResponseCall.enqueue(new Callback<AcceptDeclineLeaveRequestResponse>() {
            @Override
            public void onResponse(Call<AcceptDeclineLeaveRequestResponse> call, Response<AcceptDeclineLeaveRequestResponse> response) {

                // Hiding before the try block keeps the dialog from staying up when the success
                // path throws.
                if (teacherLeaveRequestUpdateCallbacks != null) {
                    teacherLeaveRequestUpdateCallbacks.hideProgress();
                }

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (teacherLeaveRequestUpdateCallbacks != null) {
                                teacherLeaveRequestUpdateCallbacks.onLeaveStatusUpdated(response.body());
                            }
                        } else {
                            if (teacherLeaveRequestUpdateCallbacks != null) {
                                // A status other than 1 hands the server message to showApiError,
                                // the same as addTeacherLeave.
                                teacherLeaveRequestUpdateCallbacks.showApiError(response.body().getMessage());
                            }
                        }
                    } else {
                        if (teacherLeaveRequestUpdateCallbacks != null) {
                            teacherLeaveRequestUpdateCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (teacherLeaveRequestUpdateCallbacks != null) {
                        teacherLeaveRequestUpdateCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<AcceptDeclineLeaveRequestResponse> call, Throwable t) {

                // When the call was cancelled, neither hideProgress nor showDeviceError runs.
                if(!call.isCanceled()) {
                    t.printStackTrace();

                    if (teacherLeaveRequestUpdateCallbacks != null) {
                        teacherLeaveRequestUpdateCallbacks.hideProgress();
                    }

                    if (teacherLeaveRequestUpdateCallbacks != null) {
                        teacherLeaveRequestUpdateCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Deletes the leave with leaveId. The listener is a parameter here, not a field, so each call
     * reports to its own caller. It shows and hides a processing dialog in the same way as the
     * other write operations.
     */
    public void deleteLeave(int leaveId, final TeacherLeaveCallbacks.TeacherLeaveDelteCallbacks deleteLeaveCallbacks) {

        if (deleteLeaveCallbacks != null) {
            deleteLeaveCallbacks.showProcessingDialog();
        }

        // Overwrites deleteLeaveCall; an earlier delete still in flight stays uncancellable
        // through cancelOperations.
        deleteLeaveCall = SylaNiaApp.getInstance().getApi().deleteLeave(leaveId);
        deleteLeaveCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                if (deleteLeaveCallbacks != null) {
                    deleteLeaveCallbacks.hideProgress();
                }

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (deleteLeaveCallbacks != null) {
                                deleteLeaveCallbacks.onLeaveDeleted(response.body());
                            }
                        } else {
                            if (deleteLeaveCallbacks != null) {
                                // Unlike addTeacherLeave and acceptDeclineLeaveRequestResponse,
                                // the server text passed to showApiError comes from getData(), not
                                // getMessage().
                                deleteLeaveCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {
                        if (deleteLeaveCallbacks != null) {
                            deleteLeaveCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (deleteLeaveCallbacks != null) {
                        deleteLeaveCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {

                // Skipping the block on cancel also skips hideProgress, so the dialog listener
                // hears nothing further once the call is cancelled.
                if(!call.isCanceled()) {
                    t.printStackTrace();

                    if (deleteLeaveCallbacks != null) {
                        deleteLeaveCallbacks.hideProgress();
                    }

                    if (deleteLeaveCallbacks != null) {
                        deleteLeaveCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Cancels every Call this manager has stored. A field stays null until its operation has run
     * once, which the checks allow for. The fields are never cleared, so later calls cancel the
     * same Call objects again. After this, the isCanceled checks keep onFailure silent for each
     * cancelled request.
     */
    public void cancelOperations() {

        if(call != null){
            call.cancel();
        }

        if(leaveTypecall != null){
            leaveTypecall.cancel();
        }

        if(authorityResponseCall != null){
            authorityResponseCall.cancel();
        }

        if(addLeaveCall != null){
            addLeaveCall.cancel();
        }

        if(getStudentLeavesForTeacherCall != null){
            getStudentLeavesForTeacherCall.cancel();
        }

        if(acceptDeclineLeaveRequestResponseCall != null){
            acceptDeclineLeaveRequestResponseCall.cancel();
        }

        if(deleteLeaveCall != null){
            deleteLeaveCall.cancel();
        }
    }
}
