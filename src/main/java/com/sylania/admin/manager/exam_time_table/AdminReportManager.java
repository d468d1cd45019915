/*
 * Starts asynchronous Retrofit requests that fetch report download links and the list of employee
 * types, and passes each result to a callback object the caller supplies. Each download method
 * shows a processing dialog, builds its request, enqueues it, and then routes the outcome in the
 * same way: status 1 goes to the success callback with the body, any other status gives
 * nothing_here, a non-2xx reply gives server_error, an exception gives something_wrong, and a
 * failure that was not a cancel gives no_internet. Each request is kept in a field so that
 * cancelOperations can stop it later. Every callback invocation is guarded, so a null callback
 * object just means the result is dropped.
 */
package com.sylania.admin.manager.exam_time_table;

import com.sylania.R;
import com.sylania.admin.manager.exam_time_table.callbacks.AdminReportCallbacks;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.DownloadReportResponse;
import com.sylania.server.GetEmployeeTypeResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state besides the in-flight calls, so one instance can serve a screen: start any of the
 * download methods, then call cancelOperations when the screen goes away.
 */
public class AdminReportManager {

    /**
     * Last exam timetable request, kept only so cancelOperations can cancel it; each new
     * downloadExamTimetable call overwrites it.
     */
    private Call<DownloadReportResponse> call;
    /**
     * Last student report request; replaced on each downloadStudentReport call, so only the newest
     * one can be cancelled.
     */
    private Call<DownloadReportResponse> callStudentReport;
    /**
     * Shared by the monthly and daily student attendance, employee attendance, both fees and
     * salary methods; whichever of them ran last owns this field, and cancelOperations reaches
     * only that one.
     */
    private Call<DownloadReportResponse> callEmployeeAttendanceReport;

    /**
     * Employee type lookup call, the only one here whose response type is GetEmployeeTypeResponse
     * rather than DownloadReportResponse.
     */
    private Call<GetEmployeeTypeResponse> getEmployeeTypeResponseCall;
    /**
     * Employee report request, stored separately from the attendance calls, so it can be cancelled
     * alongside them.
     */
    private Call<DownloadReportResponse> employeeReportcall;

    /**
     * Asks for the exam timetable link with no parameters. The callback sees showProcessingDialog
     * first, then hideProgress, and then exactly one of the loaded or error callbacks, unless the
     * call was cancelled.
     */
    public void downloadExamTimetable(final AdminReportCallbacks.GetExamTimeTableDownloadLinkCallbacks getDownloadLinkCalllbacks) {

        // The dialog is shown before enqueue, so it is already visible when any response arrives.
        if (getDownloadLinkCalllbacks != null)
            getDownloadLinkCalllbacks.showProcessingDialog();

        // getApi() from the app singleton builds the call; enqueue below runs it off the calling
        // thread and delivers onResponse or onFailure back through Retrofit.
        call = SylaNiaApp.getInstance().getApi().downloadExamTimetable();
        call.enqueue(new Callback<DownloadReportResponse>() {
            @Override
            public void onResponse(Call<DownloadReportResponse> call, Response<DownloadReportResponse> response) {
                // Progress is hidden before the body is inspected, so it goes away even when the
                // try block below throws.
                if (getDownloadLinkCalllbacks != null)
                    getDownloadLinkCalllbacks.hideProgress();
                try {
                    // isSuccessful is true only for HTTP 2xx; any other code skips the body and
                    // reports server_error.
                    if (response.isSuccessful()) {
                        // A 2xx reply with a status other than 1 counts as an empty result. If
                        // body() is null here, the NullPointerException falls into the catch and
                        // becomes something_wrong.
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.onExamTimeTableDownloadLinkLoaded(response.body());
                        } else {
                            // For example, a 200 reply carrying status 0 ends here and shows the
                            // nothing_here string rather than an error about the server.
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        // Reached for non-2xx codes, such as 404 or 500, whatever their error body
                        // holds.
                        if (getDownloadLinkCalllbacks != null)
                            getDownloadLinkCalllbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    // Any runtime exception thrown while reading the body or inside the caller's
                    // own callback lands here, so a fault in the loaded handler is also shown as
                    // something_wrong.
                    e.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReportResponse> call, Throwable t) {
                // Cancelling through cancelOperations also ends in onFailure; this check keeps
                // that case silent, so no error or hideProgress reaches the callback after
                // cancellation.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    // The null check is repeated on each call, with the same effect as one outer
                    // guard.
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.hideProgress();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Sends the two ids as form values; the loaded callback gets the whole DownloadReportResponse,
     * and reading a link out of it is left to the caller.
     */
    public void downloadStudentReport(int stdId, int classId, final AdminReportCallbacks.GetStudentReportDownloadLinkCallbacks getDownloadLinkCalllbacks) {

        if (getDownloadLinkCalllbacks != null)
            getDownloadLinkCalllbacks.showProcessingDialog();

        // Both ints are turned into decimal strings, so stdId 12 and classId 3 become std_id "12"
        // and class_id "3"; negative or zero ids are sent as they are, with no check.
        HashMap<String, String> map = new HashMap<>();
        map.put("std_id", String.valueOf(stdId));
        map.put("class_id", String.valueOf(classId));

        // Assigning the field before enqueue means a cancelOperations call made while this request
        // is pending can reach it.
        callStudentReport = SylaNiaApp.getInstance().getApi().downloadStudentReport(map);
        callStudentReport.enqueue(new Callback<DownloadReportResponse>() {
            @Override
            public void onResponse(Call<DownloadReportResponse> call, Response<DownloadReportResponse> response) {
                if (getDownloadLinkCalllbacks != null)
                    getDownloadLinkCalllbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        // The same status 1 rule as the exam timetable path decides between the
                        // loaded callback and nothing_here.
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.onStudentReportDownloadLinkLoaded(response.body());
                        } else {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getDownloadLinkCalllbacks != null)
                            getDownloadLinkCalllbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReportResponse> call, Throwable t) {
                // Only a failure that was not cancelled is reported; a genuine network or parse
                // failure hides progress and shows no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.hideProgress();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Unlike the download methods, this calls no showProcessingDialog or hideProgress; every
     * outcome goes to just two callbacks, loaded or failed with a string resource id.
     */
    public void getEmployeeType(final AdminReportCallbacks.GetEmployeeTypeCallbacks getEmployeeTypeCallbacks) {

        // The request takes no parameters; the call is stored so cancelOperations can stop it.
        getEmployeeTypeResponseCall = SylaNiaApp.getInstance().getApi().getEmployeeType();
        getEmployeeTypeResponseCall.enqueue(new Callback<GetEmployeeTypeResponse>() {
            @Override
            public void onResponse(Call<GetEmployeeTypeResponse> call, Response<GetEmployeeTypeResponse> response) {
                // The same routing as the download methods, but every error becomes
                // onEmployeeTypeLoadFailedWithDeviceError with the matching string: nothing_here,
                // server_error or something_wrong.
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (getEmployeeTypeCallbacks != null)
                                getEmployeeTypeCallbacks.onEmployeeTypeLoaded(response.body());
                        } else {
                            if (getEmployeeTypeCallbacks != null)
                                getEmployeeTypeCallbacks.onEmployeeTypeLoadFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getEmployeeTypeCallbacks != null)
                            getEmployeeTypeCallbacks.onEmployeeTypeLoadFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getEmployeeTypeCallbacks != null)
                        getEmployeeTypeCallbacks.onEmployeeTypeLoadFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetEmployeeTypeResponse> call, Throwable t) {
                // A cancelled lookup ends quietly with no failure callback, so the caller's last
                // state stays as it was.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getEmployeeTypeCallbacks != null)
                        getEmployeeTypeCallbacks.onEmployeeTypeLoadFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * The type int goes straight to the API method as an argument instead of through a map, so how
     * it is encoded depends on the declared API signature.
     */
    public void downloadEmployeeReport(int type, final AdminReportCallbacks.GeEmployeeReportDownloadLinkCallbacks getDownloadLinkCalllbacks) {

        if (getDownloadLinkCalllbacks != null)
            getDownloadLinkCalllbacks.showProcessingDialog();

        // This field is used by no other method, so the employee report request can be cancelled
        // even while an attendance or fees request has taken over the shared field.
        employeeReportcall = SylaNiaApp.getInstance().getApi().downloadEmployeeReport(type);
        employeeReportcall.enqueue(new Callback<DownloadReportResponse>() {
            @Override
            public void onResponse(Call<DownloadReportResponse> call, Response<DownloadReportResponse> response) {
                if (getDownloadLinkCalllbacks != null)
                    getDownloadLinkCalllbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.onEmployeeReportDownloadLinkLoaded(response.body());
                        } else {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getDownloadLinkCalllbacks != null)
                            getDownloadLinkCalllbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReportResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.hideProgress();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Builds four form values and asks for a student monthly attendance report link; no range
     * check is made on month or year, so a value such as month 13 is sent unchanged.
     */
    public void downloadStudentMonthlyAttendanceReport(int standerId, int classId,
                                                       int month, int year,
                                                       final AdminReportCallbacks.GetStudentMonthlyAttendaceDownloadLinkCallbacks getDownloadLinkCalllbacks) {

        if (getDownloadLinkCalllbacks != null)
            getDownloadLinkCalllbacks.showProcessingDialog();

        // A fresh map is built on each call, so no values carry over from earlier requests.
        HashMap<String, String> map = new HashMap<>();
        map.put("std_id", String.valueOf(standerId));
        map.put("class_id", String.valueOf(classId));
        // String.valueOf gives an unpadded number, so month 4 is sent as "4", not "04".
        map.put("month", String.valueOf(month));
        map.put("year", String.valueOf(year));

        // Stored in the shared field, which replaces any earlier attendance, fees or salary
        // request held there for cancellation; that earlier request keeps running.
        callEmployeeAttendanceReport = SylaNiaApp.getInstance().getApi().downloadStudentMonthlyAttendanceReport(map);
        callEmployeeAttendanceReport.enqueue(new Callback<DownloadReportResponse>() {
            @Override
            public void onResponse(Call<DownloadReportResponse> call, Response<DownloadReportResponse> response) {
                if (getDownloadLinkCalllbacks != null)
                    getDownloadLinkCalllbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        // On status 1 the body goes to
                        // onStudenteMonthlyAttendaceDownloadLinkLoaded; the error paths match the
                        // other download methods.
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.onStudenteMonthlyAttendaceDownloadLinkLoaded(response.body());
                        } else {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getDownloadLinkCalllbacks != null)
                            getDownloadLinkCalllbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReportResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.hideProgress();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.no_internet);
                }
            }
        });

    }

    /**
     * Takes the date as a string and forwards it unparsed, so its format must already be what the
     * server expects.
     */
    public void downloadStudentDailyAttendanceReport(String date, final AdminReportCallbacks.GetStudentDailyAttendaceDownloadLinkCallbacks getDownloadLinkCalllbacks) {

        if (getDownloadLinkCalllbacks != null)
            getDownloadLinkCalllbacks.showProcessingDialog();

        HashMap<String, String> map = new HashMap<>();
        // String.valueOf on a String returns it unchanged, except that a null date becomes the
        // text "null" rather than throwing.
        map.put("cdate", String.valueOf(date));

        // Uses the shared call field, so calling this while a monthly attendance request is
        // pending leaves only this newer call reachable by cancelOperations.
        callEmployeeAttendanceReport = SylaNiaApp.getInstance().getApi().downloadStudentDailyAttendanceReport(map);
        callEmployeeAttendanceReport.enqueue(new Callback<DownloadReportResponse>() {
            @Override
            public void onResponse(Call<DownloadReportResponse> call, Response<DownloadReportResponse> response) {
                if (getDownloadLinkCalllbacks != null)
                    getDownloadLinkCalllbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        // The daily loaded callback is the only success path; status values other
                        // than 1 go to nothing_here.
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.onStudentDailyAttendaceDownloadLinkLoaded(response.body());
                        } else {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getDownloadLinkCalllbacks != null)
                            getDownloadLinkCalllbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReportResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.hideProgress();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.no_internet);
                }
            }
        });

    }

    /**
     * Sends employee type, month and year as strings to fetch an employee attendance report link.
     * The empType is passed through unchecked, such as an id taken from the getEmployeeType
     * result.
     */
    public void downloadEmployeeAttendanceReport(int empType, int month, int year,

                                                 final AdminReportCallbacks.GetEmployeeAttendaceDownloadLinkCallbacks getDownloadLinkCalllbacks) {

        if (getDownloadLinkCalllbacks != null)
            getDownloadLinkCalllbacks.showProcessingDialog();

        // With empType 2 and month 7 the map holds emp_type "2" and month "7", plus year as its
        // decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put("emp_type", String.valueOf(empType));
        map.put("month", String.valueOf(month));
        map.put("year", String.valueOf(year));

        // Again stored in the shared attendance field, which the fees and salary methods below
        // overwrite as well.
        callEmployeeAttendanceReport = SylaNiaApp.getInstance().getApi().downloadEmployeeAttendanceReport(map);
        callEmployeeAttendanceReport.enqueue(new Callback<DownloadReportResponse>() {
            @Override
            public void onResponse(Call<DownloadReportResponse> call, Response<DownloadReportResponse> response) {
                if (getDownloadLinkCalllbacks != null)
                    getDownloadLinkCalllbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        // Success goes to onEmployeeAttendaceDownloadLinkLoaded with the full
                        // response body.
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.onEmployeeAttendaceDownloadLinkLoaded(response.body());
                        } else {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getDownloadLinkCalllbacks != null)
                            getDownloadLinkCalllbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReportResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.hideProgress();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.no_internet);
                }
            }
        });

    }

    /**
     * Requests the summary fees report for one report type; the int is sent as the report_type
     * form value.
     */
    public void downloadSummeryWiseFeesReport(int type, final AdminReportCallbacks.GetSummeryWiseFeesReportDownloadLinkCallbacks getDownloadLinkCalllbacks) {

        if (getDownloadLinkCalllbacks != null)
            getDownloadLinkCalllbacks.showProcessingDialog();

        HashMap<String, String> map = new HashMap<>();
        // The report_type key is also used by the student fees method below, so both send the type
        // the same way.
        map.put("report_type", String.valueOf(type));

        // The fees request also takes over the shared attendance field for cancellation.
        callEmployeeAttendanceReport = SylaNiaApp.getInstance().getApi().downloadSummeryWiseFeesReport(map);
        callEmployeeAttendanceReport.enqueue(new Callback<DownloadReportResponse>() {
            @Override
            public void onResponse(Call<DownloadReportResponse> call, Response<DownloadReportResponse> response) {
                if (getDownloadLinkCalllbacks != null)
                    getDownloadLinkCalllbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.onSummeryWiseFeesReportDownloadLinkLoaded(response.body());
                        } else {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getDownloadLinkCalllbacks != null)
                            getDownloadLinkCalllbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReportResponse> call, Throwable t) {
                // A fees request stopped by cancelOperations produces no callback here, the same
                // as every other method.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.hideProgress();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.no_internet);
                }
            }
        });

    }

    /**
     * Combines a student id with a report type for the per-student fees report; both are turned
     * into strings with no check.
     */
    public void downloadStudentWiseFeesReport(int stdId, int type,
                                              final AdminReportCallbacks.GetStudentWiseFeesReportDownloadLinkCallbacks getDownloadLinkCalllbacks) {

        if (getDownloadLinkCalllbacks != null)
            getDownloadLinkCalllbacks.showProcessingDialog();

        // Keys std_id and report_type match those used by the student report and summary fees
        // requests, so the server reads them under the same names.
        HashMap<String, String> map = new HashMap<>();
        map.put("std_id", String.valueOf(stdId));
        map.put("report_type", String.valueOf(type));

        // Stored in the shared field like the other fees and attendance requests.
        callEmployeeAttendanceReport = SylaNiaApp.getInstance().getApi().downloadStudentWiseFeesReport(map);
        callEmployeeAttendanceReport.enqueue(new Callback<DownloadReportResponse>() {
            @Override
            public void onResponse(Call<DownloadReportResponse> call, Response<DownloadReportResponse> response) {
                if (getDownloadLinkCalllbacks != null)
                    getDownloadLinkCalllbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        // Status 1 passes the body to onStudentWiseFeesReportDownloadLinkLoaded;
                        // the error strings are the same as elsewhere.
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.onStudentWiseFeesReportDownloadLinkLoaded(response.body());
                        } else {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getDownloadLinkCalllbacks != null)
                            getDownloadLinkCalllbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReportResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.hideProgress();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Asks for the salary report of one month and year, with no employee or type filter in the
     * map.
     */
    public void downloadSalaryReport(int month, int year,

                                     final AdminReportCallbacks.GetSalaryReportDownloadLinkCallbacks getDownloadLinkCalllbacks) {

        if (getDownloadLinkCalllbacks != null)
            getDownloadLinkCalllbacks.showProcessingDialog();

        // Only month and year are sent; as in the attendance methods they are unpadded decimal
        // strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("month", String.valueOf(month));
        map.put("year", String.valueOf(year));

        // The last method that writes the shared field, so a salary request started after an
        // attendance or fees one becomes the only one of that group that can be cancelled.
        callEmployeeAttendanceReport = SylaNiaApp.getInstance().getApi().downloadSalaryReport(map);
        callEmployeeAttendanceReport.enqueue(new Callback<DownloadReportResponse>() {
            @Override
            public void onResponse(Call<DownloadReportResponse> call, Response<DownloadReportResponse> response) {
                if (getDownloadLinkCalllbacks != null)
                    getDownloadLinkCalllbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        // Success goes to onSalaryReportDownloadLinkLoaded; every failure path
                        // ends in showDeviceError.
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.onSalaryReportDownloadLinkLoaded(response.body());
                        } else {
                            if (getDownloadLinkCalllbacks != null)
                                getDownloadLinkCalllbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getDownloadLinkCalllbacks != null)
                            getDownloadLinkCalllbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReportResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.hideProgress();
                    if (getDownloadLinkCalllbacks != null)
                        getDownloadLinkCalllbacks.showDeviceError(R.string.no_internet);
                }
            }
        });

    }

    /**
     * Cancels whatever call each field holds. Fields still null are skipped, and cancelling a call
     * that has already finished is allowed. Cancelled calls reach onFailure with isCanceled true,
     * so the callbacks get nothing more.
     */
    public void cancelOperations() {
        if (call != null)
            call.cancel();
        if (callStudentReport != null)
            callStudentReport.cancel();
        // One cancel here covers only the most recent of the attendance, fees and salary requests,
        // because they all write this one field.
        if (callEmployeeAttendanceReport != null)
            callEmployeeAttendanceReport.cancel();

        if (getEmployeeTypeResponseCall != null)
            getEmployeeTypeResponseCall.cancel();
        // The employee report call is cancelled on its own field, apart from the shared attendance
        // call.
        if (employeeReportcall != null)
            employeeReportcall.cancel();
    }
}
