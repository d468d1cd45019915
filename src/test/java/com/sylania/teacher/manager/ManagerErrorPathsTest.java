/*
 * Drives the login, gallery and common managers of one AppManager straight from code, with no
 * screen, against the server that the AppDriver brings up before each test and stops after it. A
 * single Recorder stands in for all three callback interfaces and keeps the last outcome of each
 * kind that arrived. Each test calls a manager and waits until answered() turns true. It then
 * checks which of success, server message or device error string came back, and whether the
 * progress flag was cleared.
 */
package com.sylania.teacher.manager;

import com.sylania.AppDriver;
import com.sylania.R;
import com.sylania.manager.base.BaseCallbacks;
import com.sylania.server.CREDENTIAL;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetStandardResponse;
import com.sylania.server.LoginParams;
import com.sylania.common.manager.gallery.callbacks.GalleyCallbacks;
import com.sylania.teacher.manager.common.callbacks.CommonCallbacks;
import com.sylania.teacher.manager.login.callbacks.LoginCallbacks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The error paths that every job rests on: a refusal of the server reaches the callbacks with the
 * server's own message, a status-0 list answer reaches them as "nothing here", and an unreachable
 * server as "no internet".
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerErrorPathsTest {

    /** Records what a manager hands to its callbacks. */
    static class Recorder implements LoginCallbacks, GalleyCallbacks.CreateGalleyCallbacks, CommonCallbacks.GetStandardCallbacks {
        /**
         * Set by showProcessingDialog and cleared by hideProgress, so false after an answer means
         * the manager hid its progress again.
         */
        boolean processing;
        boolean succeeded;
        String apiError;
        /**
         * Zero means no device error yet; answered() relies on Android string resource ids never
         * being zero.
         */
        int deviceError;

        public void showProcessingDialog() {
            processing = true;
        }

        public void hideProgress() {
            processing = false;
        }

        public void showDeviceError(int error) {
            deviceError = error;
        }

        public void showApiError(String message) {
            apiError = message;
        }

        public void onUserLoggedIN(CREDENTIAL credential) {
            succeeded = true;
        }

        public void onGalleyCreated(CommonResponse response) {
            succeeded = true;
        }

        public void onStandardLoaded(GetStandardResponse response) {
            succeeded = true;
        }

        public void onStandardLoadFailedWithServerError(String error) {
            apiError = error;
        }

        public void onStandardLoadFailedWithDeviceError(int id) {
            deviceError = id;
        }

        /**
         * True once any outcome has arrived, and the tests' waits are keyed on it; a manager that
         * calls only the progress callbacks never makes it true.
         */
        boolean answered() {
            return succeeded || apiError != null || deviceError != 0;
        }
    }

    private AppDriver driver;
    /**
     * JUnit builds a new instance of the class for each test, so every test starts with an empty
     * recorder and its own AppManager.
     */
    private final Recorder recorder = new Recorder();
    private final AppManager managers = new AppManager();

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    private void login(String type, String userName, String password) {
        LoginParams params = new LoginParams();
        params.setType(type);
        params.setUsername(userName);
        params.setPassword(password);
        params.setDevice_token("token");
        // The callbacks are set before loginUser is called so that the answer has somewhere to go.
        managers.getLMInstance().setLoginCallbacks(recorder);
        managers.getLMInstance().loginUser(params);
        AppDriver.waitFor(recorder::answered);
    }

    @Test
    public void refusedLoginGivesTheServersMessage() {
        login("T", "asha", "wrong");
        assertEquals("Wrong password", recorder.apiError);
        assertFalse(recorder.succeeded);
        assertFalse(recorder.processing);
    }

    @Test
    public void refusedChangeGivesTheServersMessage() {
        // The gallery call takes the recorder as its callback directly; the server refuses the
        // request, and its message lands in apiError.
        managers.getGMInstance().createGallery("Sports day", 4, recorder);
        AppDriver.waitFor(recorder::answered);
        assertEquals("Only the staff can make galleries", recorder.apiError);
        assertFalse(recorder.succeeded);
    }

    @Test
    public void statusZeroListIsNothingHere() {
        // Nobody is signed in, so the teacher id sent is 0 and nothing matches.
        managers.getCMInstance().getStandards(recorder);
        AppDriver.waitFor(recorder::answered);
        // The empty list comes back as a device error holding the nothing_here string, not as a
        // server message.
        assertEquals(R.string.nothing_here, recorder.deviceError);
    }

    @Test
    public void unreachableServerIsNoInternet() throws Exception {
        // Starting and then shutting down a MockWebServer yields a URL on a local port where
        // nothing listens any more.
        MockWebServer closed = new MockWebServer();
        closed.start();
        String url = closed.url("/api/").toString();
        closed.shutdown();
        // The login below is pointed at that closed port through the api.end.point property. The
        // failed connection must surface as the no_internet string, with no server message and no
        // success.
        System.setProperty("api.end.point", url);
        login("T", "asha", "teach123");
        assertEquals(R.string.no_internet, recorder.deviceError);
        assertFalse(recorder.processing);
        assertTrue(recorder.apiError == null && !recorder.succeeded);
    }
}
