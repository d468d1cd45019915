/*
 * Declares the listener contracts that StudentFeesHistoryManager reports to, with one nested
 * interface per request. The two list interfaces each pair a success method that takes the parsed
 * response with failure methods that take either server text or a string resource id.
 */
package com.sylania.student.manager.fee_history.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.student.fee_history.GetStudentFeeHistoryResponse;
import com.sylania.server.student.fee_history.fee_list.GetStudentFeeListResponse;

public interface FeeHistoryCallbacks {

    interface StudentFeeHistoryListCallbacks {
        void onStudentFeeHistoryListLoaded(GetStudentFeeHistoryResponse getStudentFeeHistoryResponse);
        void onStudentFeeHistoryListLoadFailedWithServerFailure(String serverErrorMessage);
        /**
         * The int is an Android string resource id, such as R.string.no_internet, which the
         * listener resolves itself; it is not a numeric error code.
         */
        void onStudentFeeHistoryListLoadFailedWithDeviceFailure(int deviceErrorMessage);
    }

    interface StudentFeeListCallbacks {
        void onStudentFeeListLoaded(GetStudentFeeListResponse getStudentFeeHistoryResponse);
        void onStudentFeeListLoadFailedWithServerFailure(String serverErrorMessage);
        /**
         * Takes a string resource id, for example R.string.server_error, rather than message text.
         */
        void onStudentFeeListLoadFailedWithDeviceFailure(int deviceErrorMessage);
    }

    /**
     * Payment progress and error methods come from BaseCallbacks. StudentFeesHistoryManager calls
     * feePayed once the server has recorded the payment.
     */
    interface PayFeeWithRazorPayCallbacks extends BaseCallbacks {
        void feePayed(CommonResponse commonResponse);
    }
}
