/*
 * Receives the result of a notice request: the parsed response, a server message, or an error as a
 * string resource id.
 */
package com.sylania.admin.manager.notice.callbacks;

import com.sylania.server.AdminNoticesResponse;

public interface AdminNoticesCallbacks {

    void onNoticesLoaded(AdminNoticesResponse response);

    void onNoticesLoadFailedWithServerError(String message);

    void onNoticesLoadFailedWithDeviceError(int messageId);
}
