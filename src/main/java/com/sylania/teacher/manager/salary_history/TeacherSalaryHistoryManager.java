/*
 * Fetches a teacher's salary history, and the download link for one salary, through the app-wide
 * API, enqueueing each Retrofit call asynchronously and turning the outcome into listener calls.
 * Both requests map results the same way: status 1 in the body delivers the body, any other status
 * reports nothing_here, a non-2xx HTTP reply reports server_error, an exception while reading
 * reports something_wrong, and a transport failure reports no_internet. Each call is kept in a
 * field so cancelOperations can stop it, and cancelled calls report nothing.
 */
package com.sylania.teacher.manager.salary_history;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.teacher.salary.GetTeacherSalaryHistoryResponse;
import com.sylania.server.teacher.salary.download.GetDownloadLinkOfSalaryResponse;
import com.sylania.teacher.manager.salary_history.callbacks.SalaryHistoryCallbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherSalaryHistoryManager {


    /**
     * Holds only the most recently started history request; starting another replaces it, so
     * cancelOperations reaches only that one.
     */
    private Call<GetTeacherSalaryHistoryResponse> teacherSalaryHistoryCall;
    private Call<GetDownloadLinkOfSalaryResponse> getDownloadLinkOfSalaryResponseCall;

    public void getTeacherSalaryHistory(int teacherId, final SalaryHistoryCallbacks.TeacherSalaryHistoryListCallbacks salaryHistoryListCallbacks) {
        // The listener may be null; every delivery below checks it, so the request still runs and
        // its result is dropped.
        teacherSalaryHistoryCall = SylaNiaApp.getInstance().getApi().getTeacherSalaryHistory(teacherId);
        teacherSalaryHistoryCall.enqueue(new Callback<GetTeacherSalaryHistoryResponse>() {
            @Override
            public void onResponse(Call<GetTeacherSalaryHistoryResponse> call, Response<GetTeacherSalaryHistoryResponse> response) {

                try {

                    if (response.isSuccessful()) {
                        // A missing body makes getStatus throw, and the catch below turns that
                        // into something_wrong instead of a crash.
                        if (response.body().getStatus() == 1) {
                            if (salaryHistoryListCallbacks != null)
                                salaryHistoryListCallbacks.onSalaryHistoryHistoryListLoaded(response.body());
                        } else {
                            if (salaryHistoryListCallbacks != null)
                                salaryHistoryListCallbacks.onSalaryHistoryHistoryListLoadFailedWithDeviceFailure(R.string.nothing_here);
                        }
                    } else {
                        if (salaryHistoryListCallbacks != null)
                            salaryHistoryListCallbacks.onSalaryHistoryHistoryListLoadFailedWithDeviceFailure(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (salaryHistoryListCallbacks != null)
                        salaryHistoryListCallbacks.onSalaryHistoryHistoryListLoadFailedWithDeviceFailure(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetTeacherSalaryHistoryResponse> call, Throwable t) {

                // Cancelling through cancelOperations also lands here; the check keeps a cancelled
                // request silent rather than reporting no_internet.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (salaryHistoryListCallbacks != null)
                        salaryHistoryListCallbacks.onSalaryHistoryHistoryListLoadFailedWithDeviceFailure(R.string.no_internet);
                }
            }
        });
    }

    public void getDownloadLink(int salaryId, final SalaryHistoryCallbacks.GetDownloadLinkOfSalaryCallbacks getDownloadLinkOfSalaryCallbacks) {
        // The processing dialog opens before the request is enqueued and is closed by hideProgress
        // at the start of onResponse, whatever the outcome.
        if (getDownloadLinkOfSalaryCallbacks != null)
            getDownloadLinkOfSalaryCallbacks.showProcessingDialog();
        getDownloadLinkOfSalaryResponseCall = SylaNiaApp.getInstance().getApi().getDownloadLink(salaryId);
        getDownloadLinkOfSalaryResponseCall.enqueue(new Callback<GetDownloadLinkOfSalaryResponse>() {
            @Override
            public void onResponse(Call<GetDownloadLinkOfSalaryResponse> call, Response<GetDownloadLinkOfSalaryResponse> response) {
                // Hiding first means the dialog is gone before onDownloadLinkLoaded or
                // showDeviceError runs.
                if (getDownloadLinkOfSalaryCallbacks != null)
                    getDownloadLinkOfSalaryCallbacks.hideProgress();
                try {

                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (getDownloadLinkOfSalaryCallbacks != null)
                                getDownloadLinkOfSalaryCallbacks.onDownloadLinkLoaded(response.body());
                        } else {
                            if (getDownloadLinkOfSalaryCallbacks != null)
                                getDownloadLinkOfSalaryCallbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (getDownloadLinkOfSalaryCallbacks != null)
                            getDownloadLinkOfSalaryCallbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDownloadLinkOfSalaryCallbacks != null)
                        getDownloadLinkOfSalaryCallbacks.showDeviceError(R.string.something_wrong);
                }

            }

            @Override
            public void onFailure(Call<GetDownloadLinkOfSalaryResponse> call, Throwable t) {
                // Here hideProgress runs only for a failure that was not cancelled, so a cancelled
                // request leaves the dialog as it is.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getDownloadLinkOfSalaryCallbacks != null)
                        getDownloadLinkOfSalaryCallbacks.hideProgress();
                    if (getDownloadLinkOfSalaryCallbacks != null)
                        getDownloadLinkOfSalaryCallbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Cancels whichever of the two stored calls exist; a null field means that request was never
     * started, and the onFailure handlers of cancelled calls stay silent.
     */
    public void cancelOperations() {

        if (teacherSalaryHistoryCall != null)
            teacherSalaryHistoryCall.cancel();
        if (getDownloadLinkOfSalaryResponseCall != null)
            getDownloadLinkOfSalaryResponseCall.cancel();

    }
}
