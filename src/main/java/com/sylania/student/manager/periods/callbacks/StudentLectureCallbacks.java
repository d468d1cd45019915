/*
 * Listener for a lecture request: gets the parsed response, or a failure as a message string or a
 * string resource id.
 */
package com.sylania.student.manager.periods.callbacks;

import com.sylania.server.student.GetStudentLectureResponse;

public interface StudentLectureCallbacks {
    void onLecturesLoaded(GetStudentLectureResponse getStudentLectureResponse);
    void onLecturesLoadFailedWithServerError(String errorMessage);
    void onLecturesLoadFailedWithDeviceError(int errorCode);
}
