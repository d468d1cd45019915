/*
 * Walks a parent through the child picker twice: once right after the login, and again through the
 * main screen's drawer. The pick helper taps a child row, presses the done menu item and follows
 * into the MainActivity that opens. Each pick is checked by the child's name appearing on the main
 * screen and by the student ID stored on the app singleton.
 */
package com.sylania.parent.get_child;

import android.support.v7.widget.RecyclerView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.app.SylaNiaApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A parent picks a child after the login, and another one through the drawer's "change
 * child"; done with no child picked is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentsChildActivityTest {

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
     * The row must be tapped before done is pressed; pressing done with no row selected is
     * refused, as the test shows.
     */
    private MainActivity pick(ParentsChildActivity picker, int child) {
        AppDriver.click(AppDriver.row((RecyclerView) picker.findViewById(R.id.recyclerView), child));
        shadowOf(picker).clickMenuItem(R.id.img_done);
        return AppDriver.follow(picker);
    }

    @Test
    public void parentPicksAChildThenChangesItFromTheDrawer() {
        ParentsChildActivity picker = AppDriver.login("Parent", "9876543210", "parent123");
        // Both the child's name and class are waited for, so the list has loaded before done is
        // pressed.
        AppDriver.waitForText(picker, "Karan Shah");
        AppDriver.waitForText(picker, "9th - A");
        // Nothing is selected yet, so done gives the "select student" toast and stays on the
        // picker.
        shadowOf(picker).clickMenuItem(R.id.img_done);
        assertEquals(picker.getString(R.string.please_select_student), ShadowToast.getTextOfLatestToast());

        MainActivity main = pick(picker, 0);
        AppDriver.waitForText(main, "Riya N Shah");
        // Row 0 maps to student ID 1, and row 1 below maps to ID 2.
        assertEquals(1, SylaNiaApp.getInstance().getStudentID());

        // Row 0 of the drawer's list opens the picker again.
        AppDriver.click(AppDriver.row((RecyclerView) main.findViewById(R.id.recyclerview), 0));
        // AppDriver.follow(main) yields the reopened picker, and the second child is picked from
        // it.
        main = pick(AppDriver.follow(main), 1);
        AppDriver.waitForText(main, "Karan N Shah");
        assertEquals(2, SylaNiaApp.getInstance().getStudentID());
    }
}
