/*
 * Declares the listener contracts for leave screens as nested interfaces of one holder. Three of
 * them extend BaseCallbacks and add a single success method, so they also inherit whatever hooks
 * BaseCallbacks declares. The other four each declare their own set: a device-error method taking
 * an int id, a server-error method taking a message, and a loaded method taking the parsed
 * response.
 */
package com.sylania.teacher.manager.leave.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.AcceptDeclineLeaveRequestResponse;
import com.sylania.server.AddTeacherLeaveResponse;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetLeaveStatusListResponse;
import com.sylania.server.GetLeaveTypeResponse;
import com.sylania.server.GetStudentLeavesForTeacher;
import com.sylania.server.GetTeacherHigherAuthorityResponse;

public interface TeacherLeaveCallbacks {

    /**
     * Unlike the BaseCallbacks-based listeners, this one has no dialog hooks, so an implementer
     * handles only the two failure kinds and the loaded result.
     */
    interface LeaveTypeCallbacks {

        void onLeaveTypeLoadFailedWithDeviceError(int errorId);

        void onLeaveTypeLoadFailedWithServerError(String errorMessage);

        void onLeaveTypeLoaded(GetLeaveTypeResponse getLeaveTypeResponse);
    }

    interface TeacherLeaveRequestCallbacks extends BaseCallbacks {

        void onTeacherLeaveAdded(AddTeacherLeaveResponse addTeacherLeaveResponse);
    }

    /**
     * Receives the generic CommonResponse rather than a delete-specific response type.
     */
    interface TeacherLeaveDelteCallbacks extends BaseCallbacks {

        void onLeaveDeleted(CommonResponse deleteLeaveStatusResponse);
    }

    interface TeacherLeaveRequestUpdateCallbacks extends BaseCallbacks {

        void onLeaveStatusUpdated(AcceptDeclineLeaveRequestResponse acceptStatusUpdateResponse);
    }

    interface TeacherHigherAuthorityCallbacks {

        void onTeacherHigherAuthorityLoadFailedWithDeviceError(int errorId);

        void onTeacherHigherAuthorityLoadFailedWithServerError(String errorMessage);

        void onTeacherHigherAuthorityLoaded(GetTeacherHigherAuthorityResponse getTeacherHigherAuthorityResponse);
    }

    interface TeacherLeaveStatusListCallbacks {

        void onTeacherLeaveStatusListLoadFailedWithDeviceError(int errorId);

        void onTeacherLeaveStatusListLoadFailedWithServerError(String errorMessage);

        void onTeacherLeaveStatusListLoaded(GetLeaveStatusListResponse getLeaveStatusListResponse);
    }

    interface StudentLeavesForTeacherCallbacks {

        void onStudentLeavesForTeacherLoadFailedWithDeviceError(int errorId);

        void onStudentLeavesForTeacherLoadFailedWithServerError(String errorMessage);

        void onStudentLeavesForTeacherLoaded(GetStudentLeavesForTeacher getStudentLeavesForTeacher);
    }
}
