/*
 * Drives the teacher's discussion screen end to end against the test server that AppDriver starts
 * before each test and stops after it. The test logs in, filters the parent list, opens a
 * conversation, and checks both what the chat screen shows and the row the server stored. It then
 * switches to the admin tab and repeats. chat turns the intent that the main screen started into a
 * running ChatActivity, and send types a message and waits until it appears, so each step sees a
 * settled screen.
 */
package com.sylania.teacher.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.common.chat.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher picks a parent, then the admin, from the discussion tabs and writes to each. */
@RunWith(RobolectricTestRunner.class)
public class TeacherChatFragmentTest {

    /**
     * Created fresh for each test, so every test gets its own server with the seed data that the
     * assertions count on.
     */
    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** Opens the chat that the screen started, as the system would. */
    private static ActivityController<ChatActivity> chat(MainActivity main) {
        // peek leaves the intent in place while polling; the get that follows removes it, so the
        // next call to chat sees only the next started screen.
        AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started screen is only recorded, not run, so it is built from that same intent and
        // taken through setup here.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** Writes the message, sends it and waits until the conversation shows it. */
    private static void send(ChatActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.et_send_msg)).setText(message);
        AppDriver.click(chat.findViewById(R.id.img_send));
        // Both waits are needed: the box empties when the send is taken, and the message shows up
        // in the list only after that.
        AppDriver.waitFor(() -> ((EditText) chat.findViewById(R.id.et_send_msg)).getText().length() == 0);
        AppDriver.waitForText(chat, message);
    }

    @Test
    public void teacherWritesToAParentAndToTheAdmin() {
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        View tabs = AppDriver.open(main, new TeacherChatFragment()).getView();
        RecyclerView parents = tabs.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.texts(AppDriver.row(parents, 1)).contains("Kavita Patel"));
        ((EditText) tabs.findViewById(R.id.et_search)).setText("nil");
        assertEquals(1, parents.getAdapter().getItemCount());
        AppDriver.click(AppDriver.row(parents, 0));

        ActivityController<ChatActivity> withParent = chat(main);
        ChatActivity chat = withParent.get();
        assertEquals("Nilesh Shah", chat.getSupportActionBar().getTitle());
        RecyclerView messages = chat.findViewById(R.id.recyclerview);
        AppDriver.waitForText(chat, "Thank you, we will work on it.");
        // The conversation holds 3 messages before anything is sent; waiting for the last one's
        // text first means the count is read after loading.
        assertEquals(3, messages.getAdapter().getItemCount());
        // Tapping send with an empty box only shows a toast and adds nothing, so the count stays 3
        // until the real send.
        AppDriver.click(chat.findViewById(R.id.img_send));
        assertEquals(chat.getString(R.string.write_something), ShadowToast.getTextOfLatestToast());
        send(chat, "Riya did well in today's test.");
        assertEquals(4, messages.getAdapter().getItemCount());
        JsonObject sent = driver.server.find("chat_messages", "msg_text", "Riya did well in today's test.");
        // The stored row links sender 2 to receiver 8; the admin message below is checked for the
        // same sender 2.
        assertEquals(2, sent.get("sender_id").getAsInt());
        assertEquals(8, sent.get("receiver_id").getAsInt());
        // The first chat is taken through its whole lifecycle before the admin one opens.
        withParent.pause().stop().destroy();

        AppDriver.click(tabs.findViewById(R.id.rb_admin));
        // The list is looked up again after the tab switch rather than reusing the parent list
        // reference.
        RecyclerView admin = tabs.findViewById(R.id.recyclerView);
        AppDriver.click(AppDriver.row(admin, 0));
        ActivityController<ChatActivity> withAdmin = chat(main);
        chat = withAdmin.get();
        assertEquals("Admin", chat.getSupportActionBar().getTitle());
        // A conversation with no messages shows the nothing_here text.
        AppDriver.waitForText(chat, chat.getString(R.string.nothing_here));
        send(chat, "May I have the lab on Friday?");
        List<JsonObject> toAdmin = driver.server.where("chat_messages", "receiver_id", 1);
        // The last row addressed to receiver 1 is taken as the message just sent.
        assertEquals(2, toAdmin.get(toAdmin.size() - 1).get("sender_id").getAsInt());
        withAdmin.pause().stop().destroy();
    }
}
