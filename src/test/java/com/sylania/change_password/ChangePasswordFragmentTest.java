/*
 * Logs in as a teacher and opens the change password screen, where submit fills all three fields
 * and taps the button. Five bad inputs must each be refused on the device with its own toast and
 * no changePassword.php request. Good input then leads to the teacher profile and changes the
 * users row with uid 2. The second test changes that row first, so the device's checks pass but
 * the server refuses.
 */
package com.sylania.change_password;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.profile.TeacherProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The three fields are checked on the device, then the server changes the password or
 * refuses with its own message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    private AppDriver driver;
    private MainActivity main;
    private ChangePasswordFragment screen;

    @Before
    public void openScreen() throws Exception {
        driver = new AppDriver();
        main = AppDriver.login("Teacher", "asha", "teach123");
        screen = AppDriver.open(main, new ChangePasswordFragment());
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /**
     * All three fields are set on every call, so no value from an earlier submit carries over.
     */
    private void submit(String old, String password, String confirm) {
        ((EditText) main.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) main.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) main.findViewById(R.id.et_cnf_new_password)).setText(confirm);
        AppDriver.click(main.findViewById(R.id.btn_change_password));
    }

    @Test
    public void fieldChecksThenTheServerChangesIt() {
        // refused[i] is the toast for inputs[i]. For example, teach999 differs from teach123 and
        // is refused without a request, and New1234 against new1234 shows that the match is
        // case-sensitive.
        int[] refused = {R.string.please_enter_old_password, R.string.old_password_does_not_match,
                R.string.please_enter_new_password, R.string.please_enter_cnf_new_password,
                R.string.new_pass_and_cnf_new_pass_does_not_match};
        String[][] inputs = {{"", "new1234", "new1234"}, {"teach999", "new1234", "new1234"}, {"teach123", "", "new1234"},
                {"teach123", "new1234", ""}, {"teach123", "new1234", "New1234"}};
        for (int i = 0; i < inputs.length; i++) {
            submit(inputs[i][0], inputs[i][1], inputs[i][2]);
            assertEquals(main.getString(refused[i]), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(driver.server.received().stream().noneMatch(r -> r.getPath().endsWith("changePassword.php")));

        submit("teach123", "new1234", "new1234");
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof TeacherProfileFragment);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("new1234", driver.server.find("users", "uid", 2).get("password").getAsString());

        AppDriver.open(main, new ChangePasswordFragment());
        // new1234 now passes as the old password, so the device's own copy of the password
        // followed the first change.
        submit("new1234", "new5678", "new5678");
        AppDriver.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof TeacherProfileFragment);
        assertEquals("new5678", driver.server.find("users", "uid", 2).get("password").getAsString());
    }

    @Test
    public void serversRefusalIsShown() {
        driver.server.find("users", "uid", 2).addProperty("password", "changedElsewhere");
        submit("teach123", "new1234", "new1234");
        Dialog alert = AppDriver.waitForAlert();
        assertEquals("The old password doesn't match", ((TextView) alert.findViewById(R.id.txt)).getText().toString());
        // The refusal comes in an alert and the screen stays open, with the stored password
        // untouched.
        assertTrue(screen.isResumed());
        assertEquals("changedElsewhere", driver.server.find("users", "uid", 2).get("password").getAsString());
    }
}
