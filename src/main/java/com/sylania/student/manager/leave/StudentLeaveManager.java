/*
 * Wraps four leave requests, sent asynchronously through the app's shared API: listing leave
 * status, fetching the higher authority, adding a leave and deleting one. Each response is mapped
 * the same way. An HTTP success whose status is 1 goes to the listener's success method. Any other
 * status, an HTTP error, an exception while reading the body, and a transport failure that was not
 * cancelled each go to an error method. The authority and add-leave listeners are stored through
 * setters, while the list and delete methods take theirs per call. cancelOperations stops the
 * calls still held.
 */
package com.sylania.student.manager.leave;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetLeaveStatusListResponse;
import com.sylania.server.student.AddStudentLeaveResponse;
import com.sylania.server.student.GetStudentHigherAuthorityResponse;
import com.sylania.server.student.params.AddStudentLeaveParams;
import com.sylania.student.manager.leave.callbacks.StudentLeaveCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentLeaveManager {

    /**
     * Each field keeps only the latest call of its kind so cancelOperations can reach it. Starting
     * the same request again replaces the reference, so the earlier call can no longer be
     * cancelled from here.
     */
    private Call<GetLeaveStatusListResponse> call;
    private Call<GetStudentHigherAuthorityResponse> authorityResponseCall;
    private Call<AddStudentLeaveResponse> addLeaveCall;
    private Call<CommonResponse> deleteLeaveCall;

    /**
     * These stored listeners are read when the response arrives, not when the request starts, so
     * whichever listener is set at that moment is called. A null listener means the result is
     * dropped.
     */
    private StudentLeaveCallbacks.StudentHigherAuthorityCallbacks studentHigherAuthorityCallbacks;
    private StudentLeaveCallbacks.StudentLeaveRequestCallbacks studentLeaveRequestCallbacks;

    public void setStudentHigherAuthorityCallbacks(StudentLeaveCallbacks.StudentHigherAuthorityCallbacks studentHigherAuthorityCallbacks) {
        this.studentHigherAuthorityCallbacks = studentHigherAuthorityCallbacks;
    }

    public void setStudentLeaveRequestCallbacks(StudentLeaveCallbacks.StudentLeaveRequestCallbacks studentLeaveRequestCallbacks) {
        this.studentLeaveRequestCallbacks = studentLeaveRequestCallbacks;
    }

    /**
     * The listener is captured as a final parameter, so each call reports to the listener passed
     * with it, regardless of later calls. The userId is sent together with the literal "S".
     */
    public void getStudentLeaveStatusList(int userId, final StudentLeaveCallbacks.StudentLeaveStatusListCallbacks teacherLeaveStatusListCallbacks) {

        call = SylaNiaApp.getInstance().getApi().getLeaveStatusList(userId, "S");

        call.enqueue(new Callback<GetLeaveStatusListResponse>() {
            @Override
            public void onResponse(Call<GetLeaveStatusListResponse> call, Response<GetLeaveStatusListResponse> response) {

                try {

                    if (response.isSuccessful()) {

                        // If a successful HTTP response has a null body, getStatus throws. That
                        // exception lands in the catch below and is reported as something_wrong
                        // instead of escaping the callback.
                        if (response.body().getStatus() == 1) {

                            if (null != teacherLeaveStatusListCallbacks) {

                                teacherLeaveStatusListCallbacks.onStudentLeaveStatusListLoaded(response.body());
                            }
                        } else {

                            if (null != teacherLeaveStatusListCallbacks) {

                                // A status other than 1 is reported as a string resource id
                                // (nothing_here) through the device error method.
                                teacherLeaveStatusListCallbacks.onStudentLeaveStatusListLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {

                        if (null != teacherLeaveStatusListCallbacks) {

                            // A non-2xx HTTP response maps to server_error, and its body is not
                            // read.
                            teacherLeaveStatusListCallbacks.onStudentLeaveStatusListLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                    if (null != teacherLeaveStatusListCallbacks) {

                        teacherLeaveStatusListCallbacks.onStudentLeaveStatusListLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetLeaveStatusListResponse> call, Throwable t) {

                // A call stopped by cancelOperations also arrives here. The isCanceled check keeps
                // a deliberate cancel from being reported as no_internet.
                if (!call.isCanceled()) {

                    t.printStackTrace();

                    if (null != teacherLeaveStatusListCallbacks) {

                        teacherLeaveStatusListCallbacks.onStudentLeaveStatusListLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Takes no arguments and reports to the listener set through
     * setStudentHigherAuthorityCallbacks. The student id is read from the app singleton when this
     * method is called, not when the response arrives.
     */
    public void getStudentHigherAuthority() {

        authorityResponseCall = SylaNiaApp.getInstance().getApi().getStudentHigherAuthority("S", SylaNiaApp.getInstance().getStudentID());

        authorityResponseCall.enqueue(new Callback<GetStudentHigherAuthorityResponse>() {
            @Override
            public void onResponse(Call<GetStudentHigherAuthorityResponse> call, Response<GetStudentHigherAuthorityResponse> response) {

                try {

                    if (response.isSuccessful()) {

                        if (response.body().getStatus() == 1) {

                            if (null != studentHigherAuthorityCallbacks) {

                                studentHigherAuthorityCallbacks.onStudentHigherAuthorityLoaded(response.body());
                            }
                        } else {

                            if (null != studentHigherAuthorityCallbacks) {

                                studentHigherAuthorityCallbacks.onStudentHigherAuthorityLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {

                        if (null != studentHigherAuthorityCallbacks) {

                            studentHigherAuthorityCallbacks.onStudentHigherAuthorityLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                    if (null != studentHigherAuthorityCallbacks) {

                        studentHigherAuthorityCallbacks.onStudentHigherAuthorityLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStudentHigherAuthorityResponse> call, Throwable t) {

                if (!call.isCanceled()) {

                    t.printStackTrace();

                    if (null != studentHigherAuthorityCallbacks) {

                        studentHigherAuthorityCallbacks.onStudentHigherAuthorityLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Shows the processing dialog first, then posts the leave fields. The listener must be set
     * before this call, or neither the dialog nor the result is shown.
     */
    public void addStudentLeave(AddStudentLeaveParams params) {

        if (null != studentLeaveRequestCallbacks) {

            studentLeaveRequestCallbacks.showProcessingDialog();
        }

        // The form fields are built by hand, and their key names must match what the API expects.
        // Numeric params go through String.valueOf, so a user id of 42 is sent as "42".
        HashMap<String, String> map = new HashMap<>();
        map.put("user_type", String.valueOf(params.getUserType()));
        map.put("user_id", String.valueOf(params.getUserId()));
        map.put("higher_authority", String.valueOf(params.getHigherAuthority()));
        map.put("leave_type", params.getLeaveType());
        map.put("leave_reason", params.getLeaveReason());
        map.put("start_date", params.getStartDate());
        map.put("end_date", params.getEndDate());

        // The call is stored before enqueue, so cancelOperations can stop it while it is in
        // flight.
        addLeaveCall = SylaNiaApp.getInstance().getApi().addStudentLeave(map);

        addLeaveCall.enqueue(new Callback<AddStudentLeaveResponse>() {
            @Override
            public void onResponse(Call<AddStudentLeaveResponse> call, Response<AddStudentLeaveResponse> response) {

                // The dialog is hidden before the body is examined, so every onResponse outcome,
                // including a caught exception, ends with it closed.
                if (null != studentLeaveRequestCallbacks) {

                    studentLeaveRequestCallbacks.hideProgress();
                }

                try {

                    if (response.isSuccessful()) {

                        if (response.body().getStatus() == 1) {

                            if (null != studentLeaveRequestCallbacks) {

                                studentLeaveRequestCallbacks.onStudentLeaveAdded(response.body());
                            }
                        } else {

                            if (null != studentLeaveRequestCallbacks) {

                                // On a status other than 1, the server's own message text is
                                // shown, whereas the list and authority requests report a fixed
                                // resource instead.
                                studentLeaveRequestCallbacks.showApiError(response.body().getMessage());
                            }
                        }
                    } else {

                        if (null != studentLeaveRequestCallbacks) {

                            studentLeaveRequestCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                    if (null != studentLeaveRequestCallbacks) {

                        studentLeaveRequestCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddStudentLeaveResponse> call, Throwable t) {

                // A cancelled add skips both hideProgress and the error report, so dismissing the
                // dialog in that case is up to the caller.
                if (!call.isCanceled()) {

                    t.printStackTrace();

                    if (null != studentLeaveRequestCallbacks) {

                        studentLeaveRequestCallbacks.hideProgress();
                    }

                    if (null != studentLeaveRequestCallbacks) {

                        studentLeaveRequestCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Works like addStudentLeave, but the dialog, the progress hide and the result all go to the
     * listener passed here instead of a stored one.
     */
    public void deleteLeave(int leaveId, final StudentLeaveCallbacks.StudentLeaveDeleteCallbacks deleteLeaveCallbacks) {

        if (null != deleteLeaveCallbacks) {

            deleteLeaveCallbacks.showProcessingDialog();
        }

        // The leaveId is passed to the API as given, with no check on its value here.
        deleteLeaveCall = SylaNiaApp.getInstance().getApi().deleteLeave(leaveId);

        deleteLeaveCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                if (null != deleteLeaveCallbacks) {

                    deleteLeaveCallbacks.hideProgress();
                }

                try {

                    if (response.isSuccessful()) {

                        if (response.body().getStatus() == 1) {

                            if (null != deleteLeaveCallbacks) {

                                deleteLeaveCallbacks.onLeaveDeleted(response.body());
                            }
                        } else {

                            if (null != deleteLeaveCallbacks) {

                                // For a delete, the error text comes from the body's data field
                                // rather than from a message field.
                                deleteLeaveCallbacks.showApiError(response.body().getData());
                            }
                        }
                    } else {

                        if (null != deleteLeaveCallbacks) {

                            deleteLeaveCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                    if (null != deleteLeaveCallbacks) {

                        deleteLeaveCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {

                // As with add, hideProgress and the no_internet error both run only when the
                // failure is not a cancellation.
                if (!call.isCanceled()) {

                    t.printStackTrace();

                    if (null != deleteLeaveCallbacks) {

                        deleteLeaveCallbacks.hideProgress();
                    }

                    if (null != deleteLeaveCallbacks) {

                        deleteLeaveCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Cancels each stored call that has been started; a request kind never made has a null field
     * and is skipped. Cancelled calls reach onFailure with isCanceled true, so their listeners
     * receive nothing afterwards.
     */
    public void cancelOperations() {

        if (null != call) {

            call.cancel();
        }

        if (null != authorityResponseCall) {

            authorityResponseCall.cancel();
        }

        if (null != addLeaveCall) {

            addLeaveCall.cancel();
        }

        if (null != deleteLeaveCall) {

            deleteLeaveCall.cancel();
        }
    }
}
