/*
 * Receives the syllabus result: the parsed response on success, or a failure as a message string
 * or as a string resource id.
 */
package com.sylania.student.manager.syllabus.callbacks;

import com.sylania.server.student.syllabus.GetStudentSyllabusResponse;

public interface StudentSyllabusCallbacks {

    void onStudentSyllabusLoaded(GetStudentSyllabusResponse getStudentSyllabusResponse);
    void onStudentSyllabusLoadFailedWithServerError(String errorMessage);
    void onStudentSyllabusLoadFailedWithDeviceError(int errorCode);

}
