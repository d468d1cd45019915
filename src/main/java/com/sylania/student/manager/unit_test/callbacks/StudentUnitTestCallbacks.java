/*
 * Declares two callback contracts for loading a student's unit tests, one for the list of tests
 * and one for a single test's result. Each has a success method that takes the parsed response and
 * two failure methods: one carries a server message, the other a string resource id.
 */
package com.sylania.student.manager.unit_test.callbacks;

import com.sylania.server.student.unit_test.GetStudentUnitTestListResponse;
import com.sylania.server.student.unit_test.get_unit_test_result.GetStudentUnitTestResultResponse;

public interface StudentUnitTestCallbacks {
    interface StudentUnitTestListCallbacks {

        void onStudentUnitTestListLoaded(GetStudentUnitTestListResponse getStudentUnitTestListResponse);

        void onStudentUnitTestListLoadFailedWithServerFailure(String message);

        void onStudentUnitTestListLoadFailedWithDeviceFailure(int stringId);

    }

    interface StudentUnitTestResultCallbacks {

        void onStudentUnitTestResultLoaded(GetStudentUnitTestResultResponse getStudentUnitTestResultResponse);

        void onStudentUnitTestResultLoadFailedWithServerFailure(String message);

        void onStudentUnitTestResultLoadFailedWithDeviceFailure(int stringId);

    }


}
