/*
 * Declares the callback interfaces that screens implement to receive the results of asynchronous
 * loads and actions. Ten of the twelve follow one pattern: a success method that takes a typed
 * response, a server-error method that takes a String, and a device-error method that takes an int
 * id. LogoutCallbacks and ChangePasswordCallbacks extend BaseCallbacks instead and declare only
 * their success method.
 */
package com.sylania.teacher.manager.common.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.ChangePasswordResponse;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetAdminStandardResponse;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetOneTimeStandardResponse;
import com.sylania.server.GetOrganizationResponse;
import com.sylania.server.GetSchoolsDetailsResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.GetStudentListResponse;
import com.sylania.server.GetVersionResponse;
import com.sylania.server.parent.get_parents_child.GetChildsOfParent;

/**
 * Every member is a nested interface, which Java makes implicitly public and static, so a class
 * can implement just the one matching its request without implementing this outer interface.
 */
public interface CommonCallbacks {

    interface GetVersionCallbacks {

        void onVersionLoaded(GetVersionResponse response);

        void onVersionLoadFailedWithServerError(String error);

        void onVersionLoadFailedWithDeviceError(int id);
    }

    /**
     * Only the success method is declared here; anything else an implementer must provide is
     * inherited from BaseCallbacks.
     */
    interface LogoutCallbacks extends BaseCallbacks {

        void onLoggedOut(CommonResponse response);

    }

    interface GetSchoolsCallbacks {

        void onSchoolsLoaded(GetSchoolsDetailsResponse schoolsDetailsResponse);

        void onSchoolsLoadFailedWithServerError(String error);

        /**
         * Implementers must override this exact name, oSchoolsLoadFailedWithDeviceError, because
         * it does not follow the on… prefix used by its siblings.
         */
        void oSchoolsLoadFailedWithDeviceError(int id);

    }

    interface GetStandardCallbacks {

        void onStandardLoaded(GetStandardResponse getStandardResponse);

        void onStandardLoadFailedWithServerError(String error);

        void onStandardLoadFailedWithDeviceError(int id);

    }

    interface GetAdminStandardCallbacks{

        void onAdminStandardLoaded(GetAdminStandardResponse getAdminStandardResponse);

        void onAdminStandardLoadFailedWithServerError(String error);

        void onAdminStandardLoadFailedWithDeviceError(int id);

    }

    interface GetClassNSubjectCallbacks{
        void onClassNSubjectLoaded(GetClassNSubjectResponse classNSubjectResponse);

        void onClassNSubjectLoadFailedWithServerError(String error);

        void onClassNSubjectLoadFailedWithDeviceError(int id);

    }

    interface GetStudentsCallbacks{
        void onStudentsLoaded(GetStudentListResponse getStudentListResponse);

        void onStudentsLoadFailedWithServerError(String error);

        void onStudentsLoadFailedWithDeviceError(int id);

    }


    interface GetOrgDetailsCallbacks{
        void onOrgDetailsLoaded(GetOrganizationResponse response);

        void onOrgDetailsLoadFailedWithServerError(String error);

        void onOrgDetailsLoadFailedWithDeviceError(int id);
    }

    interface GetChildsOfParentCallbacks{
        void onChildsOfParentLoaded(GetChildsOfParent response);

        void onChildsOfParentLoadFailedWithServerError(String error);

        void onChildsOfParentLoadFailedWithDeviceError(int id);

    }

    interface ChangePasswordCallbacks extends BaseCallbacks{

       void onPasswordChanged(ChangePasswordResponse response);

    }

    interface GetOneTimeStandardNClassCallbacks{
        /**
         * The argument is a GetOneTimeStandardResponse, whatever the parameter name suggests.
         */
        void onOneTimeStandardNClassLoaded(GetOneTimeStandardResponse getNClassNSubjectResponse);

        void onOneTimeStandardNClassLoadFailedWithServerError(String error);

        void onOneTimeStandardNClassLoadFailedWithDeviceError(int id);
    }

    /**
     * Receives the same GetStandardResponse type as GetStandardCallbacks but uses distinct method
     * names, so one class can implement both and still tell which load finished.
     */
    interface GetOneTimeStandardCallbacks{
        void onOneTimeStandardLoaded(GetStandardResponse getStandardResponse);

        void onOneTimeStandardLoadFailedWithServerError(String error);

        void onOneTimeStandardLoadFailedWithDeviceError(int id);
    }


}
