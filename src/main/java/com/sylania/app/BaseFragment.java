package com.sylania.app;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments: hands the BaseCallbacks of the managers to the host activity's
 * processing and error dialogs.
 */
public class BaseFragment extends Fragment {

    public void showProcessingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProcessingDialog();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    public void showDeviceError(int error) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDeviceError(error);
        }
    }

    public void showApiError(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showApiError(message);
        }
    }
}
