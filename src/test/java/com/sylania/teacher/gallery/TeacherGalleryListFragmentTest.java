/*
 * Takes a teacher's gallery list through create, rename and delete against a fresh server per
 * test; setup also logs in and opens the list. Every change goes through one dialog, filled by
 * name. Each successful change makes the fragment set a new adapter, which reloaded waits for by
 * comparing instances. The test captures the adapter before each change so the wait can tell when
 * the list has been rebuilt.
 */
package com.sylania.teacher.gallery;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A teacher's galleries are listed; one is created, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TeacherGalleryListFragmentTest {

    private AppDriver driver;
    private MainActivity main;
    /**
     * Shared by reloaded and the test; set once in setup and read again after each reload to get
     * the current adapter.
     */
    private RecyclerView galleries;

    @Before
    public void openTheGalleries() throws Exception {
        driver = new AppDriver();
        main = AppDriver.login("Teacher", "asha", "teach123");
        galleries = AppDriver.open(main, new TeacherGalleryListFragment()).getView().findViewById(R.id.recyclerView);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** Types the name into the gallery dialog and taps OK; gives back the dialog. */
    private static Dialog name(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title)).setText(name);
        AppDriver.click(dialog.findViewById(R.id.txt_ok));
        // Returned so the caller can check whether the dialog closed.
        return dialog;
    }

    /** Waits for the list to be loaded again after a change. */
    private void reloaded(RecyclerView.Adapter before) {
        // Compares by identity: the fragment sets a new adapter when it reloads, so the old
        // instance stands for the old data.
        AppDriver.waitFor(() -> galleries.getAdapter() != before);
    }

    @Test
    public void galleryIsCreatedRenamedAndDeleted() {
        assertTrue(AppDriver.texts(AppDriver.row(galleries, 0)).contains("Science Club"));
        assertEquals(1, galleries.getAdapter().getItemCount());

        AppDriver.click(main.findViewById(R.id.fab_add_gallery));
        Dialog dialog = name("");
        assertEquals(main.getString(R.string.enter_galley_name), ShadowToast.getTextOfLatestToast());
        // An empty name only raises a toast and leaves the dialog open, so the next name goes into
        // the same dialog.
        assertTrue(dialog.isShowing());
        // A name another gallery has is refused by the server.
        name("annual sports day 2026");
        TextView refusal = AppDriver.waitForAlert().findViewById(R.id.txt);
        assertEquals("A gallery of that name already exists", refusal.getText().toString());
        // A refused name is reported in an alert and leaves the list unchanged at one gallery.
        assertEquals(1, galleries.getAdapter().getItemCount());

        // Taken before the create so reloaded can tell when the list is rebuilt.
        RecyclerView.Adapter listed = galleries.getAdapter();
        AppDriver.click(main.findViewById(R.id.fab_add_gallery));
        name("Maths Olympiad 2026");
        reloaded(listed);
        assertEquals("Gallery created", ShadowToast.getTextOfLatestToast());
        // The new gallery is listed after Science Club.
        assertTrue(AppDriver.texts(AppDriver.row(galleries, 1)).contains("Maths Olympiad 2026"));

        listed = galleries.getAdapter();
        AppDriver.click(AppDriver.row(galleries, 0).findViewById(R.id.img_edit));
        // The rename dialog opens with the current title filled in.
        assertEquals("Science Club", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_title)).getText().toString());
        name("Science Club 2026");
        reloaded(listed);
        assertTrue(AppDriver.texts(AppDriver.row(galleries, 0)).contains("Science Club 2026"));
        // Science Club is stored as gallery 2, and the new title reaches that row.
        assertEquals("Science Club 2026", driver.server.find("galleries", "gallery_id", 2).get("gallery_title").getAsString());

        listed = galleries.getAdapter();
        AppDriver.click(AppDriver.row(galleries, 1).findViewById(R.id.img_delete));
        // Delete asks for confirmation in an alert before anything changes.
        AppDriver.click(AppDriver.waitForAlert().findViewById(R.id.txt_ok));
        reloaded(listed);
        assertEquals("Gallery deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, galleries.getAdapter().getItemCount());
        // find gives null once no row matches.
        assertNull(driver.server.find("galleries", "gallery_title", "Maths Olympiad 2026"));
    }
}
