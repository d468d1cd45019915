/*
 * Declares the listener contracts for grievance work: a list load with separate success,
 * device-error and server-error outcomes, and an add operation that reports through a response and
 * inherits BaseCallbacks.
 */
package com.sylania.parent.manager.grievance.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.parent.grievance.GetGrievanceListResponse;

public interface ParentGrievanceCallbacks {

    interface ParentGrievanceListCallbacks {

        void onParentGrievanceListLoaded(GetGrievanceListResponse response);

        /**
         * Device failures carry an int id, while server failures carry message text instead.
         */
        void onParentGrievanceListLoadFailedWithDeviceError(int errorID);

        void onParentGrievanceListLoadFailedWithServerError(String errorMessage);
    }

    interface AddParentGrievanceCallbacks extends BaseCallbacks {

        void onParentGrievanceAdded(CommonResponse response);
    }
}
