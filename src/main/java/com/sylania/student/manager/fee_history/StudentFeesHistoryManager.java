/*
 * Loads a student's fee history and fee list, and records a fee payment, by starting asynchronous
 * Retrofit calls through the API object held by SylaNiaApp and passing each outcome to the
 * listener given with the call. Each request is stored in a field so cancelOperations can stop
 * whatever is still pending. The three response handlers classify results the same way. HTTP
 * success with status 1 is delivered as data. Any other status is reported as nothing_here, and a
 * non-success HTTP code as server_error. An exception while reading the body is reported as
 * something_wrong, and a transport failure as no_internet unless the call was cancelled.
 */
package com.sylania.student.manager.fee_history;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.CommonResponse;
import com.sylania.server.PayFeeWithRazorPayParams;
import com.sylania.server.student.fee_history.GetStudentFeeHistoryResponse;
import com.sylania.server.student.fee_history.fee_list.GetStudentFeeListResponse;
import com.sylania.student.manager.fee_history.callbacks.FeeHistoryCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentFeesHistoryManager {


    /**
     * Holds only the call most recently started by getStudentFeeHistory. Starting another one
     * replaces it, so cancelOperations can reach only the latest.
     */
    private Call<GetStudentFeeHistoryResponse> studentFeeHistoryCall;
    /**
     * Latest fee list call, replaced on each getStudentFeeList and cancelled by cancelOperations.
     */
    private Call<GetStudentFeeListResponse> getStudentFeeListResponseCall;
    /**
     * Latest payment call, replaced on each payFeeWithRazorPay and cancelled by cancelOperations.
     */
    private Call<CommonResponse> payFeeWithRazorPayCall;

    /**
     * Requests the fee history for studentId and returns at once; the result arrives later through
     * the listener. If the listener is null, every outcome is silently dropped.
     */
    public void getStudentFeeHistory(int studentId, final FeeHistoryCallbacks.StudentFeeHistoryListCallbacks
            studentUnitTestListCallbacks) {
        studentFeeHistoryCall =  SylaNiaApp.getInstance().getApi().getStudentFeeHistory(studentId);
        studentFeeHistoryCall.enqueue(new Callback<GetStudentFeeHistoryResponse>() {
            @Override
            public void onResponse(Call<GetStudentFeeHistoryResponse> call, Response<GetStudentFeeHistoryResponse> response) {

                try {
                    if(response.isSuccessful()){
                        // A null body makes getStatus throw, and the catch below then reports it
                        // as something_wrong rather than server_error.
                        if(response.body().getStatus()==1){
                            if(studentUnitTestListCallbacks!=null){
                                studentUnitTestListCallbacks.onStudentFeeHistoryListLoaded(response.body());
                            }
                        }  else{
                            // A successful HTTP reply whose status is anything but 1, for example
                            // 0, counts as an empty result, not a server fault.
                            if(studentUnitTestListCallbacks!=null){
                                studentUnitTestListCallbacks.onStudentFeeHistoryListLoadFailedWithDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else{
                        if(studentUnitTestListCallbacks!=null){
                            // Reached for a non-2xx reply such as 404 or 500, before the body is
                            // read.
                            studentUnitTestListCallbacks.onStudentFeeHistoryListLoadFailedWithDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if(studentUnitTestListCallbacks!=null){
                        studentUnitTestListCallbacks.onStudentFeeHistoryListLoadFailedWithDeviceFailure(R.string.something_wrong);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetStudentFeeHistoryResponse> call, Throwable t) {
                // Cancelling through cancelOperations also ends in onFailure. This check keeps
                // that case from showing as no_internet, so the listener hears nothing for a
                // cancelled call.
                if(!call.isCanceled()){
                    t.printStackTrace();
                    if(studentUnitTestListCallbacks!=null){
                        studentUnitTestListCallbacks.onStudentFeeHistoryListLoadFailedWithDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Same flow and error mapping as getStudentFeeHistory, but for the fee list, with results
     * going to the fee list listener.
     */
    public void getStudentFeeList(int studentId, final FeeHistoryCallbacks.StudentFeeListCallbacks
            studentFeeListCallbacks) {
        getStudentFeeListResponseCall =  SylaNiaApp.getInstance().getApi().getStudentFeeList(studentId);
        getStudentFeeListResponseCall.enqueue(new Callback<GetStudentFeeListResponse>() {
            @Override
            public void onResponse(Call<GetStudentFeeListResponse> call, Response<GetStudentFeeListResponse> response) {

                try {
                    if(response.isSuccessful()){
                        if(response.body().getStatus()==1){
                            if(studentFeeListCallbacks!=null){
                                studentFeeListCallbacks.onStudentFeeListLoaded(response.body());
                            }
                        }  else{
                            if(studentFeeListCallbacks!=null){
                                studentFeeListCallbacks.onStudentFeeListLoadFailedWithDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else{
                        if(studentFeeListCallbacks!=null){
                            studentFeeListCallbacks.onStudentFeeListLoadFailedWithDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if(studentFeeListCallbacks!=null){
                        studentFeeListCallbacks.onStudentFeeListLoadFailedWithDeviceFailure(R.string.something_wrong);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetStudentFeeListResponse> call, Throwable t) {
                if(!call.isCanceled()){
                    t.printStackTrace();
                    if(studentFeeListCallbacks!=null){
                        studentFeeListCallbacks.onStudentFeeListLoadFailedWithDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }


    /**
     * Builds the payment request as a map of string fields; String.valueOf turns each value from
     * params into text, so a fee id of 12 is sent as "12" under fees_id.
     */
    public void payFeeWithRazorPay(PayFeeWithRazorPayParams params, final FeeHistoryCallbacks.PayFeeWithRazorPayCallbacks payFeeWithRazorPayCallbacks) {
        HashMap<String,String> map = new HashMap<>();
        map.put("fees_id",String.valueOf(params.getFeeId()));
        map.put("stu_id",String.valueOf(params.getStudentId()));
        map.put("tx_no",String.valueOf(params.getTxNo()));
        map.put("amt",String.valueOf(params.getAmt()));

        // The processing dialog is shown before the request is enqueued, so it is already up when
        // any response comes back.
        if(payFeeWithRazorPayCallbacks!=null){
            payFeeWithRazorPayCallbacks.showProcessingDialog();
        }

        payFeeWithRazorPayCall =  SylaNiaApp.getInstance().getApi().payFeeWithRazorPay(map);
        payFeeWithRazorPayCall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Progress is hidden before the result is classified, so the success, error
                // status, HTTP error and exception paths all run with the dialog already closed.
                if(payFeeWithRazorPayCallbacks!=null) payFeeWithRazorPayCallbacks.hideProgress();

                try {
                    if(response.isSuccessful()){
                        // On status 1, the server's data text is passed to showApiError, and
                        // feePayed has the fee lists reloaded.
                        if(response.body().getStatus()==1){
                            if(payFeeWithRazorPayCallbacks!=null){
                                payFeeWithRazorPayCallbacks.showApiError(response.body().getData());
                                payFeeWithRazorPayCallbacks.feePayed(response.body());
                            }
                        }  else{
                            if(payFeeWithRazorPayCallbacks!=null){
                                payFeeWithRazorPayCallbacks.showDeviceError(R.string.nothing_here);
                            }
                        }
                    } else{
                        if(payFeeWithRazorPayCallbacks!=null){
                            payFeeWithRazorPayCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if(payFeeWithRazorPayCallbacks!=null){
                        payFeeWithRazorPayCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // For a cancelled call neither hideProgress nor any error reaches the listener;
                // both happen only for a real transport failure.
                if(!call.isCanceled()){
                    t.printStackTrace();
                    if(payFeeWithRazorPayCallbacks!=null){
                        payFeeWithRazorPayCallbacks.hideProgress();
                    }
                    if(payFeeWithRazorPayCallbacks!=null){
                        payFeeWithRazorPayCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    /**
     * Cancels each stored call that exists. A field is still null if its method was never called,
     * and it is skipped. A cancelled call reaches onFailure, where isCanceled stops any callback.
     */
    public void cancelOperations(){
        if(studentFeeHistoryCall!=null) studentFeeHistoryCall.cancel();
        if(getStudentFeeListResponseCall!=null) getStudentFeeListResponseCall.cancel();
        if(payFeeWithRazorPayCall!=null) payFeeWithRazorPayCall.cancel();
    }


}
