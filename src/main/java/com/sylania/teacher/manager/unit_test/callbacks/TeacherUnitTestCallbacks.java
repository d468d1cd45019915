/*
 * Collects the listeners for unit test operations: listing, adding, editing, deleting, fetching
 * students for a test, adding results and completing a test. Most of them extend BaseCallbacks,
 * which supplies the shared processing-dialog and device-error methods, and add one success method
 * carrying their own response type.
 */
package com.sylania.teacher.manager.unit_test.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.teacher.unit_test.add.AddTeacherUnitTestResponse;
import com.sylania.server.teacher.unit_test.add_results.AddTeacherUnitTestResultsResponse;
import com.sylania.server.teacher.unit_test.complete_test.CompleteUnitTestResponse;
import com.sylania.server.teacher.unit_test.edit.EditTeacherUnitTestResponse;
import com.sylania.server.teacher.unit_test.get_student.GetStudentsForTestResponse;
import com.sylania.server.teacher.unit_test.list.GetTeacherUnitTestListResponse;

public interface TeacherUnitTestCallbacks {

    /**
     * This listener and TeacherGetStudentsForTestCallbacks declare their own server and device
     * failure methods instead of extending BaseCallbacks.
     */
    interface TeacherUnitTestListCallbacks {

        void onTeacherUnitTestListLoaded(GetTeacherUnitTestListResponse teacherUnitTestListResponse);

        void onTeacherUnitTestListLoadFailedWithServerFailure(String message);

        void onTeacherUnitTestListLoadFailedWithDeviceFailure(int errorMsg);

    }

    interface TeacherAddUnitTestCallbacks extends BaseCallbacks {

        void onSuccess(AddTeacherUnitTestResponse response);
    }

    interface TeacherEditUnitTestCallbacks extends BaseCallbacks {

        void onSuccess(EditTeacherUnitTestResponse response);
    }

    interface TeacherDeleteJNUnitTestCallbacks extends BaseCallbacks {

        /**
         * Deletion reports the generic CommonResponse rather than a dedicated response type.
         */
        void onUnitTestDeleted(CommonResponse response);
    }

    interface TeacherGetStudentsForTestCallbacks
    {
        void onSuccess(GetStudentsForTestResponse response);

        void onServerFailure(String message);

        void onDeviceFailure(int message);

    }

    interface TeacherAddUnitTestResultsCallbacks extends BaseCallbacks
    {
        void onSuccess(AddTeacherUnitTestResultsResponse response);
    }

    interface CompleteUnitTestCallbacks extends BaseCallbacks
    {
        void onUnitTestCompleted(CompleteUnitTestResponse response);
    }
}
