/*
 * Declares the listener contracts through which exam requests report their outcome to the code
 * that started them. Five of the six nested interfaces share one shape: a success method that
 * receives the parsed response, a failure method that takes an int error id, and a failure method
 * that takes the server's message text. The upload contract differs: it extends BaseCallbacks and
 * adds only its success method.
 */
package com.sylania.teacher.manager.exam.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.teacher.exam.get_exam.GetExamsOfStandardsResponse;
import com.sylania.server.teacher.exam.get_exam_list.GetTeacherExamListResponse;
import com.sylania.server.teacher.exam.get_result_of_class.GetAllResultOfClassResponse;
import com.sylania.server.teacher.exam.get_student_of_exam.GetStudentsOfExamResponse;
import com.sylania.server.teacher.exam.get_subject_of_exam.GetSubjectOfExamResponse;
import com.sylania.server.teacher.exam.upload_exam_result.UploadExamResultResponse;

public interface TeacherExamCallbacks {
    interface GetExamsOfStandardCallbacks {
        void onExamsOfStandardLoaded(GetExamsOfStandardsResponse response);
        /**
         * Receives a numeric id rather than text, so turning it into a message is up to the
         * implementer.
         */
        void onExamsOfStandardLoadFailedWithDeviceError(int errorID);
        void onExamsOfStandardLoadFailedWithServerError(String errorMessage);
    }

    interface GetSubjectsOfExamCallbacks {
        void onSubjectsOfExamLoaded(GetSubjectOfExamResponse response);
        void onSubjectsOfExamLoadFailedWithDeviceError(int errorID);
        void onSubjectsOfExamLoadFailedWithServerError(String errorMessage);
    }

    interface GetStudentsOfExamCallbacks {
        void onStudentsOfExamLoaded(GetStudentsOfExamResponse response);
        void onStudentsOfExamLoadFailedWithDeviceError(int errorID);
        void onStudentsOfExamLoadFailedWithServerError(String errorMessage);
    }

    /**
     * Declares no failure methods of its own, so an implementer handles any error or progress
     * reporting through the members inherited from BaseCallbacks.
     */
    interface UploadExamResultsCallbacks extends BaseCallbacks {
        void onExamResultUploaded(UploadExamResultResponse response);
    }

    interface GetAllResultOfClassCallbacks {
        void onAllResultOfClassLoaded(GetAllResultOfClassResponse response);
        void onAllResultOfClassLoadFailedWithDeviceError(int errorID);
        void onAllResultOfClassLoadFailedWithServerError(String errorMessage);
    }

    interface GetTeacherExamListCallbacks {
        void onTeacherExamListLoaded(GetTeacherExamListResponse response);
        void onTeacherExamListLoadFailedWithDeviceError(int errorID);
        void onTeacherExamListLoadFailedWithServerError(String errorMessage);
    }

}
