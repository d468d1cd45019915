/*
 * Checks the admin's discussion screen. people waits until the shown tab's animator displays its
 * list child and the first row is bound. conversation waits for an exact message count with the
 * last row bound, then returns every text in the list. The test filters the parents by name, opens
 * a chat, checks that an empty message is refused, sends one and reads the stored row on the
 * server. It then switches to the teachers tab and opens a second chat.
 */
package com.sylania.admin.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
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

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The admin's discussion lists the parents and the teachers, and a tap opens the
 * conversation with that person, where the admin writes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminChatMainFragmentTest {

    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() throws Exception {
        driver.stop();
    }

    /** The names listed in the tab shown, once it has loaded. */
    private static RecyclerView people(View root) {
        ViewAnimator animator = root.findViewById(R.id.frame_tabs).findViewById(R.id.viewAnimator);
        // Child 1 of the animator holds the list; the list is only looked up once that child is
        // displayed.
        AppDriver.waitFor(() -> animator.getDisplayedChild() == 1);
        RecyclerView list = animator.findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static List<String> conversation(ChatActivity chat, int messages) {
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        // Both the item count and the last row's holder are awaited: texts reads only views that
        // are laid out, so a count alone could return fewer texts than messages. For example,
        // conversation(chat, 3) after sending waits for the third message to be bound.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == messages
                && list.findViewHolderForAdapterPosition(messages - 1) != null);
        return AppDriver.texts(list);
    }

    @Test
    public void talksWithAParentAndATeacher() {
        MainActivity main = AppDriver.login("Admin", "admin", "admin123");
        View root = AppDriver.open(main, new AdminChatMainFragment()).getView();
        assertEquals(Arrays.asList("Nilesh Shah", "Kavita Patel"), AppDriver.texts(people(root)));
        ((EditText) root.findViewById(R.id.frame_tabs).findViewById(R.id.et_search)).setText("kav");
        // people is called again on each check, so the list that is tested is the one currently in
        // the tab; "kav" narrows it to Kavita Patel alone.
        AppDriver.waitFor(() -> people(root).getAdapter().getItemCount() == 1);
        AppDriver.click(people(root).findViewHolderForAdapterPosition(0).itemView);

        ChatActivity chat = AppDriver.follow(main);
        assertEquals("Kavita Patel", chat.getSupportActionBar().getTitle());
        assertTrue(conversation(chat, 2).contains("No, the last date is 31 December."));
        AppDriver.click(chat.findViewById(R.id.img_send));
        assertEquals(chat.getString(R.string.write_something), ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_send_msg)).setText("The receipt is ready at the office.");
        AppDriver.click(chat.findViewById(R.id.img_send));
        assertTrue(conversation(chat, 3).contains("The receipt is ready at the office."));
        JsonObject sent = driver.server.find("chat_messages", "msg_text", "The receipt is ready at the office.");
        // The stored message carries sender_id 1 for the logged-in admin and receiver_id 9 for the
        // parent the chat was opened with.
        assertEquals(1, sent.get("sender_id").getAsInt());
        assertEquals(9, sent.get("receiver_id").getAsInt());

        AppDriver.click(root.findViewById(R.id.rb_teachers));
        // containsAll is waited on because the tab switch reloads the list, and the parent names
        // may still be shown for a while.
        AppDriver.waitFor(() -> AppDriver.texts(people(root)).containsAll(Arrays.asList("Mrs. Asha Mehta", "Mr. Rahul Verma")));
        AppDriver.click(people(root).findViewHolderForAdapterPosition(1).itemView);
        ChatActivity withTeacher = AppDriver.follow(main);
        // Only the first two texts are compared, via subList, because the list may hold more texts
        // than the two messages.
        assertEquals(Arrays.asList("Please share the physics practical schedule.", "Sent it by email, sir."),
                conversation(withTeacher, 2).subList(0, 2));
    }
}
