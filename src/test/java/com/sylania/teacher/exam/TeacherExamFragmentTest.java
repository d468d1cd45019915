/*
 * Exercises uploading exam marks and reading them back through the teacher's exam screen, against
 * a fresh server for each test. The main screen's button starts the upload screen, where standard,
 * class, exam and subject are picked through AppDriver.pick before the student list appears; enter
 * fills in one student's marks in the dialog that each row opens. The first test checks
 * validation, the upload toast, the stored rows and the results list. The second checks that
 * switching exam after marks were typed blocks the upload.
 */
package com.sylania.teacher.exam;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.exam.add.AddExamResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher uploads the marks of a class in an exam's subject; the class's results show them. */
@RunWith(RobolectricTestRunner.class)
public class TeacherExamFragmentTest {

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
     * Ticking absent and giving empty marks is how the test records an absent student; the dialog
     * shown last is the one that the row's button opened.
     */
    private static void enter(RecyclerView students, int position, String marks, boolean absent) {
        AppDriver.click(AppDriver.row(students, position).findViewById(R.id.img_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.chk_absent)).setChecked(absent);
        ((EditText) dialog.findViewById(R.id.et_obtained_mark)).setText(marks);
        AppDriver.click(dialog.findViewById(R.id.txt_ok));
    }

    @Test
    public void uploadedMarksShowInTheClassResults() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        View screen = AppDriver.open(main, new TeacherExamFragment()).getView();
        AppDriver.click(screen.findViewById(R.id.fab));
        AddExamResultActivity upload = AppDriver.follow(main);

        shadowOf(upload).clickMenuItem(R.id.img_done);
        // Tapping done with nothing picked is refused with a toast that asks for the standard
        // first.
        assertEquals(upload.getString(R.string.please_select_standard), ShadowToast.getTextOfLatestToast());
        AppDriver.pick(upload.findViewById(R.id.txt_standard), -1);
        AppDriver.pick(upload.findViewById(R.id.txt_class), -1);
        AppDriver.pick(upload.findViewById(R.id.txt_exam), 1);
        // Opened again, the exam picker keeps the exam chosen.
        AppDriver.pick(upload.findViewById(R.id.txt_exam), -1);
        // The chosen exam's name is shown after the picker closes.
        AppDriver.waitForText(upload, "Second Term Exam");
        AppDriver.pick(upload.findViewById(R.id.txt_subject), -1);
        RecyclerView students = upload.findViewById(R.id.recyclerView);
        // The list for the picked subject starts with Riya Shah, who gets 70 below.
        assertTrue(AppDriver.texts(AppDriver.row(students, 0)).contains("Riya Shah"));
        enter(students, 0, "70", false);
        // The second student is entered as absent with no marks.
        enter(students, 1, "", true);
        enter(students, 2, "55", false);
        shadowOf(upload).clickMenuItem(R.id.img_done);
        // The screen finishes once the upload is through; the toast counts all 3 students, the
        // absent one included.
        AppDriver.waitFor(upload::isFinishing);
        assertEquals("Results of 3 student(s) uploaded", ShadowToast.getTextOfLatestToast());
        // Among exam 2's stored results, the second is the absent student, id 3, stored with
        // absent set to true.
        JsonObject absent = driver.server.where("exam_results", "exam_id", 2).get(1);
        assertEquals(3, absent.get("stu_id").getAsInt());
        assertTrue(absent.get("absent").getAsBoolean());

        // Back on the main screen, standard, exam and class are picked to load the results list.
        AppDriver.pick(screen.findViewById(R.id.txt_standard), -1);
        AppDriver.pick(screen.findViewById(R.id.txt_exam), 1);
        AppDriver.pick(screen.findViewById(R.id.txt_class), -1);
        RecyclerView results = screen.findViewById(R.id.recyclerView);
        List<String> riya = AppDriver.texts(AppDriver.row(results, 0));
        // Marks show as obtained over total; the row's texts serve as the failure message.
        assertTrue(riya.toString(), riya.contains("Riya Shah") && riya.contains("70 / 80"));
        assertTrue(AppDriver.texts(AppDriver.row(results, 2)).contains("55 / 80"));
    }

    @Test
    public void anotherExamAsksForItsSubjectBeforeMarksAreUploaded() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        AppDriver.click(AppDriver.open(main, new TeacherExamFragment()).getView().findViewById(R.id.fab));
        AddExamResultActivity upload = AppDriver.follow(main);
        AppDriver.pick(upload.findViewById(R.id.txt_standard), -1);
        AppDriver.pick(upload.findViewById(R.id.txt_class), -1);
        AppDriver.pick(upload.findViewById(R.id.txt_exam), 1);
        AppDriver.pick(upload.findViewById(R.id.txt_subject), -1);
        enter(upload.findViewById(R.id.recyclerView), 0, "20", false);

        // The first term shares the subject, but the marks loaded were typed for the second term.
        AppDriver.pick(upload.findViewById(R.id.txt_exam), 0);
        // Switching exam clears the subject, so done now asks for a subject instead of uploading.
        shadowOf(upload).clickMenuItem(R.id.img_done);
        assertEquals(upload.getString(R.string.please_select_subject), ShadowToast.getTextOfLatestToast());
        // Exam 1's first stored result still holds 68, so the 20 typed earlier was never stored.
        assertEquals("68", driver.server.where("exam_results", "exam_id", 1).get(0).get("obtained_marks").getAsString());
    }
}
