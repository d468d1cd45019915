/*
 * ParentContactManager calls the loaded method for status 1 and the device-error method, with a
 * string resource id, for every failure.
 */
package com.sylania.teacher.manager.parent_contact.callbacks;

import com.sylania.server.GetStudentForParentContactResponse;

public interface GetParentContactCallbacks {

    interface GetStudentsForParentContactCallbacks {

        void onStudentsForParentContactLoadFailedWithDeviceError(int errorId);

        void onStudentsForParentContactLoadFailedWithServerError(String errorMessage);

        void onStudentsForParentContactLoaded(GetStudentForParentContactResponse getStudentForParentContactResponse);
    }
}
