/*
 * Signs a teacher in and opens the parent contact screen. It checks that a class can only be
 * chosen after a standard, and that the chosen class lists each student with a parent's name and
 * number. It also checks that tapping a number opens the dialler with that number.
 */
package com.sylania.teacher.parent_contact;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parents' contacts of a class, and a tapped number dialled. */
@RunWith(RobolectricTestRunner.class)
public class ParentContactFragmentTest {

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
    public void classShowsItsParentsAndANumberIsDialled() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        View screen = AppDriver.open(main, new ParentContactFragment()).getView();
        // Tapping the class field before a standard is chosen only shows the
        // please_select_standard toast.
        AppDriver.click(screen.findViewById(R.id.txt_class));
        assertEquals(main.getString(R.string.please_select_standard), ShadowToast.getTextOfLatestToast());

        // The standard is picked first and the class second, the order the toast above asks for.
        AppDriver.pick(screen.findViewById(R.id.txt_standard), -1);
        AppDriver.pick(screen.findViewById(R.id.txt_class), -1);
        RecyclerView students = screen.findViewById(R.id.recyclerView);
        List<String> riya = AppDriver.texts(AppDriver.row(students, 0));
        assertTrue(riya.toString(), riya.containsAll(Arrays.asList("Riya Shah", "Nilesh Shah", "9876543210")));
        List<String> arjun = AppDriver.texts(AppDriver.row(students, 2));
        assertTrue(arjun.toString(), arjun.contains("Lata Rao") && arjun.contains("9876511111"));
        // There are three students in all: rows 0 and 2 are checked by name, and row 1 is used for
        // the dial below.
        assertEquals(3, students.getAdapter().getItemCount());

        AppDriver.click(AppDriver.row(students, 1).findViewById(R.id.txt_contact_no));
        // ACTION_DIAL with a tel: URI opens the dialler with the number filled in rather than
        // placing the call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500000", dial.getDataString());
    }
}
