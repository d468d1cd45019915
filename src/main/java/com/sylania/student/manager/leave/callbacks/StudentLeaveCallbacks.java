/*
 * Gathers the listener interfaces that StudentLeaveManager reports to, one for each of its four
 * requests. The delete and request listeners extend BaseCallbacks, whose dialog, progress and
 * error methods the manager calls around its network work. The authority and status-list listeners
 * have a success method plus two failure methods.
 */
package com.sylania.student.manager.leave.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetLeaveStatusListResponse;
import com.sylania.server.student.AddStudentLeaveResponse;
import com.sylania.server.student.GetStudentHigherAuthorityResponse;

public interface StudentLeaveCallbacks {

    interface StudentLeaveDeleteCallbacks extends BaseCallbacks {
        void onLeaveDeleted(CommonResponse statusResponse);
    }

    interface StudentHigherAuthorityCallbacks {

        void onStudentHigherAuthorityLoaded(GetStudentHigherAuthorityResponse response);

        void onStudentHigherAuthorityLoadFailedWithServerError(String error);

        /**
         * In StudentLeaveManager, the int reason is an Android string resource id such as
         * R.string.no_internet or R.string.server_error.
         */
        void onStudentHigherAuthorityLoadFailedWithDeviceError(int reason);
    }

    interface StudentLeaveStatusListCallbacks {

        void onStudentLeaveStatusListLoaded(GetLeaveStatusListResponse response);

        void onStudentLeaveStatusListLoadFailedWithServerError(String error);

        /**
         * Receives a string resource id here as well, for example R.string.nothing_here when the
         * status is not 1.
         */
        void onStudentLeaveStatusListLoadFailedWithDeviceError(int reason);
    }

    interface StudentLeaveRequestCallbacks extends BaseCallbacks {

        void onStudentLeaveAdded(AddStudentLeaveResponse response);
    }
}
