/*
 * Declares the callback contracts through which homework requests report back to their caller.
 * GetHomeworkList separates failures into a string-resource message and a server-supplied text.
 * The add, edit and delete contracts extend BaseCallbacks and add only a success method carrying
 * the parsed server response.
 */
package com.sylania.teacher.manager.homework.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetHomeworkListResponse;
import com.sylania.server.teacher.homework.add.AddHomeworkResponse;
import com.sylania.server.teacher.homework.edit.EditHomeworkResponse;

public interface TeacherHomeworkCallbacks {

    /**
     * Failures come in two forms: a device-side message as an Android string resource id, or a
     * message already worded by the server as plain text.
     */
    interface GetHomeworkList {
        void onHomeworkLoadFailedWithDeviceError(@StringRes int message);

        void onHomeworkLoadFailedWithServerError(@NonNull String message);

        void onHomeworkLoaded(@NonNull GetHomeworkListResponse response);
    }


    /**
     * The add, edit and delete contracts differ only in their success method and response type.
     * Anything else they need comes from BaseCallbacks.
     */
    interface AddHomework extends BaseCallbacks {

        void onHomeworkAdded(@NonNull AddHomeworkResponse response);
    }

    interface EditHomework extends BaseCallbacks {

        void onHomeworkEdited(@NonNull EditHomeworkResponse response);
    }

    interface DeleteHomework extends BaseCallbacks {

        void onHomeworkDeleted(@NonNull CommonResponse response);
    }
}
