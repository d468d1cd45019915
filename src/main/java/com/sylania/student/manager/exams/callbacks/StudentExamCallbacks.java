/*
 * Declares listener contracts for the three exam requests: the exam list, one exam's results, and
 * an exam timetable. Each pairs a success method receiving the parsed response with two failure
 * paths, one taking a string resource ID and one taking an error message string.
 */
package com.sylania.student.manager.exams.callbacks;

import com.sylania.server.student.exams.get_exam.GetStudentExamResponse;
import com.sylania.server.student.exams.get_exam_results.GetStudentExamResultResponse;
import com.sylania.server.student.exams.get_exam_time_table.GetExamTimeTableResponse;

public interface StudentExamCallbacks {

    interface StudentExamListCallbacks {
        void onStudentExamListLoaded(GetStudentExamResponse response);
        /**
         * The int is an Android string resource ID, such as R.string.no_internet, for the receiver
         * to resolve into text.
         */
        void onStudentExamListLoadFailedWithDeviceFailure(int message);
        void onStudentExamListLoadFailedWithServerFailure(String errorMessage);
    }

    interface StudentExamResultCallbacks {
        void onStudentExamResultLoaded(GetStudentExamResultResponse response);
        void onStudentExamResultLoadFailedWithDeviceFailure(int message);
        void onStudentExamResultLoadFailedWithServerFailure(String errorMessage);
    }

    interface StudentExamTimeTableCallbacks {
        void onStudentExamTimeTableLoaded(GetExamTimeTableResponse response);
        void onStudentExamTimeTableLoadFailedWithDeviceFailure(int message);
        void onStudentExamTimeTableLoadFailedWithServerFailure(String errorMessage);
    }

}
