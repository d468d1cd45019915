/*
 * Receives the result of a syllabus load: the response on success, or else a server message or a
 * string resource id to show.
 */
package com.sylania.teacher.manager.syllabus.callbacks;

import com.sylania.server.teacher.syllabus.GetTeacherSyllabusResponse;

public interface TeacherSyllabusCallbacks {

    void onTeacherSyllabusLoaded(GetTeacherSyllabusResponse response);

    void onTeacherSyllabusLoadFailedWithServerError(String message);

    void onTeacherSyllabusLoadFailedWithDeviceError(int errorMsg);
}
