/*
 * Runs a parent's chat screens end to end: the list of the child's teachers and its search filter,
 * one teacher's conversation, then the admin tab's empty conversation. The test taps rows, follows
 * each started activity with AppDriver.follow, and checks both the shown rows and what the
 * driver's server stored. The teacher chat is finished before the admin tab is opened, so the
 * second follow starts from the main activity again.
 */
package com.sylania.parent.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewAnimator;

import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.common.chat.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sylania.AppDriver.text;
import static org.junit.Assert.assertEquals;

/**
 * A parent's discussion: the child's teachers (searched), a conversation with one and a
 * message sent; the admin tab opens the (empty) conversation with the admin, which a message
 * starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentChatFragmentTest {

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
     * Types the message and taps send; passing an empty string tests the refusal.
     */
    private static void send(ChatActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.et_send_msg)).setText(message);
        AppDriver.click(chat.findViewById(R.id.img_send));
    }

    @Test
    public void parentTalksWithATeacherAndTheAdmin() {
        // Signs in as the parent and picks a child; every later request is for that child's data.
        MainActivity main = AppDriver.loginParent("9876543210", "parent123", 0);
        View screen = AppDriver.open(main, new ParentChatFragment()).getView();
        RecyclerView teachers = screen.findViewById(R.id.recyclerView);
        // Row 1 is checked before the search because the filter then leaves a single row.
        assertEquals("Mr. Rahul Verma", text(AppDriver.row(teachers, 1), R.id.txt_name));
        ((EditText) screen.findViewById(R.id.et_search)).setText("asha");
        // Typing "asha" narrows the list to one teacher, so row 0 below is that teacher.
        assertEquals(1, teachers.getAdapter().getItemCount());

        AppDriver.click(AppDriver.row(teachers, 0));
        ChatActivity chat = AppDriver.follow(main);
        RecyclerView messages = chat.findViewById(R.id.recyclerview);
        // The existing conversation has three messages; index 2 is the last of them.
        assertEquals("Thank you, we will work on it.", text(AppDriver.row(messages, 2), R.id.txt_msg));
        send(chat, "");
        assertEquals(chat.getString(R.string.write_something), ShadowToast.getTextOfLatestToast());
        send(chat, "Could you share the geometry worksheet?");
        // Sending adds a fourth row, three existing messages plus the new one, which is why the
        // count waited for is 4.
        AppDriver.waitFor(() -> messages.getAdapter().getItemCount() == 4);
        // The stored message's receiver_id is 2, the ID of the teacher picked from the filtered
        // list.
        assertEquals(2, driver.server.find("chat_messages", "msg_text", "Could you share the geometry worksheet?").get("receiver_id").getAsInt());
        // Closes the teacher chat so that the next follow picks up the activity started from main.
        chat.finish();

        AppDriver.click(screen.findViewById(R.id.rb_admin));
        // The admin list is looked up inside frame_tabs, where the tab's content sits after the
        // switch.
        RecyclerView admin = screen.findViewById(R.id.frame_tabs).findViewById(R.id.recyclerView);
        AppDriver.click(AppDriver.row(admin, 0));
        ChatActivity withAdmin = AppDriver.follow(main);
        ViewAnimator panes = withAdmin.findViewById(R.id.viewAnimator);
        // Pane 2 of the animator is the empty state, because this conversation has no messages
        // yet.
        AppDriver.waitFor(() -> panes.getDisplayedChild() == 2);
        send(withAdmin, "Is the bus route changing next term?");
        // After the first message the animator moves to pane 1, the message list, which then holds
        // the sent text at row 0.
        AppDriver.waitFor(() -> panes.getDisplayedChild() == 1);
        assertEquals("Is the bus route changing next term?", text(AppDriver.row((RecyclerView) withAdmin.findViewById(R.id.recyclerview), 0), R.id.txt_msg));
    }
}
