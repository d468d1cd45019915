/*
 * Issues the app's Retrofit API requests (standards, classes and subjects, student lists, password
 * change, a parent's children, organisation details, version, admin standards, schools, logout)
 * and turns each reply into calls on a listener interface. Each public request method builds a
 * Call from SylaNiaApp.getInstance().getApi(), keeps it in a field, enqueues it, and sorts the
 * outcome in the Retrofit callback. For most methods, status 1 means loaded, another status means
 * nothing_here, a reply outside 2xx means server_error, an exception while handling the reply
 * means something_wrong, and an uncancelled failure means no_internet. The class/subject and
 * student listeners must be installed through the setters, while the others are passed per call.
 * cancelOperations cancels stored calls, and their cancelled onFailure stays silent.
 */
package com.sylania.teacher.manager.common;

import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.server.ChangePasswordParams;
import com.sylania.server.ChangePasswordResponse;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetAdminStandardResponse;
import com.sylania.server.GetClassNSubjectResponse;
import com.sylania.server.GetOneTimeStandardResponse;
import com.sylania.server.GetOrganizationResponse;
import com.sylania.server.GetSchoolsDetailsResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.GetStudentListResponse;
import com.sylania.server.GetStudentsParams;
import com.sylania.server.GetVersionResponse;
import com.sylania.server.parent.get_parents_child.GetChildsOfParent;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance keeps its own pending Calls and two listener fields, while the API object and the
 * teacher or user ID are fetched from the SylaNiaApp singleton at the moment a request is built.
 */
public class CommonManager {

    /**
     * Each Call field holds only the latest request from one method; calling that method again
     * overwrites it, so cancelOperations can reach only the newest call of each kind.
     */
    private Call<GetStandardResponse> call;
    private Call<GetOneTimeStandardResponse> getOneTimeStandardResponseCall;
    private Call<GetClassNSubjectResponse> getClassNSubjectCall;
    private Call<GetStudentListResponse> getStudentListResponseCall;
    private Call<ChangePasswordResponse> changePasswordResponseCall;
    private Call<GetChildsOfParent> getChildsOfParentCall;
    /**
     * Filled by getOneTimeStandards, not by getStandards, even though both use this response type;
     * getOneTimeStandardsNClass stores into getOneTimeStandardResponseCall instead.
     */
    private Call<GetStandardResponse> getStandardResponseCall;
    private Call<GetOrganizationResponse> getOrganizationResponseCall;
    private Call<GetVersionResponse> getVersionResponseCall;
    private Call<GetAdminStandardResponse> getAdminStandardResponseCall;
    private Call<GetSchoolsDetailsResponse> schoolsDetailsResponseCall;
    private Call<CommonResponse> logoutcall;

    /**
     * Listeners for getClassNSubjects and getStudents are read when the reply arrives, not when
     * the request is made; if a field is still null then, the result is dropped with no notice.
     */
    private CommonCallbacks.GetClassNSubjectCallbacks getClassNSubjectCallbacks;
    private CommonCallbacks.GetStudentsCallbacks getStudentsCallbacks;

    /**
     * Passing null here silences any reply that arrives afterwards, including one for a request
     * already in flight.
     */
    public void setClassNSubjectCallbacks(CommonCallbacks.GetClassNSubjectCallbacks getClassNSubjectCallbacks) {
        this.getClassNSubjectCallbacks = getClassNSubjectCallbacks;
    }

    public void setGetStudentsCallbacks(CommonCallbacks.GetStudentsCallbacks getStudentsCallbacks) {
        this.getStudentsCallbacks = getStudentsCallbacks;
    }

    /**
     * Loads the standards for the current teacher ID and reports to the listener passed in; a null
     * listener makes the request run with nobody told of the result.
     */
    public void getStandards(final CommonCallbacks.GetStandardCallbacks getStandardCallbacks){
        // The teacher ID is read now, so a later change in SylaNiaApp does not alter a call
        // already enqueued.
        call = SylaNiaApp.getInstance().getApi().getStandards(
                SylaNiaApp.getInstance().getTeacherID()
        );
        // enqueue returns at once and runs the request in the background; Retrofit then calls
        // exactly one of onResponse or onFailure for this call.
        call.enqueue(new Callback<GetStandardResponse>() {
            @Override
            public void onResponse(Call<GetStandardResponse> call, Response<GetStandardResponse> response) {
                // Everything in onResponse sits inside the try, so a null body on a 2xx reply, or
                // an exception thrown by the listener's own success hook, ends in a further report
                // of something_wrong to the same listener.
                try{
                    if(response.isSuccessful()){
                        // Status 1 is the only value treated as success; any other value, such as
                        // 0, is reported as nothing_here rather than as a server error.
                        if(response.body().getStatus() == 1){
                            if(getStandardCallbacks != null){
                                getStandardCallbacks.onStandardLoaded(response.body());
                            }
                        }
                        else{
                            if(getStandardCallbacks != null){
                                getStandardCallbacks.onStandardLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    }
                    else{
                        // isSuccessful is false for codes outside 200 to 299, for example 404 or
                        // 500; these map to server_error without the body being read.
                        if(getStandardCallbacks != null){
                            getStandardCallbacks.onStandardLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                }
                catch (Exception e){
                    // The exception is only printed; the listener gets the fixed something_wrong
                    // message and no detail of what went wrong.
                    e.printStackTrace();
                    if(getStandardCallbacks != null){
                        getStandardCallbacks.onStandardLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStandardResponse> call, Throwable t) {
                // Retrofit also calls onFailure after cancel(), so this check keeps
                // cancelOperations from showing a no_internet message; any other failure, for
                // example a timeout or a lost connection, is reported as no_internet.
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (getStandardCallbacks != null) {
                        getStandardCallbacks.onStandardLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Fetches classes and subjects for a standard and reports to the listener installed with
     * setClassNSubjectCallbacks, not to a parameter.
     */
    public void getClassNSubjects(int standardId) {
        // Teacher ID 0 selects the admin endpoint: with ID 0 and standardId 3 the request is
        // getClassNSubjectsForAdmin(3), while with ID 12 it is getClassNSubjects(3, 12).
        if (SylaNiaApp.getInstance().getTeacherID() != 0)
            getClassNSubjectCall = SylaNiaApp.getInstance().getApi().getClassNSubjects(standardId, SylaNiaApp.getInstance().getTeacherID());
        else
            getClassNSubjectCall = SylaNiaApp.getInstance().getApi().getClassNSubjectsForAdmin(standardId);

        getClassNSubjectCall.enqueue(new Callback<GetClassNSubjectResponse>() {
            @Override
            public void onResponse(Call<GetClassNSubjectResponse> call, Response<GetClassNSubjectResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            // Because the listener is the field, a listener replaced between
                            // request and reply receives this result instead of the one present at
                            // request time.
                            if (getClassNSubjectCallbacks != null) {
                                getClassNSubjectCallbacks.onClassNSubjectLoaded(response.body());
                            }
                        } else {
                            if (getClassNSubjectCallbacks != null) {
                                getClassNSubjectCallbacks.onClassNSubjectLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    } else {
                        if (getClassNSubjectCallbacks != null) {
                            getClassNSubjectCallbacks.onClassNSubjectLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getClassNSubjectCallbacks != null) {
                        getClassNSubjectCallbacks.onClassNSubjectLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetClassNSubjectResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getClassNSubjectCallbacks != null) {
                        getClassNSubjectCallbacks.onClassNSubjectLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Requests the student list for one standard, class and date and reports to the listener
     * installed with setGetStudentsCallbacks.
     */
    public void getStudents(GetStudentsParams params){
        // Builds the key/value map handed to getStudentList; std_id and class_id pass through
        // String.valueOf, so standard 5 and class 2 become "5" and "2", while the date string goes
        // in unchanged.
        HashMap<String,String> map = new HashMap<>();
        map.put("std_id",String.valueOf(params.getStandardId()));
        map.put("class_id",String.valueOf(params.getClassId()));
        map.put("date",params.getDate());
        // A new getStudents call replaces this field, so an older request that was not cancelled
        // still runs and its reply still reaches the current listener.
        getStudentListResponseCall = SylaNiaApp.getInstance().getApi()
                .getStudentList(
                        map
                );
        getStudentListResponseCall.enqueue(new Callback<GetStudentListResponse>() {
            @Override
            public void onResponse(Call<GetStudentListResponse> call, Response<GetStudentListResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (getStudentsCallbacks != null) {
                                getStudentsCallbacks.onStudentsLoaded(response.body());
                            }
                        } else {
                            if (getStudentsCallbacks != null) {
                                getStudentsCallbacks.onStudentsLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    } else {
                        if (getStudentsCallbacks != null) {
                            getStudentsCallbacks.onStudentsLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getStudentsCallbacks != null) {
                        getStudentsCallbacks.onStudentsLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStudentListResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getStudentsCallbacks != null) {
                        getStudentsCallbacks.onStudentsLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Loads the one-time standards for the current teacher; the reply is read as
     * GetStandardResponse, not GetOneTimeStandardResponse, and goes to onOneTimeStandardLoaded.
     */
    public void getOneTimeStandards(final CommonCallbacks.GetOneTimeStandardCallbacks getOneTimeStandardCallbacks){
        getStandardResponseCall = SylaNiaApp.getInstance().getApi()
                .getOneTimeStandards(
                        SylaNiaApp.getInstance().getTeacherID()
                );
        getStandardResponseCall.enqueue(new Callback<GetStandardResponse>() {
            @Override
            public void onResponse(Call<GetStandardResponse> call, Response<GetStandardResponse> response) {
                try{
                    if(response.isSuccessful()){
                        if(response.body().getStatus() == 1){
                            if(getOneTimeStandardCallbacks != null){
                                getOneTimeStandardCallbacks.onOneTimeStandardLoaded(response.body());
                            }
                        }
                        else{
                            if(getOneTimeStandardCallbacks != null){
                                getOneTimeStandardCallbacks.onOneTimeStandardLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    }
                    else{
                        if(getOneTimeStandardCallbacks != null){
                            getOneTimeStandardCallbacks.onOneTimeStandardLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    if(getOneTimeStandardCallbacks != null){
                        getOneTimeStandardCallbacks.onOneTimeStandardLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetStandardResponse> call, Throwable t) {
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (getOneTimeStandardCallbacks != null) {
                        getOneTimeStandardCallbacks.onOneTimeStandardLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Loads one-time standards together with their classes for standard stdId and the current
     * teacher ID, reporting to the listener passed in.
     */
    public void getOneTimeStandardsNClass(
            int stdId,
            final CommonCallbacks.GetOneTimeStandardNClassCallbacks getOneTimeStandardCallbacks
    ){
        // Held in getOneTimeStandardResponseCall so that cancelOperations can cancel it.
        getOneTimeStandardResponseCall = SylaNiaApp.getInstance().getApi()
                .getOneTimeStandardsNClass(
                        SylaNiaApp.getInstance().getTeacherID(),
                        stdId
                );
        getOneTimeStandardResponseCall.enqueue(new Callback<GetOneTimeStandardResponse>() {
            @Override
            public void onResponse(Call<GetOneTimeStandardResponse> call, Response<GetOneTimeStandardResponse> response) {
                try{
                    if(response.isSuccessful()){
                        if(response.body().getStatus() == 1){
                            if(getOneTimeStandardCallbacks != null){
                                getOneTimeStandardCallbacks.onOneTimeStandardNClassLoaded(response.body());
                            }
                        }
                        else{
                            if(getOneTimeStandardCallbacks != null){
                                getOneTimeStandardCallbacks.onOneTimeStandardNClassLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    }
                    else{
                        if(getOneTimeStandardCallbacks != null){
                            getOneTimeStandardCallbacks.onOneTimeStandardNClassLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    if(getOneTimeStandardCallbacks != null){
                        getOneTimeStandardCallbacks.onOneTimeStandardNClassLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetOneTimeStandardResponse> call, Throwable t) {
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (getOneTimeStandardCallbacks != null) {
                        getOneTimeStandardCallbacks.onOneTimeStandardNClassLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Changes a user's password: shows the listener's processing dialog, sends user_id,
     * old_password and new_password, then hides the dialog and reports the result.
     */
    public void changePassword(ChangePasswordParams params, final CommonCallbacks.ChangePasswordCallbacks changePasswordCallbacks){
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id",String.valueOf(params.getUserId()));
        map.put("old_password",params.getOldPassword());
        map.put("new_password",params.getNewPassword());

        // The dialog is shown before the request is built; onResponse hides it on every reply,
        // while onFailure hides it only when the call was not cancelled.
        if(changePasswordCallbacks != null){
            changePasswordCallbacks.showProcessingDialog();
        }
        changePasswordResponseCall = SylaNiaApp.getInstance().getApi()
                .changePassword(
                        map
                );
        changePasswordResponseCall.enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                // Hiding comes before the try, so the dialog closes even when reading the body
                // throws.
                if(changePasswordCallbacks != null){
                    changePasswordCallbacks.hideProgress();
                }
                try{
                    if(response.isSuccessful()){
                        // Unlike the loading methods, a status other than 1 is not reported as
                        // nothing_here; the reply's getData() value is handed to showApiError
                        // instead.
                        if(response.body().getStatus() == 1){
                            if(changePasswordCallbacks != null){
                                changePasswordCallbacks.onPasswordChanged(
                                        response.body()
                                );
                            }
                        }
                        else{
                            if(changePasswordCallbacks != null){
                                changePasswordCallbacks.showApiError(
                                        response.body().getData()
                                );
                            }
                        }
                    }
                    else{
                        // A reply outside 2xx is shown as a device error with server_error, not
                        // through showApiError.
                        if(changePasswordCallbacks != null){
                            changePasswordCallbacks.showDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    if(changePasswordCallbacks != null){
                        changePasswordCallbacks.showDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                // After cancellation neither hideProgress nor showDeviceError runs here.
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (changePasswordCallbacks != null) {
                        changePasswordCallbacks.hideProgress();
                    }
                    if (changePasswordCallbacks != null) {
                        changePasswordCallbacks.showDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Looks up a parent's children by mobile number, which is sent exactly as given with no
     * formatting or empty check, and reports to the listener passed in.
     */
    public void getChildsOfParent(String mobile_no, final CommonCallbacks.GetChildsOfParentCallbacks childsOfParentCallbacks) {
        // Stored in getChildsOfParentCall so that cancelOperations can cancel it.
        getChildsOfParentCall = SylaNiaApp.getInstance().getApi()
                .getChildOfParent(
                        mobile_no
                );
        getChildsOfParentCall.enqueue(new Callback<GetChildsOfParent>() {
            @Override
            public void onResponse(Call<GetChildsOfParent> call, Response<GetChildsOfParent> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (childsOfParentCallbacks != null) {
                                childsOfParentCallbacks.onChildsOfParentLoaded(
                                        response.body()
                                );
                            }
                        } else {
                            if (childsOfParentCallbacks != null) {
                                childsOfParentCallbacks.onChildsOfParentLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    } else {
                        if (childsOfParentCallbacks != null) {
                            childsOfParentCallbacks.onChildsOfParentLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (childsOfParentCallbacks != null) {
                        childsOfParentCallbacks.onChildsOfParentLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetChildsOfParent> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (childsOfParentCallbacks != null) {
                        childsOfParentCallbacks.onChildsOfParentLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });

    }

    /**
     * Loads organisation details; unlike most requests here, no teacher or user ID is sent.
     */
    public void getOrgDetails(final CommonCallbacks.GetOrgDetailsCallbacks getOrgDetailsCallbacks){
        getOrganizationResponseCall = SylaNiaApp.getInstance().getApi()
                .getOrganizationDetails();
        getOrganizationResponseCall.enqueue(new Callback<GetOrganizationResponse>() {
            @Override
            public void onResponse(Call<GetOrganizationResponse> call, Response<GetOrganizationResponse> response) {
                try{
                    if(response.isSuccessful()){
                        if(response.body().getStatus() == 1){
                            if(getOrgDetailsCallbacks != null){
                                getOrgDetailsCallbacks.onOrgDetailsLoaded(response.body());
                            }
                        }
                        else{
                            if(getOrgDetailsCallbacks != null){
                                getOrgDetailsCallbacks.onOrgDetailsLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    }
                    else{
                        if(getOrgDetailsCallbacks != null){
                            getOrgDetailsCallbacks.onOrgDetailsLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    if(getOrgDetailsCallbacks != null){
                        getOrgDetailsCallbacks.onOrgDetailsLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetOrganizationResponse> call, Throwable t) {
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (getOrgDetailsCallbacks != null) {
                        getOrgDetailsCallbacks.onOrgDetailsLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Loads version details and reports through GetVersionCallbacks, despite the parameter's name;
     * status and error mapping follow getStandards.
     */
    public void getVersion(final CommonCallbacks.GetVersionCallbacks getOrgDetailsCallbacks){
        getVersionResponseCall = SylaNiaApp.getInstance().getApi()
                .getVersion();
        getVersionResponseCall.enqueue(new Callback<GetVersionResponse>() {
            @Override
            public void onResponse(Call<GetVersionResponse> call, Response<GetVersionResponse> response) {
                try{
                    if(response.isSuccessful()){
                        if(response.body().getStatus() == 1){
                            if(getOrgDetailsCallbacks != null){
                                getOrgDetailsCallbacks.onVersionLoaded(response.body());
                            }
                        }
                        else{
                            if(getOrgDetailsCallbacks != null){
                                getOrgDetailsCallbacks.onVersionLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    }
                    else{
                        if(getOrgDetailsCallbacks != null){
                            getOrgDetailsCallbacks.onVersionLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    if(getOrgDetailsCallbacks != null){
                        getOrgDetailsCallbacks.onVersionLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetVersionResponse> call, Throwable t) {
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    if (getOrgDetailsCallbacks != null) {
                        getOrgDetailsCallbacks.onVersionLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Loads admin standards through getAdminStandard, which takes no ID argument, with the same
     * outcome mapping as getStandards.
     */
    public void getAdmintStandards(final CommonCallbacks.GetAdminStandardCallbacks getAdminStandardCallbacks) {
        getAdminStandardResponseCall = SylaNiaApp.getInstance().getApi()
                .getAdminStandard();
        getAdminStandardResponseCall.enqueue(new Callback<GetAdminStandardResponse>() {
            @Override
            public void onResponse(Call<GetAdminStandardResponse> call, Response<GetAdminStandardResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (getAdminStandardCallbacks != null) {
                                getAdminStandardCallbacks.onAdminStandardLoaded(response.body());
                            }
                        } else {
                            if (getAdminStandardCallbacks != null) {
                                getAdminStandardCallbacks.onAdminStandardLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    } else {
                        if (getAdminStandardCallbacks != null) {
                            getAdminStandardCallbacks.onAdminStandardLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getAdminStandardCallbacks != null) {
                        getAdminStandardCallbacks.onAdminStandardLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAdminStandardResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (getAdminStandardCallbacks != null) {
                        getAdminStandardCallbacks.onAdminStandardLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Loads the school list; every failure path goes to oSchoolsLoadFailedWithDeviceError, the
     * listener's failure hook as it is spelled.
     */
    public void getSchools(final CommonCallbacks.GetSchoolsCallbacks callbacks) {
        schoolsDetailsResponseCall = SylaNiaApp.getInstance().getApi()
                .getSchools();
        schoolsDetailsResponseCall.enqueue(new Callback<GetSchoolsDetailsResponse>() {
            @Override
            public void onResponse(Call<GetSchoolsDetailsResponse> call, Response<GetSchoolsDetailsResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            if (callbacks != null) {
                                callbacks.onSchoolsLoaded(response.body());
                            }
                        } else {
                            if (callbacks != null) {
                                callbacks.oSchoolsLoadFailedWithDeviceError(
                                        R.string.nothing_here
                                );
                            }
                        }
                    } else {
                        if (callbacks != null) {
                            callbacks.oSchoolsLoadFailedWithDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callbacks != null) {
                        callbacks.oSchoolsLoadFailedWithDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSchoolsDetailsResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null) {
                        callbacks.oSchoolsLoadFailedWithDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Logs out by the current user ID, not the teacher ID, using the same processing dialog
     * pattern as changePassword.
     */
    public void logout(final CommonCallbacks.LogoutCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.showProcessingDialog();
        }
        // Stored in logoutcall, which cancelOperations cancels.
        logoutcall = SylaNiaApp.getInstance().getApi().logout(SylaNiaApp.getInstance().getUserID());
        logoutcall.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (callbacks != null) {
                    callbacks.hideProgress();
                }
                try {
                    // There is no status check here: any 2xx reply goes to onLoggedOut, and the
                    // body handed over is null for an empty reply such as 204.
                    if (response.isSuccessful()) {

                        if (callbacks != null) {
                            callbacks.onLoggedOut(response.body());
                        }
                    } else {
                        if (callbacks != null) {
                            callbacks.showDeviceError(
                                    R.string.server_error
                            );
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callbacks != null) {
                        callbacks.showDeviceError(
                                R.string.something_wrong
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // A cancelled logout runs neither hideProgress nor showDeviceError.
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    if (callbacks != null) {
                        callbacks.hideProgress();
                    }
                    if (callbacks != null) {
                        callbacks.showDeviceError(
                                R.string.no_internet
                        );
                    }
                }
            }
        });
    }

    /**
     * Cancels each checked call that is non-null; cancelling one that has already finished has no
     * effect. For a call still in flight, Retrofit calls onFailure, which sees isCanceled and
     * reports nothing. Calls from getOrgDetails, getVersion and getAdmintStandards are not
     * cancelled here, so their replies can still reach their listeners afterwards.
     */
    public void cancelOperations(){
        if (call != null) {
            call.cancel();
        }

        if (logoutcall != null) {
            logoutcall.cancel();
        }

        if (getOneTimeStandardResponseCall != null) {
            getOneTimeStandardResponseCall.cancel();
        }
        if (getClassNSubjectCall != null) {
            getClassNSubjectCall.cancel();
        }
        if (getStudentListResponseCall != null) {
            getStudentListResponseCall.cancel();
        }
        if (changePasswordResponseCall != null) {
            changePasswordResponseCall.cancel();
        }
        if (getChildsOfParentCall != null) {
            getChildsOfParentCall.cancel();
        }
        if (getStandardResponseCall != null) {
            getStandardResponseCall.cancel();
        }
        // The schools request is cancelled here along with the others.
        if (schoolsDetailsResponseCall != null) {
            schoolsDetailsResponseCall.cancel();
        }

    }
}
