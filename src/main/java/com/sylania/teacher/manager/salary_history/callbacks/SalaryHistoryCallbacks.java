/*
 * Groups the listeners that TeacherSalaryHistoryManager reports to.
 */
package com.sylania.teacher.manager.salary_history.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.teacher.salary.GetTeacherSalaryHistoryResponse;
import com.sylania.server.teacher.salary.download.GetDownloadLinkOfSalaryResponse;

public interface SalaryHistoryCallbacks {

    interface TeacherSalaryHistoryListCallbacks {

        void onSalaryHistoryHistoryListLoaded(GetTeacherSalaryHistoryResponse notices);

        void onSalaryHistoryHistoryListLoadFailedWithServerFailure(String message);

        /**
         * Receives a string resource id such as R.string.no_internet, which the implementer
         * resolves for display.
         */
        void onSalaryHistoryHistoryListLoadFailedWithDeviceFailure(int errorMsg);

    }

    /**
     * The dialog and error methods the manager calls on this listener (showProcessingDialog,
     * hideProgress and showDeviceError) come from BaseCallbacks.
     */
    interface GetDownloadLinkOfSalaryCallbacks extends BaseCallbacks {

        void onDownloadLinkLoaded(GetDownloadLinkOfSalaryResponse response);
    }
}
