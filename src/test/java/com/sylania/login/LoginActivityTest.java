/*
 * Covers the login form: the local checks on empty fields, a password the server refuses, and
 * logins whose saved state and next screen differ by role. A new AppDriver is built before each
 * test and stopped after it. The tests then check the result through the SylaNiaApp singleton, the
 * toast shadow and the requests the driver's server recorded.
 */
package com.sylania.login;

import android.app.Dialog;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;
import com.sylania.parent.get_child.ParentsChildActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The login form's checks, the server's refusal, and a login that stores the credential
 * and opens the role's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    @Test
    public void teacherLoginOpensMainWithTheTeachersProfile() {
        // For a teacher, AppDriver.login hands back the MainActivity that the login opened.
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        // The teacher ID and login type come from the server's reply and are stored on the app
        // singleton.
        assertEquals(1, SylaNiaApp.getInstance().getTeacherID());
        assertEquals("Teacher", SylaNiaApp.getInstance().getLoginType());
        // The profile name arrives after a later request, so the test waits for the text instead
        // of asserting at once.
        AppDriver.waitForText(main, "Asha");
    }

    @Test
    public void parentLoginOpensTheChildPicker() {
        assertTrue(AppDriver.login("Parent", "9876543210", "parent123") instanceof ParentsChildActivity);
        // A parent signs in with a mobile number, and that number is what the app stores.
        assertEquals("9876543210", SylaNiaApp.getInstance().getMobileNo());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // A null user type is the first field checked, so its toast appears even though username
        // and password are filled.
        LoginActivity login = AppDriver.submitLogin(null, "asha", "teach123");
        assertEquals(login.getString(R.string.please_select_user_type), ShadowToast.getTextOfLatestToast());
        // Each later call fixes one more field, so each toast names the next field checked: type,
        // then username, then password.
        AppDriver.submitLogin("Teacher", "", "teach123");
        assertEquals(login.getString(R.string.please_enter_username), ShadowToast.getTextOfLatestToast());
        AppDriver.submitLogin("Teacher", "asha", "");
        assertEquals(login.getString(R.string.please_enter_password), ShadowToast.getTextOfLatestToast());
        // Every recorded request must be the version check, so none of the three refused
        // submissions reached the login endpoint.
        for (okhttp3.mockwebserver.RecordedRequest request : driver.server.received()) {
            assertTrue(request.getPath().endsWith("app_version.php"));
        }
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        AppDriver.submitLogin("Teacher", "asha", "wrong");
        Dialog dialog = AppDriver.waitForAlert();
        // The alert can appear before its message is set, so the test waits for a non-empty text
        // before reading it.
        AppDriver.waitFor(() -> ((TextView) dialog.findViewById(R.id.txt)).getText().length() > 0);
        assertTrue(((TextView) dialog.findViewById(R.id.txt)).getText().toString().toLowerCase().contains("password"));
        // A refused login must leave no stored credential behind.
        assertNull(SylaNiaApp.getInstance().getCredential());
    }
}
