/*
 * Shows a parent's grievance list for the picked child and adds a grievance through its form. The
 * form's submit is tried with no title, then with a title only, then with both, and each refusal
 * is checked by its toast. After the form finishes, the list must reload with the new entry on
 * top, and the server's row must carry the child's student ID.
 */
package com.sylania.parent.grievance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.parent.grievance.add.AddParentGrievanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sylania.AppDriver.text;
import static org.junit.Assert.assertEquals;

/**
 * A parent's grievances for the picked child, and a new one added through the form's
 * checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentGrievanceFragmentTest {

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
    public void parentAddsAGrievanceForTheChild() {
        // Signs in and picks the child at index 1, the child whose list holds a single "Library
        // fine" grievance.
        MainActivity main = AppDriver.loginParent("9876543210", "parent123", 1);
        View screen = AppDriver.open(main, new ParentGrievanceFragment()).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("Library fine", text(AppDriver.row(list, 0), R.id.txt_title));
        assertEquals(1, list.getAdapter().getItemCount());

        // The floating button opens the add form, which follow returns.
        AppDriver.click(screen.findViewById(R.id.fab));
        AddParentGrievanceActivity form = AppDriver.follow(main);
        EditText title = form.findViewById(R.id.et_title);
        EditText detail = form.findViewById(R.id.et_desc);
        AppDriver.click(form.findViewById(R.id.btn_submit));
        // The title is checked before the description, so an empty form reports only the title.
        assertEquals(form.getString(R.string.please_enter_title), ShadowToast.getTextOfLatestToast());
        title.setText("Torn sports uniform");
        AppDriver.click(form.findViewById(R.id.btn_submit));
        assertEquals(form.getString(R.string.please_enter_desc), ShadowToast.getTextOfLatestToast());
        detail.setText("The uniform given on Monday was torn at the seam.");
        AppDriver.click(form.findViewById(R.id.btn_submit));

        // The form closes itself once the server accepts, so the test waits for it to finish.
        AppDriver.waitFor(form::isFinishing);
        assertEquals("Grievance submitted", ShadowToast.getTextOfLatestToast());
        // The list reloads from one item to two, and the new grievance is at row 0, above the
        // older one.
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View added = AppDriver.row(list, 0);
        assertEquals("Torn sports uniform", text(added, R.id.txt_title));
        // A new grievance is shown with status "Open".
        assertEquals("Open", text(added, R.id.txt_status));
        // The stored grievance is tied to stu_id 2, the child picked at login.
        assertEquals(2, driver.server.find("grievances", "gr_title", "Torn sports uniform").get("stu_id").getAsInt());
    }
}
