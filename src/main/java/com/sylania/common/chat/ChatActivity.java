/*
 * A chat screen between the signed-in user and one other user, whose id, type and name come from
 * the launching intent. While the activity is started, a Handler re-posts a runnable every 5
 * seconds. Each run calls Init to request the full conversation, and onChatListLoaded or a failure
 * callback swaps in a new ChatAdapter. The ViewAnimator shows child 1 for the list and child 2 for
 * the empty or error state. Sending stores the text in sentMsg, and onMessageSent appends it
 * locally as an outgoing bubble, so it shows before the next poll.
 */
package com.sylania.common.chat;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylania.R;
import com.sylania.app.BaseActivity;
import com.sylania.app.SylaNiaApp;
import com.sylania.common.chat.adapter.ChatAdapter;
import com.sylania.common.manager.chat.callbacks.ChatCallbacks;
import com.sylania.server.CommonResponse;
import com.sylania.server.GetChatListResponse;
import com.sylania.server.GetChatParams;
import com.sylania.server.SendMessageParams;
import com.sylania.teacher.manager.AppManager;
import com.sylania.utils.CenterTitleToolbar;

public class ChatActivity extends BaseActivity implements ChatCallbacks.ChatListCallbacks, ChatCallbacks.SendMessageCallbacks {
    @BindView(R.id.toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    @BindView(R.id.et_send_msg)
    EditText etSendMsg;
    @BindView(R.id.img_send)
    ImageView imgSend;
    @BindView(R.id.chat_box)
    RelativeLayout chatBox;
    /**
     * Created on first use by getAMInstance, which both the poll and the send go through.
     */
    private AppManager appManager;

    /**
     * Read from the "object" extra. It stays 0 if the intent has no extras, and every request then
     * goes out with that value.
     */
    private int toUserId;
    private String userType;

    ChatAdapter adapter;

    /**
     * Holds only the most recent send. onMessageSent reads it to build the bubble and to decide
     * whether to clear the input.
     */
    private String sentMsg;

    private AppManager getAMInstance() {
        if (appManager == null) {
            appManager = new AppManager();
        }
        return appManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Binding must precede setHeaderInfo, which uses toolbar and recyclerview.
        ButterKnife.bind(this);
        setHeaderInfo();
    }

    private void setHeaderInfo() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().getExtras() != null) {
            toUserId = getIntent().getIntExtra("object", 0);
            userType = getIntent().getStringExtra("user_type");
            String user_name = getIntent().getStringExtra("user_name");
            getSupportActionBar().setTitle(user_name);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        // With no item animator, replacing the adapter or adding a bubble updates the list without
        // change animations.
        recyclerview.setItemAnimator(null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes through onBackPressed so the slide-out animation set there is applied.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Called only from the polling runnable. Each call builds a fresh request from the current
     * toUserId, userType and signed-in user id.
     */
    private void Init() {
        GetChatParams params = new GetChatParams();
        params.setToUserId(toUserId);
        params.setType(userType);
        params.setFromUserId(SylaNiaApp.getInstance().getUserID());
        getAMInstance().getChatInstance().getChatList(params, this);
    }

    @Override
    public void onChatListLoaded(GetChatListResponse response) {
        // A poll that brings no new message leaves the shown list, and the place read in it, as it
        // is; one that does builds a fresh adapter, so the full list is replaced rather than merged.
        if (adapter != null && viewAnimator.getDisplayedChild() == 1 && response.getData() != null
                && response.getData().size() == adapter.getItemCount()) {
            return;
        }
        adapter = new ChatAdapter(this);
        recyclerview.setAdapter(adapter);
        // For example, 3 messages are added, the list scrolls to index 2 and child 1 is shown. A
        // null or empty list shows child 2 instead.
        if (response.getData() != null && response.getData().size() > 0) {
            adapter.addItem(response.getData());
            scrollToBottom();
            viewAnimator.setDisplayedChild(1);
        } else {
            viewAnimator.setDisplayedChild(2);
        }

    }

    @Override
    public void onChatListLoadFailedWithDeviceError(int message) {
        // The message is a string resource id. Because child 2 is now shown, the next successful
        // poll skips the early return and rebuilds the list.
        adapter = new ChatAdapter(this);
        recyclerview.setAdapter(adapter);
        viewAnimator.setDisplayedChild(2);
        txtError.setText(getString(message));
    }

    @Override
    public void onChatListLoadFailedWithServerError(String message) {
        adapter = new ChatAdapter(this);
        recyclerview.setAdapter(adapter);
        viewAnimator.setDisplayedChild(2);
        txtError.setText(message);
    }


    @OnClick(R.id.img_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_send:
                // Only an empty string is rejected, so whitespace-only text is sent.
                if (etSendMsg.getText().toString().isEmpty()) {
                    Toast.makeText(this, getString(R.string.write_something), Toast.LENGTH_SHORT).show();
                } else {
                    sendMessage();
                }
                break;
        }
    }

    private void sendMessage() {
        SendMessageParams params = new SendMessageParams();
        params.setToUserId(toUserId);
        sentMsg = etSendMsg.getText().toString();
        params.setMsg(sentMsg);
        params.setFromUserId(SylaNiaApp.getInstance().getUserID());
        getAMInstance().getChatInstance().sendMessage(params, this);
    }

    /**
     * Built with the activity on the main thread, so the runnable runs there and can touch views.
     */
    private Handler handler = new Handler();
    // Reloads the chat list every 5 seconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Init();
            // Reschedules after issuing the request without waiting for its reply, so a slow reply
            // can overlap with the next poll.
            handler.postDelayed(this, 5000);
        }
    };


    @Override
    public void onMessageSent(CommonResponse response) {
        // Only a status of 1 adds the bubble. The text is the one captured when the message was
        // sent, so anything typed meanwhile is kept in the input.
        if (response.getStatus() == 1) {
            // Only the text and tag are set. The next poll that changes the item count replaces
            // this bubble with the server's version.
            GetChatListResponse.DataBean bean = new GetChatListResponse.DataBean();
            bean.setMsg_text(sentMsg);
            bean.setTag("outgoing_msg");
            // The adapter is normally created by the first list load; create it here if the send
            // reply arrives first.
            if (adapter == null) {
                adapter = new ChatAdapter(this);
                recyclerview.setAdapter(adapter);
            }
            adapter.addSingleItem(bean);
            scrollToBottom();
            if (etSendMsg.getText().toString().equals(sentMsg)) {
                etSendMsg.getText().clear();
            }
        }

    }

    @Override
    public void onMessageSentFailedWithDeviceError(int message) {
        // The device-error message is a string resource id, whereas the server-error variant below
        // carries text.
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessageSentFailedWithServerError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the slide animation applies to this activity's exit.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    private void scrollToBottom() {
        // Both callers add at least one item first, so the position is never below 0.
        recyclerview.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Polls while the screen is shown; the first list request goes out on the next pass of
        // the main loop.
        handler.postDelayed(runnable, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the runnable also drops a run that is already queued, so no poll fires while
        // the screen is stopped.
        if (handler != null) {
            // Stops polling once the screen is hidden; onStart starts it again on return.
            handler.removeCallbacks(runnable);
        }
    }
}
