/*
 * Listener for StudentHomeworkManager: gets the loaded response, or a string resource id on
 * failure.
 */
package com.sylania.student.manager.homework.callbacks;

import com.sylania.server.student.GetStudentHomeworkResponse;

public interface StudentHomeworkCallbacks {

    void onHomeworkLoaded(GetStudentHomeworkResponse promotionResponse);

    void onHomeworkLoadFailedWithServerError(String serverError);

    void onHomeworkLoadFailedWithDeviceError(int deviceError);

}
