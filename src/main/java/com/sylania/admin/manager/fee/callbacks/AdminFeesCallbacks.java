/*
 * Groups the listener interfaces that fee screens implement to receive the results of fee
 * requests. The first three each pair a success method taking the parsed response with a
 * server-error method taking a message string and a device-error method taking an int message id.
 * The last three extend BaseCallbacks and declare only their success method.
 */
package com.sylania.admin.manager.fee.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.DownloadReceiptResponse;
import com.sylania.server.GetAllBanksResponse;
import com.sylania.server.GetFeesDataResponse;
import com.sylania.server.GetFeesTypeResponse;
import com.sylania.server.GetStudentsForFeeResponse;

public interface AdminFeesCallbacks {

    interface GetFeesTypeCallbacks {

        void onFeesTypeLoaded(GetFeesTypeResponse response);

        void onFeesTypeLoadFailedWithServerError(String message);

        /**
         * The int is a string resource id, not text, so the receiver resolves it with getString
         * before showing it.
         */
        void onFeesTypeFailedWithDeviceError(int messageId);
    }

    interface GetAllBanksCallbacks {

        void onAllBanksLoaded(GetAllBanksResponse response);

        void onAllBanksLoadFailedWithServerError(String message);

        void onAllBanksFailedWithDeviceError(int messageId);
    }

    interface GetStudentListForFeesCallbacks {

        void onStudentListForFeesLoaded(GetStudentsForFeeResponse response);

        void onStudentListForFeesLoadFailedWithServerError(String message);

        void onStudentListForFeesFailedWithDeviceError(int messageId);
    }

    interface TakeFeeCallbacks extends BaseCallbacks {
        void onFeeTaken(CommonResponse response);
    }

    interface DownloadReceiptCallbacks extends BaseCallbacks {
        void onReceiptDownloaded(DownloadReceiptResponse downloadReceiptResponse);
    }

    interface GetFessDataCallbacks extends BaseCallbacks{
        void onFeesDataLoaded(GetFeesDataResponse feesDataResponse);
    }
}
