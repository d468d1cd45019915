/*
 * Callbacks for one attendance load: success with the response, failure as a string resource ID,
 * or failure as server text.
 */
package com.sylania.student.manager.attendance.callbacks;

import com.sylania.server.student.GetStudentAttendanceResponse;

public interface StudentAttendanceCallbacks {

    void onAttendanceLoaded(GetStudentAttendanceResponse response);
    void onAttendanceLoadFailedWithDeviceError(int message);
    void onAttendanceLoadFailedWithServerError(String message);

}
