/*
 * Fetches a teacher's lectures for one date through the app-wide Retrofit API and passes the
 * outcome to the listener set by setLectureCallbacks. The listener field is read only when the
 * response arrives, so it must be set before then and can be swapped or nulled while a request is
 * in flight. Every failure path reports through onLecturesLoadFailedWithDeviceError with a string
 * resource id.
 */
package com.sylania.teacher.manager.lecture;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.GetTeacherLecture;
import com.sylania.server.GetTeacherLectureParams;
import com.sylania.teacher.manager.lecture.callbacks.TeacherLectureCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherLectureManager {

    /**
     * Holds only the most recent request, because each getTeacherLectures call overwrites it, so
     * cancelOperations cannot reach earlier requests still running.
     */
    private Call<GetTeacherLecture> call;
    private TeacherLectureCallbacks lectureCallbacks;

    public void setLectureCallbacks(TeacherLectureCallbacks lectureCallbacks) {
        this.lectureCallbacks = lectureCallbacks;
    }

    public void getTeacherLectures(GetTeacherLectureParams getTeacherLectureParams) {

        HashMap<String, String> map = new HashMap<>();

        // The map holds only strings, so the numeric teacher id is converted before sending.
        map.put("teacher_id", String.valueOf(getTeacherLectureParams.getTeacherId()));
        map.put("date", getTeacherLectureParams.getDate());

        call = SylaNiaApp.getInstance().getApi().getTeacherLecture(map);
        call.enqueue(new Callback<GetTeacherLecture>() {
            @Override
            public void onResponse(Call<GetTeacherLecture> call, Response<GetTeacherLecture> response) {
                try {
                    if (response.isSuccessful()) {
                        // Only status 1 counts as success; any other status, even with a 2xx HTTP
                        // code, becomes nothing_here.
                        if (response.body().getStatus() == 1) {
                            if (lectureCallbacks != null) {
                                lectureCallbacks.onLecturesLoaded(response.body());
                            }
                        } else {
                            if (lectureCallbacks != null) {
                                lectureCallbacks.onLecturesLoadFailedWithDeviceError(R.string.nothing_here);
                            }
                        }
                    } else {
                        if (lectureCallbacks != null) {
                            lectureCallbacks.onLecturesLoadFailedWithDeviceError(R.string.server_error);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown while reading the body or inside the listener itself end
                    // up here and report something_wrong.
                    e.printStackTrace();
                    if (lectureCallbacks != null) {
                        lectureCallbacks.onLecturesLoadFailedWithDeviceError(R.string.something_wrong);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTeacherLecture> call, Throwable t) {
                // cancelOperations makes Retrofit call onFailure too; this check keeps a cancelled
                // request silent instead of reporting no_internet.
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (lectureCallbacks != null) {
                        lectureCallbacks.onLecturesLoadFailedWithDeviceError(R.string.no_internet);
                    }
                }
            }
        });
    }

    public void cancelOperations() {
        if (call != null) {
            call.cancel();
        }
    }
}
