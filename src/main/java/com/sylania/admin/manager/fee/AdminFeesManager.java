/*
 * Sends the admin fee requests to the server through Retrofit and turns each reply into a call on
 * the matching AdminFeesCallbacks listener. Each public method builds a map of string form fields
 * and gets a Call from SylaNiaApp's API object. It keeps that Call in its own field and enqueues
 * it, so the reply arrives later on the listener. cancelOperations cancels whatever Calls those
 * fields hold, and every onFailure stays silent for a canceled Call. getFeesData, takeFee and
 * downloadReceipt also open and close a processing dialog, while the three lookups report through
 * their own failure methods.
 */
package com.sylania.admin.manager.fee;

import com.sylania.R;
import com.sylania.admin.manager.fee.callbacks.AdminFeesCallbacks;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.CommonResponse;
import com.sylania.server.DownloadReceiptResponse;
import com.sylania.server.GetAllBanksResponse;
import com.sylania.server.GetFeesDataResponse;
import com.sylania.server.GetFeesTypeResponse;
import com.sylania.server.GetStudentsForFeeResponse;
import com.sylania.server.TakeFeeParams;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminFeesManager {
    /**
     * There is one field per request kind, and the one named call belongs to getFeesData. A second
     * call of the same method overwrites its field, so only the latest request of each kind can be
     * canceled.
     */
    private Call<GetFeesDataResponse> call;
    private Call<GetStudentsForFeeResponse> getStudentsForFeeCall;
    private Call<CommonResponse> takeFeeCall;
    private Call<GetAllBanksResponse> getAllBanksCall;
    private Call<GetFeesTypeResponse> getFeesTypeCall;
    private Call<DownloadReceiptResponse> downloadReportCall;

    /**
     * Loads fee data for one student and one fee. The dialog is shown before the request is built
     * and hidden on any reply or on a failure that was not a cancel. Every listener call is
     * guarded, so with a null listener the request still runs and its result is dropped.
     */
    public void getFeesData(int studentId, int feesId, final AdminFeesCallbacks.GetFessDataCallbacks callbacks) {
        if (callbacks != null)
            callbacks.showProcessingDialog();

        // Ids are sent as decimal strings, e.g. studentId 42 goes out as "42" under stud_id.
        HashMap<String, String> map = new HashMap<>();
        map.put("stud_id", String.valueOf(studentId));
        map.put("fees_id", String.valueOf(feesId));

        // Each call to this method gets a fresh Call, since a Retrofit Call can be enqueued only
        // once.
        call = SylaNiaApp.getInstance().getApi().getFeesData(map);
        call.enqueue(new Callback<GetFeesDataResponse>() {
            @Override
            public void onResponse(Call<GetFeesDataResponse> call, Response<GetFeesDataResponse> response) {
                // Progress is hidden before any branch runs, so the dialog closes whichever
                // outcome follows, including the catch.
                if (callbacks != null)
                    callbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        // Success needs both a 2xx HTTP code and status 1 in the body, and any
                        // other status goes to nothing_here. A missing body makes getStatus throw,
                        // which the catch turns into something_wrong.
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null)
                                callbacks.onFeesDataLoaded(response.body());
                        } else {
                            if (callbacks != null)
                                callbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        // Non-2xx HTTP replies, such as 500, are reported as server_error without
                        // reading the body.
                        if (callbacks != null)
                            callbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    // Any exception thrown while reading the reply, or from inside a listener
                    // method, is caught here and shown as something_wrong.
                    e.printStackTrace();
                    if (callbacks != null)
                        callbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetFeesDataResponse> call, Throwable t) {
                // onFailure also fires after cancel(). Checking isCanceled keeps a screen that
                // called cancelOperations from getting a no_internet error.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null)
                        callbacks.hideProgress();
                    if (callbacks != null)
                        callbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Loads the students for a fee, filtered by std_id and class_id. No dialog is shown, and every
     * outcome other than success reaches the listener's single failure method with a string
     * resource id, including no_internet.
     */
    public void getStudentsForFee(int stdId, int classId, int feesId, final AdminFeesCallbacks.GetStudentListForFeesCallbacks callbacks) {
        HashMap<String, String> map = new HashMap<>();
        map.put("std_id", String.valueOf(stdId));
        map.put("class_id", String.valueOf(classId));
        map.put("fees_id", String.valueOf(feesId));

        getStudentsForFeeCall = SylaNiaApp.getInstance().getApi().getStudentsForFee(map);

        getStudentsForFeeCall.enqueue(new Callback<GetStudentsForFeeResponse>() {
            @Override
            public void onResponse(Call<GetStudentsForFeeResponse> call, Response<GetStudentsForFeeResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null)
                                callbacks.onStudentListForFeesLoaded(response.body());
                        } else {
                            if (callbacks != null)
                                callbacks.onStudentListForFeesFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (callbacks != null)
                            callbacks.onStudentListForFeesFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callbacks != null)
                        callbacks.onStudentListForFeesFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetStudentsForFeeResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null)
                        callbacks.onStudentListForFeesFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Records a fee payment by copying the fields from params before the dialog opens.
     * getTran_mode must not be null, since equalsIgnoreCase is called on it before any request is
     * sent.
     */
    public void takeFee(TakeFeeParams params, final AdminFeesCallbacks.TakeFeeCallbacks callbacks) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cr_db", params.getCr_db());
        map.put("stu_id", String.valueOf(params.getStu_id()));
        map.put("fees_id", String.valueOf(params.getFees_id()));
        map.put("tran_mode", String.valueOf(params.getTran_mode()));
        map.put("tran_amount", String.valueOf(params.getTran_amount()));
        map.put("emp_id", String.valueOf(params.getEmp_id()));

        // Cheque details are sent only when the mode matches CHEQUE in any letter case, e.g.
        // "cheque" or "Cheque". Any other mode sends just the six base fields.
        if (params.getTran_mode().equalsIgnoreCase("CHEQUE")) {
            map.put("bank_name", String.valueOf(params.getBank_name()));
            map.put("tran_cheque_date", String.valueOf(params.getTran_cheque_date()));
            map.put("tran_cheque_no", String.valueOf(params.getTran_cheque_no()));
        }

        if (callbacks != null)
            callbacks.showProcessingDialog();

        takeFeeCall = SylaNiaApp.getInstance().getApi().takeFee(map);

        takeFeeCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (callbacks != null)
                    callbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null)
                                callbacks.onFeeTaken(response.body());
                        } else {
                            // A status other than 1 passes the data text from the body to
                            // showApiError, so the text the server sent is shown instead of a
                            // fixed nothing_here message.
                            if (callbacks != null)
                                callbacks.showApiError(response.body().getData());
                        }
                    } else {
                        if (callbacks != null)
                            callbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callbacks != null)
                        callbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null)
                        callbacks.hideProgress();
                    if (callbacks != null)
                        callbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Fetches the bank list with a request that carries no fields. Success goes to
     * onAllBanksLoaded, and every failure goes to onAllBanksFailedWithDeviceError with a string
     * resource id.
     */
    public void getAllBanks(final AdminFeesCallbacks.GetAllBanksCallbacks callbacks) {
        getAllBanksCall = SylaNiaApp.getInstance().getApi().getAllBanks();

        getAllBanksCall.enqueue(new Callback<GetAllBanksResponse>() {
            @Override
            public void onResponse(Call<GetAllBanksResponse> call, Response<GetAllBanksResponse> response) {

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null)
                                callbacks.onAllBanksLoaded(response.body());
                        } else {
                            if (callbacks != null)
                                callbacks.onAllBanksFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (callbacks != null)
                            callbacks.onAllBanksFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callbacks != null)
                        callbacks.onAllBanksFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetAllBanksResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null)
                        callbacks.onAllBanksFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Fetches the fee types for one std_id, with the same error mapping as the other lookups and
     * no dialog.
     */
    public void getFeesType(int stdID, final AdminFeesCallbacks.GetFeesTypeCallbacks callbacks) {
        HashMap<String, String> map = new HashMap<>();
        map.put("std_id", String.valueOf(stdID));

        getFeesTypeCall = SylaNiaApp.getInstance().getApi().getFeesType(map);

        getFeesTypeCall.enqueue(new Callback<GetFeesTypeResponse>() {
            @Override
            public void onResponse(Call<GetFeesTypeResponse> call, Response<GetFeesTypeResponse> response) {

                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null)
                                callbacks.onFeesTypeLoaded(response.body());
                        } else {
                            if (callbacks != null)
                                callbacks.onFeesTypeFailedWithDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (callbacks != null)
                            callbacks.onFeesTypeFailedWithDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callbacks != null)
                        callbacks.onFeesTypeFailedWithDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<GetFeesTypeResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null)
                        callbacks.onFeesTypeFailedWithDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Requests a receipt for a student and fee using the same two fields as getFeesData. The Call
     * is kept in downloadReportCall so that cancelOperations can reach it.
     */
    public void downloadReceipt(int studentId, int feesId, final AdminFeesCallbacks.DownloadReceiptCallbacks callbacks) {
        if (callbacks != null)
            callbacks.showProcessingDialog();

        HashMap<String, String> map = new HashMap<>();
        map.put("stud_id", String.valueOf(studentId));
        map.put("fees_id", String.valueOf(feesId));

        downloadReportCall = SylaNiaApp.getInstance().getApi().downloadReceipt(map);
        downloadReportCall.enqueue(new Callback<DownloadReceiptResponse>() {
            @Override
            public void onResponse(Call<DownloadReceiptResponse> call, Response<DownloadReceiptResponse> response) {
                if (callbacks != null)
                    callbacks.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null)
                                callbacks.onReceiptDownloaded(response.body());
                        } else {
                            if (callbacks != null)
                                callbacks.showDeviceError(R.string.nothing_here);
                        }
                    } else {
                        if (callbacks != null)
                            callbacks.showDeviceError(R.string.server_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callbacks != null)
                        callbacks.showDeviceError(R.string.something_wrong);
                }
            }

            @Override
            public void onFailure(Call<DownloadReceiptResponse> call, Throwable t) {
                // For a canceled Call, neither hideProgress nor showDeviceError is called here.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null)
                        callbacks.hideProgress();
                    if (callbacks != null)
                        callbacks.showDeviceError(R.string.no_internet);
                }
            }
        });
    }

    /**
     * Cancels the stored Call of each kind and skips kinds that were never requested. A pending
     * request then reaches onFailure with isCanceled true, so no listener method runs for it, not
     * even hideProgress.
     */
    public void cancelOperations() {
        if (call != null)
            call.cancel();

        if (getStudentsForFeeCall != null)
            getStudentsForFeeCall.cancel();

        if (takeFeeCall != null)
            takeFeeCall.cancel();

        if (getAllBanksCall != null)
            getAllBanksCall.cancel();

        if (getFeesTypeCall != null)
            getFeesTypeCall.cancel();

        if (downloadReportCall != null)
            downloadReportCall.cancel();
    }
}
