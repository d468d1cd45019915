/*
 * Declares listener contracts that callers implement to receive the results of unit-test
 * operations. The two load contracts report failure either as server text or as an int resource
 * id. The add, result, edit and delete contracts extend BaseCallbacks and add only a success
 * method that receives the CommonResponse.
 */
package com.sylania.teacher.manager.jee_neet.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetStudentsForJNTestResponse;
import com.sylania.server.GetTeacherJNUnitTestListResponse;

/**
 * Only groups the nested contracts and declares no methods of its own, so implementers pick the
 * single nested interface that matches their operation.
 */
public interface TeacherJNUnitTestCallbacks {

    /**
     * Failure reaches an implementer in one of two forms, a String from the server or an int
     * resource id raised on the device, so both methods must be handled to show every error.
     */
    interface TeacherJNUnitTestListCallbacks {

        void onTeacherJNUnitTestListLoaded(GetTeacherJNUnitTestListResponse teacherJNUnitTestListResponse);

        void onTeacherJNUnitTestListLoadFailedWithServerFailure(String errorMessage);

        void onTeacheJNUnitTestListLoadFailedWithDeviceFailure(int resourceId);
    }

    interface TeacherAddJNUnitTestCallbacks extends BaseCallbacks {

        void onJNUnitTestAdded(CommonResponse addTestResponse);
    }

    interface TeacherAddUnitTestResultsCallbacks extends BaseCallbacks {

        void onJNUnitTestResultAdded(CommonResponse commonResponse);
    }

    interface TeacherEditJNUnitTestCallbacks extends BaseCallbacks {

        void onJNUnitTestEdited(CommonResponse commonResponse);
    }

    interface TeacherDeleteJNUnitTestCallbacks extends BaseCallbacks {

        void onJNUnitTestDeleted(CommonResponse commonResponse);
    }

    /**
     * Follows the same three-way shape as the list contract: one success method plus separate
     * server-text and resource-id failure methods.
     */
    interface TeacherGetStudentsForJNTestCallbacks {

        void onStudentForJNUnitTestLoaded(GetStudentsForJNTestResponse studentsForJNTestResponse);

        void onStudentForJNUnitTestLoadFailedWithServerFailure(String errorMessage);

        void onStudentForJNUnitTestLoadFailedWithDeviceFailure(int resourceId);
    }
}
