/*
 * Checks the school list reached from the login form's "change school" link. The openFromLogin
 * helper starts the app signed out, taps the link and follows into the list. One test picks the
 * second school and expects login to reopen with its ID. The other removes the server's school
 * list and expects the empty pane.
 */
package com.sylania.select_school;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Login's "change school" lists the schools and comes back to login with the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSchoolActivityTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /**
     * Each test opens the list the same way a user would, so the school request runs after the
     * launch checks.
     */
    private SelectSchoolActivity openFromLogin() {
        LoginActivity login = AppDriver.start();
        AppDriver.click(login.findViewById(R.id.txt_change_school));
        return AppDriver.follow(login);
    }

    @Test
    public void pickedSchoolGoesBackToLogin() {
        SelectSchoolActivity select = openFromLogin();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // Waits until row 1 is bound, which means both schools have loaded.
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Each row's item view is itself the TextView holding the school name.
        assertEquals("Sylania Public School", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("Sylania Junior College", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        AppDriver.click(list.findViewHolderForAdapterPosition(1).itemView);
        // Tapping a school starts the login activity again and finishes the list.
        LoginActivity login = AppDriver.follow(select);
        // The "object" extra carries the picked school's ID, 2 for the second row; it falls back
        // to 0 when the extra is absent.
        assertEquals(2, login.getIntent().getIntExtra("object", 0));
        assertTrue(select.isFinishing());
    }

    @Test
    public void noSchoolsShowsNothingHere() {
        // Removing the "schools" key from the server's data makes the list come back empty.
        driver.server.value("school").getAsJsonObject().remove("schools");
        SelectSchoolActivity select = openFromLogin();
        AppDriver.waitForText(select, select.getString(R.string.nothing_here));
        // Child 2 of the animator is the empty pane holding the "nothing here" text.
        assertEquals(2, ((android.widget.ViewAnimator) select.findViewById(R.id.viewAnimator)).getDisplayedChild());
    }
}
