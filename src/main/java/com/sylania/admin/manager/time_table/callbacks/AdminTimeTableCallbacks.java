/*
 * Receives a loaded time table, a server error message, or a device error as a string resource id.
 */
package com.sylania.admin.manager.time_table.callbacks;

import com.sylania.server.GetAdminTimeTableResponse;

public interface AdminTimeTableCallbacks {

    void onTimeTableLoaded(GetAdminTimeTableResponse response);

    void onTimeTableLoadFailedWithServerError(String message);

    void onTimeTableFailedWithDeviceError(int messageId);
}
