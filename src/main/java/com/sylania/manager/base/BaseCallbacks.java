/*
 * Shared callbacks for showing and hiding progress and for reporting device or API errors.
 */
package com.sylania.manager.base;

public interface BaseCallbacks {

    void showProcessingDialog();

    void hideProgress();

    void showDeviceError(int error);

    void showApiError(String message);

}
