/*
 * Checks the launch screen against the driver's server: the version request it sends first, where
 * it lands for a signed-out user, a teacher and a parent, and the update offer. Each test builds a
 * new AppDriver before it runs and stops it afterwards, so server data changed in one test does
 * not carry over. The signed-in cases log in first and then call AppDriver.start again.
 */
package com.sylania.launcher;

import android.app.Dialog;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.login.LoginActivity;
import com.sylania.parent.get_child.ParentsChildActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start asks the server's version, offers the update when the server's is newer, and
 * routes by the login state.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        // The driver is built before each test, and its server field is what the tests read and
        // change.
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    @Test
    public void signedOutStartReachesLogin() {
        LoginActivity login = AppDriver.start();
        // The first recorded request must be the version check; the "/api/" prefix is stripped so
        // only the endpoint name is compared.
        assertEquals("app_version.php", driver.server.received().get(0).getPath().replace("/api/", ""));
        // The user-type field showing its placeholder text shows that the login form opened, not
        // some other screen.
        assertEquals(login.getString(R.string.user_type), ((TextView) login.findViewById(R.id.txt_user_type)).getText().toString());
    }

    @Test
    public void signedInStartReachesTheRolesScreen() {
        AppDriver.login("Teacher", "asha", "teach123");
        assertTrue(AppDriver.start() instanceof MainActivity);
    }

    @Test
    public void parentWithNoChildPickedStartsAtThePicker() {
        AppDriver.login("Parent", "9876543210", "parent123");
        assertTrue(AppDriver.start() instanceof ParentsChildActivity);
    }

    @Test
    public void newerServerVersionOffersTheUpdateOnly() {
        // Rewrites the server's stored school version to "1.2" before the launch screen is built,
        // so its version check sees the newer value.
        driver.server.value("school").getAsJsonObject().addProperty("version", "1.2");
        // Built directly rather than through AppDriver.start, so the test keeps a handle on the
        // splash activity whose dialog and next intent it inspects.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = AppDriver.waitForAlert();
        assertEquals(splash.getString(R.string.update_app), ((TextView) dialog.findViewById(R.id.txt)).getText().toString());
        dialog.findViewById(R.id.txt_ok).performClick();
        // Confirming the dialog must start an intent whose data is a store details URI, which is
        // the only outcome this test accepts.
        assertTrue(org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity().getData().toString().startsWith("market://details"));
    }
}
