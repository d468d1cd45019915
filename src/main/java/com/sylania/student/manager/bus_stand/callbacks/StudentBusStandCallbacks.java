/*
 * Two callback contracts, one per BusStandManager request: each has a success method taking the
 * parsed response, a failure method taking a string resource ID, and a failure method taking a
 * message string.
 */
package com.sylania.student.manager.bus_stand.callbacks;

import com.sylania.server.student.bus_stand.get_device_details.GetDeviceDetailsResponse;
import com.sylania.server.student.bus_stand.get_student_gps_data.GetStudentGPSDataResponse;

public interface StudentBusStandCallbacks {

    interface GetStudentGPSDataCallbacks {

        void onStudentGPSDataLoaded(GetStudentGPSDataResponse response);

        void onStudentGPSDataLoadFailedWithDeviceError(int message);

        void onStudentGPSDataLoadFailedWithServerError(String message);

    }

    interface GetDeviceDetailsCallbacks {

        void onDeviceDetailsLoaded(GetDeviceDetailsResponse response);

        void onDeviceDetailsLoadFailedWithDeviceError(int message);

        void oDeviceDetailsLoadFailedWithServerError(String message);

    }

}
