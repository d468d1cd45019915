/*
 * Defines the dashboard-loading contract: success delivers the response, server errors carry
 * message text, and device errors carry a string resource id.
 */
package com.sylania.admin.manager.dashboard.callbacks;

import com.sylania.server.AdminDashboardResponse;

public interface AdminDashboardCallbacks {
    void onDashboardDataLoaded( AdminDashboardResponse response);

    void onDashboardDataLoadFailedWithServerError(String message);

    void onDashboardDataLoadFailedWithDeviceError(int error);
}
