/*
 * Listener contracts for attendance requests: AddAttendance adds a success hook to BaseCallbacks,
 * while GetAttendanceList stands alone, reporting success, a server error string or an int device
 * error.
 */
package com.sylania.teacher.manager.attendance.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.AddAttendanceResponse;
import com.sylania.server.GetAttendanceListResponse;

public interface TeacherAttendanceCallbacks {
    interface AddAttendance extends BaseCallbacks{
        void onAttendanceAdded(AddAttendanceResponse response);
    }
    interface GetAttendanceList{
        void onAttendanceLoaded(GetAttendanceListResponse response);
        void onAttendanceLoadFailedWithServerError(String error);
        void onAttendanceLoadFailedWithDeviceError(int error);
    }

}
