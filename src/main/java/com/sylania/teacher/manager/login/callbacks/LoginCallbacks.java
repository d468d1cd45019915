/*
 * Adds the login success hook to BaseCallbacks, whose dialog and error methods LoginManager also
 * calls.
 */
package com.sylania.teacher.manager.login.callbacks;

import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CREDENTIAL;

public interface LoginCallbacks extends BaseCallbacks {

    void onUserLoggedIN(CREDENTIAL credential);
}
