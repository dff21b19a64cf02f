/*
 * Shows one text conversation with the chat user whose id comes in the launching intent, and sends
 * typed text to that user. The base activity calls initPresenter, which gets the conversation and
 * registers the message listener, and then configViews, which attaches the adapter and does the
 * first load. Each change (first load, received message, sent message) goes through refresh, which
 * copies the conversation's messages into the messages list that the adapter reads, marks them
 * read and scrolls to the newest. The listener stays registered until onDestroy.
 */
package com.kk.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A text conversation with the chat user in the "userId" extra.
 */
public class ChatActivity extends BaseActivityWithStatusBar {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.chat_input)
    EditText chat_input;

    private String userId;
    private EMConversation conversation;
    /**
     * The adapter reads this list directly and only refresh changes its contents, always on the UI
     * thread, each time followed by notifyDataSetChanged.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private final ChatAdapter adapter = new ChatAdapter();

    /**
     * Called on the chat client's thread; the list is reloaded from the conversation.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Touching the list or the adapter from the callback thread would race with drawing,
            // so refresh is posted to the UI thread; the delivered list is ignored and refresh
            // rereads the whole conversation instead.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initPresenter() {
        // EXTRA_USER_ID is the key MessageListFragment puts a row's conversation id under; the
        // same id becomes the toolbar title.
        userId = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        toolbar_title.setText(userId);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before configViews calls refresh, which reads conversation. The true argument
        // asks the client to create the conversation if none exists, so a first chat with a user
        // still has one to read.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void configViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The base activity calls initPresenter before configViews, so conversation is already set
        // here.
        refresh();
    }

    /**
     * Rebuilds the whole list instead of appending: with 12 stored messages the list becomes those
     * 12 and the view scrolls to position 11. Marking them read is what clears the unread badge
     * MessageListFragment shows when the user comes back.
     */
    private void refresh() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        // Keeps an empty conversation from asking for position -1.
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @OnClick(R.id.chat_send)
    public void send() {
        // Trimmed, so input of only spaces sends nothing and stays in the field.
        String text = chat_input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // The field is cleared and the list reread only after the message has been handed to the
        // client.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, userId));
        chat_input.setText("");
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the client from posting refresh calls for an activity whose views
        // are unbound.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * Sent messages sit on the right, received ones on the left.
     */
    class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            EMMessage message = messages.get(position);
            // Direction picks the row's look: SEND aligns to END with one fill colour, any other
            // direction aligns to START with white.
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) holder.itemView).setGravity(sent ? Gravity.END : Gravity.START);
            holder.text.setBackgroundColor(sent ? 0xFFFFE08A : 0xFFFFFFFF);
            holder.text.setText(((EMTextMessageBody) message.getBody()).getMessage());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView text;

            Holder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.chat_text);
            }
        }
    }
}
