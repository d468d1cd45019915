/*
 * TeacherLectureManager invokes onLecturesLoaded on success and the device-error method for every
 * failure.
 */
package com.sylania.teacher.manager.lecture.callbacks;

import com.sylania.server.GetTeacherLecture;

public interface TeacherLectureCallbacks {

    void onLecturesLoaded(GetTeacherLecture getTeacherLecture);

    void onLecturesLoadFailedWithDeviceError(int errorId);

    void onLecturesLoadFailedWithServerError(String errorMessage);
}
