/*
 * Groups three listener interfaces that asynchronous JN unit test work reports to. One receives a
 * downloaded result and extends BaseCallbacks. The other two each pair a success method that takes
 * the server response with two failure methods: one takes a String error and the other an int
 * reason.
 */
package com.sylania.student.manager.jee_neet.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.DownloadReceiptResponse;
import com.sylania.server.GetJNForStudentsResponse;
import com.sylania.server.GetJNUnitTestResultForStudentResponse;

public interface StudentJNUnitTestCallbacks {

    interface DownloadResultCallbacks extends BaseCallbacks {

        void onResultDownloaded(DownloadReceiptResponse response);
    }

    interface StudentJNUnitTestListCallbacks {

        void onStudentJNUnitTestListLoaded(GetJNForStudentsResponse response);

        void onStudentJNUnitTestListLoadFailedWithServerFailure(String error);

        void onStudentJNUnitTestListLoadFailedWithDeviceFailure(int reason);
    }

    interface StudentJNUnitTestResultCallbacks {

        void onStudentJNUnitTestResultLoaded(GetJNUnitTestResultForStudentResponse response);

        void onStudentJNUnitTestResultLoadFailedWithServerFailure(String error);

        void onStudentJNUnitTestResultLoadFailedWithDeviceFailure(int reason);
    }
}
