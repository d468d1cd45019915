/*
 * Fetches a student's homework for one date through the app's API object and reports the outcome
 * to a listener stored in a field. Unlike the fee and unit test managers, the listener is not
 * passed per call: it is set through setGetStudentHomeworkCallbacks and read only when the
 * response arrives. It should therefore be set before getStudentHomeworkList runs, and replacing
 * or clearing it while a request is pending changes who gets the result. cancelOperations stops
 * the pending request.
 */
package com.sylania.student.manager.homework;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.student.GetStudentHomeworkResponse;
import com.sylania.server.student.params.GetStudentHomeworkParams;
import com.sylania.student.manager.homework.callbacks.StudentHomeworkCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentHomeworkManager {

    /**
     * Read inside the Retrofit callback at response time, not captured when the request starts.
     */
    private StudentHomeworkCallbacks getStudentHomeworkCallbacks;
    /**
     * Only the latest request; a second getStudentHomeworkList call overwrites it, so only that
     * one can be cancelled.
     */
    private Call<GetStudentHomeworkResponse> call;

    public void setGetStudentHomeworkCallbacks(StudentHomeworkCallbacks getStudentHomeworkCallbacks) {
        this.getStudentHomeworkCallbacks = getStudentHomeworkCallbacks;
    }

    public void getStudentHomeworkList(GetStudentHomeworkParams getStudentHomeworkParams) {
        HashMap<String,String> map = new HashMap<>();
        // The student id is turned into text and the date is sent exactly as the params give it;
        // no date formatting happens here.
        map.put("stud_id",String.valueOf(getStudentHomeworkParams.getStudentId()));
        map.put("date",getStudentHomeworkParams.getDate());

        call = SylaNiaApp.getInstance().getApi().getStudentHomework(map);
        call.enqueue(new Callback<GetStudentHomeworkResponse>() {
            @Override
            public void onResponse(Call<GetStudentHomeworkResponse> call, Response<GetStudentHomeworkResponse> response) {

                try {
                    if(response.isSuccessful()){
                        // Status 1 delivers the body, and any other status becomes nothing_here. A
                        // null body throws here and is caught as something_wrong.
                        if(response.body().getStatus()==1){
                            if(getStudentHomeworkCallbacks !=null){
                                getStudentHomeworkCallbacks.onHomeworkLoaded(response.body());
                            }
                        }  else{
                            if(getStudentHomeworkCallbacks !=null){
                                getStudentHomeworkCallbacks.onHomeworkLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else{
                        if(getStudentHomeworkCallbacks !=null){
                            getStudentHomeworkCallbacks.onHomeworkLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if(getStudentHomeworkCallbacks !=null){
                        getStudentHomeworkCallbacks.onHomeworkLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetStudentHomeworkResponse> call, Throwable t) {
                // A call cancelled by cancelOperations lands here too, and is skipped so no
                // no_internet error is shown.
                if(!call.isCanceled()){
                    t.printStackTrace();
                    if(getStudentHomeworkCallbacks !=null){
                        getStudentHomeworkCallbacks.onHomeworkLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    public void cancelOperations(){
        if(call!=null){
            call.cancel();
        }
    }

}
