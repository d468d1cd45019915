/*
 * Logs in as a teacher, opens the first parent from the chat list and builds ChatActivity from the
 * intent that click recorded. The controller is kept so the test can stop and restart the
 * activity, and messages is the list whose rows last reads. Messages are added straight into the
 * server's chat_messages table as the parent's answers, which the screen must pick up from its
 * polls.
 */
package com.sylania.common.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylania.AppDriver;
import com.sylania.MainActivity;
import com.sylania.R;
import com.sylania.teacher.chat.TeacherChatFragment;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher opens the conversation with a parent from the discussion list, sends a
 * message and sees the parent's answers come in with the polls, also after coming back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private AppDriver driver;
    private ActivityController<ChatActivity> controller;
    private ChatActivity chat;
    private RecyclerView messages;

    @Before
    public void openChat() throws Exception {
        driver = new AppDriver();
        MainActivity main = AppDriver.login("Teacher", "asha", "teach123");
        AppDriver.open(main, new TeacherChatFragment());
        RecyclerView parents = main.findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> parents.findViewHolderForAdapterPosition(0) != null);
        AppDriver.click(parents.findViewHolderForAdapterPosition(0).itemView);
        AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // setup runs create, start and resume with the recorded intent, which carries the chosen
        // parent.
        controller = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        chat = controller.get();
        messages = chat.findViewById(R.id.recyclerview);
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** The last message shown, once the list holds the count of messages. */
    private String last(int count) {
        // The count alone isn't enough; the last row's holder must also be bound before its text
        // can be read.
        AppDriver.waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == count
                && messages.findViewHolderForAdapterPosition(count - 1) != null);
        List<String> texts = AppDriver.texts(messages);
        return texts.get(texts.size() - 1);
    }

    @Test
    public void sendsAndPollsTheConversation() {
        assertEquals("Nilesh Shah", chat.getSupportActionBar().getTitle());
        assertEquals("Thank you, we will work on it.", last(3));

        AppDriver.click(chat.findViewById(R.id.img_send));
        assertEquals(chat.getString(R.string.write_something), ShadowToast.getTextOfLatestToast());
        // The table has seven rows both before and after the empty send, so an empty field adds no
        // message.
        assertEquals(7, driver.server.table("chat_messages").size());

        ((EditText) chat.findViewById(R.id.et_send_msg)).setText("Please see me on Monday.");
        AppDriver.click(chat.findViewById(R.id.img_send));
        assertEquals("Please see me on Monday.", last(4));
        assertEquals("", ((TextView) chat.findViewById(R.id.et_send_msg)).getText().toString());
        // The new message is found as chat_id 8, one past the seven rows, sent from uid 2 to uid
        // 8.
        JsonObject sent = driver.server.find("chat_messages", "chat_id", 8);
        assertEquals(2, sent.get("sender_id").getAsInt());
        assertEquals(8, sent.get("receiver_id").getAsInt());

        synchronized (driver.server) { // a poll may be on its way
            driver.server.table("chat_messages").add(new JsonParser().parse("{chat_id: 9, sender_id: 8, receiver_id: 2,"
                    + " msg_text: 'Sure, at 10 am.', created_at: '2026-12-18 10:00:00'}"));
        }
        assertEquals("Sure, at 10 am.", last(5));

        // The message is added while the activity is stopped, and the check after resume shows the
        // screen fetches it on coming back.
        controller.pause().stop();
        driver.server.table("chat_messages").add(new JsonParser().parse("{chat_id: 10, sender_id: 8, receiver_id: 2,"
                + " msg_text: 'Thank you.', created_at: '2026-12-18 10:05:00'}"));
        controller.restart().start().resume();
        assertEquals("Thank you.", last(6));

        // Reading older messages: a poll that brings nothing new leaves the list where it was.
        synchronized (driver.server) {
            for (int id = 11; id <= 30; id++) {
                driver.server.table("chat_messages").add(new JsonParser().parse("{chat_id: " + id + ", sender_id: 8,"
                        + " receiver_id: 2, msg_text: 'Note " + id + "', created_at: '2026-12-18 11:00:00'}"));
            }
        }
        // Twenty notes, ids 11 to 30, on top of six messages make 26 rows.
        assertEquals("Note 30", last(26));
        messages.scrollToPosition(0);
        int asked = driver.server.received().size();
        // More than two further requests means at least three polls were answered while the list
        // sat at its top, and the list must still show row 0.
        AppDriver.waitFor(() -> driver.server.received().size() > asked + 2);
        assertEquals(0, ((LinearLayoutManager) messages.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
