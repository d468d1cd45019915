/*
 * Loads a student's JN unit test list, fetches one test's result and requests a result download.
 * Each is an asynchronous Retrofit call made through the API object held by SylaNiaApp and kept in
 * a field so cancelOperations can stop it. All three handlers map outcomes the same way: status 1
 * delivers the body, another status gives nothing_here, a non-success HTTP code gives
 * server_error, an exception gives something_wrong, and a transport failure gives no_internet
 * unless the call was cancelled. The download path reports these errors through showDeviceError
 * instead of a dedicated failure method.
 */
package com.sylania.student.manager.jee_neet;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.DownloadReceiptResponse;
import com.sylania.server.GetJNForStudentsResponse;
import com.sylania.server.GetJNUnitTestResultForStudentResponse;
import com.sylania.server.GetStudentJNUnitTestResultParams;
import com.sylania.student.manager.jee_neet.callbacks.StudentJNUnitTestCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentJNUnitTestManager {

    /**
     * Each field keeps only the most recent call of its kind; a repeat request replaces it, and
     * cancelOperations cancels just that one.
     */
    private Call<GetJNForStudentsResponse> unitTestListCall;
    private Call<GetJNUnitTestResultForStudentResponse> getUnitTestResult;
    private Call<DownloadReceiptResponse> dwnResultCall;

    /**
     * Requests the test list for studentId. A null listener means outcomes are dropped rather than
     * reported.
     */
    public void getStudentJNTestList(int studentId, final StudentJNUnitTestCallbacks.StudentJNUnitTestListCallbacks
            studentJNUnitTestListCallbacks) {
        unitTestListCall =  SylaNiaApp.getInstance().getApi().getStudentJNTestList(studentId);
        unitTestListCall.enqueue(new Callback<GetJNForStudentsResponse>() {
            @Override
            public void onResponse(Call<GetJNForStudentsResponse> call, Response<GetJNForStudentsResponse> response) {

                try {
                    if(response.isSuccessful()){
                        // A null body makes getStatus throw, which the catch turns into
                        // something_wrong instead of server_error.
                        if(response.body().getStatus()==1){
                            if(studentJNUnitTestListCallbacks!=null){
                                studentJNUnitTestListCallbacks.onStudentJNUnitTestListLoaded(response.body());
                            }
                        }  else{
                            if(studentJNUnitTestListCallbacks!=null){
                                studentJNUnitTestListCallbacks.onStudentJNUnitTestListLoadFailedWithDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else{
                        if(studentJNUnitTestListCallbacks!=null){
                            studentJNUnitTestListCallbacks.onStudentJNUnitTestListLoadFailedWithDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if(studentJNUnitTestListCallbacks!=null){
                        studentJNUnitTestListCallbacks.onStudentJNUnitTestListLoadFailedWithDeviceFailure(R.string.something_wrong);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetJNForStudentsResponse> call, Throwable t) {
                // Cancelled calls arrive here as failures; skipping them keeps cancelOperations
                // from producing a no_internet message.
                if(!call.isCanceled()){
                    t.printStackTrace();
                    if(studentJNUnitTestListCallbacks!=null){
                        studentJNUnitTestListCallbacks.onStudentJNUnitTestListLoadFailedWithDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }


    /**
     * Asks for one test's result for one student. The listener may be null, and every branch
     * checks it before use.
     */
    public void getStudentsUnitTestResult(GetStudentJNUnitTestResultParams getStudentUnitTestResultParams, final StudentJNUnitTestCallbacks.StudentJNUnitTestResultCallbacks
            studentJNUnitTestResultCallbacks) {

        HashMap<String,String> map = new HashMap<>();
        // Both ids are sent as text, so test 7 for student 42 becomes jn_test_id=7 and stud_id=42.
        map.put("jn_test_id",String.valueOf(getStudentUnitTestResultParams.getJNUNitTestId()));
        map.put("stud_id",String.valueOf(getStudentUnitTestResultParams.getStudentId()));


        getUnitTestResult =  SylaNiaApp.getInstance().getApi().getStudentsJNUnitTestResult(map);
        getUnitTestResult.enqueue(new Callback<GetJNUnitTestResultForStudentResponse>() {
            @Override
            public void onResponse(Call<GetJNUnitTestResultForStudentResponse> call, Response<GetJNUnitTestResultForStudentResponse> response) {

                try {
                    if(response.isSuccessful()){
                        if(response.body().getStatus()==1){
                            if(studentJNUnitTestResultCallbacks!=null){
                                studentJNUnitTestResultCallbacks.onStudentJNUnitTestResultLoaded(response.body());
                            }
                        }  else{
                            if(studentJNUnitTestResultCallbacks!=null){
                                studentJNUnitTestResultCallbacks.onStudentJNUnitTestResultLoadFailedWithDeviceFailure(R.string.nothing_here);
                            }
                        }
                    } else{
                        if(studentJNUnitTestResultCallbacks!=null){
                            studentJNUnitTestResultCallbacks.onStudentJNUnitTestResultLoadFailedWithDeviceFailure(R.string.server_error);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if(studentJNUnitTestResultCallbacks!=null){
                        studentJNUnitTestResultCallbacks.onStudentJNUnitTestResultLoadFailedWithDeviceFailure(R.string.something_wrong);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetJNUnitTestResultForStudentResponse> call, Throwable t) {
                if(!call.isCanceled()){
                    t.printStackTrace();
                    if(studentJNUnitTestResultCallbacks!=null){
                        studentJNUnitTestResultCallbacks.onStudentJNUnitTestResultLoadFailedWithDeviceFailure(R.string.no_internet);
                    }
                }
            }
        });
    }



    /**
     * Unlike the other two requests, this one takes plain ints instead of a params object and puts
     * them straight into the map, so exam 3 for student 42 is sent as exam_id=3 and stud_id=42.
     */
    public void downloadJNResult( int exam_id,int stud_id, final StudentJNUnitTestCallbacks.DownloadResultCallbacks
            downloadResultCallbacks) {



        HashMap<String,String> map = new HashMap<>();
        map.put("exam_id",String.valueOf(exam_id));
        map.put("stud_id",String.valueOf(stud_id));


        dwnResultCall =  SylaNiaApp.getInstance().getApi().downloadResult(map);
        dwnResultCall.enqueue(new Callback<DownloadReceiptResponse>() {
            @Override
            public void onResponse(Call<DownloadReceiptResponse> call, Response<DownloadReceiptResponse> response) {

                try {
                    if(response.isSuccessful()){
                        // Only status 1 passes the body to onResultDownloaded. Every failure goes
                        // through showDeviceError with a string resource id.
                        if(response.body().getStatus()==1){
                            if(downloadResultCallbacks !=null){
                                downloadResultCallbacks.onResultDownloaded(response.body());
                            }
                        }  else{
                            if(downloadResultCallbacks !=null){
                                downloadResultCallbacks.showDeviceError(R.string.nothing_here);
                            }
                        }
                    } else{
                        if(downloadResultCallbacks !=null){
                            downloadResultCallbacks.showDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if(downloadResultCallbacks !=null){
                        downloadResultCallbacks.showDeviceError(R.string.something_wrong);
                    }
                }

            }

            @Override
            public void onFailure(Call<DownloadReceiptResponse> call, Throwable t) {
                // Nothing is reported for a cancelled download; a real transport failure shows
                // no_internet.
                if(!call.isCanceled()){
                    t.printStackTrace();
                    if(downloadResultCallbacks !=null){
                        downloadResultCallbacks.showDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }


    /**
     * Cancels each stored call that was ever started; fields still null are skipped. Cancelled
     * calls are then filtered out in onFailure, so no error reaches the listeners.
     */
    public void cancelOperations(){
        if(unitTestListCall!=null) unitTestListCall.cancel();
        if(getUnitTestResult!=null) getUnitTestResult.cancel();
        if(dwnResultCall!=null) dwnResultCall.cancel();
    }

}
