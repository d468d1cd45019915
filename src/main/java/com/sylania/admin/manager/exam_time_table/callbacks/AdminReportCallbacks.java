/*
 * Declares the listener types that report-download screens and the employee-type lookup implement
 * to receive results. Each nested type except the employee-type one extends BaseCallbacks and adds
 * one success method that hands over a DownloadReportResponse. Shared failure and progress
 * handling for those listeners comes from BaseCallbacks. Only the method name tells a listener
 * which report a reply belongs to.
 */
package com.sylania.admin.manager.exam_time_table.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.DownloadReportResponse;
import com.sylania.server.GetEmployeeTypeResponse;

public interface AdminReportCallbacks {
    interface GetSalaryReportDownloadLinkCallbacks extends BaseCallbacks {
        void onSalaryReportDownloadLinkLoaded(DownloadReportResponse TeacherReportDownloadResponse);
    }

    interface GetStudentWiseFeesReportDownloadLinkCallbacks extends  BaseCallbacks {
        void onStudentWiseFeesReportDownloadLinkLoaded(DownloadReportResponse downloadReportResponse);
    }

    interface GetSummeryWiseFeesReportDownloadLinkCallbacks extends  BaseCallbacks {
        void onSummeryWiseFeesReportDownloadLinkLoaded(DownloadReportResponse downloadReportResponse);
    }

    interface GetStudentDailyAttendaceDownloadLinkCallbacks extends BaseCallbacks {
        void onStudentDailyAttendaceDownloadLinkLoaded(DownloadReportResponse downloadReportResponse);
    }

    interface GetStudentMonthlyAttendaceDownloadLinkCallbacks extends BaseCallbacks {
        void onStudenteMonthlyAttendaceDownloadLinkLoaded(DownloadReportResponse downloadReportResponse);
    }

    interface GetEmployeeAttendaceDownloadLinkCallbacks extends BaseCallbacks {
        void onEmployeeAttendaceDownloadLinkLoaded(DownloadReportResponse downloadReportResponse);
    }

    interface GetExamTimeTableDownloadLinkCallbacks extends BaseCallbacks {
        void onExamTimeTableDownloadLinkLoaded(DownloadReportResponse downloadReportResponse);
    }

    interface GetStudentReportDownloadLinkCallbacks extends BaseCallbacks {
        void onStudentReportDownloadLinkLoaded(DownloadReportResponse downloadReportResponse);
    }

    interface GeEmployeeReportDownloadLinkCallbacks extends BaseCallbacks {
        void onEmployeeReportDownloadLinkLoaded(DownloadReportResponse downloadReportResponse);
    }

    /**
     * Unlike the other listeners, this one does not extend BaseCallbacks. It carries its own two
     * failure paths, one given a message string and one given an int code.
     */
    interface GetEmployeeTypeCallbacks {
        void onEmployeeTypeLoaded(GetEmployeeTypeResponse getEmployeeTypeResponse);
        void onEmployeeTypeLoadFailedWithServerError(String message);
        void onEmployeeTypeLoadFailedWithDeviceError(int code);
    }
}
