/*
 * Lists the conversations the chat client returns, each with its id, the text of its newest
 * message and its unread count, and opens ChatActivity for the tapped row. The client's map and a
 * list of its keys are kept side by side: refresh replaces both, the adapter takes row order from
 * the key list and data from the map. Refresh runs on each onResume and on each EMMessage that
 * MyApplication posts to EventBus while the view exists.
 */
package com.kk.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.kk.sing.R;
import com.kk.sing.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat conversations with their unread counts; a row opens ChatActivity.
 */
public class MessageListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * A snapshot of the map's keys that gives each row a fixed position; the order is whatever the
     * map's key set yields.
     */
    private final List<String> ids = new ArrayList<>();
    private Map<String, EMConversation> conversations;
    private final ConversationAdapter adapter = new ConversationAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void configView() {
        // Registered with the view, not the fragment, so events arrive only while recyclerView is
        // bound; onDestroyView unregisters to match.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Also runs on return from a conversation, whose messages are then read.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * ids and conversations are replaced together, so each key in ids is present in the map the
     * adapter reads.
     */
    private void refresh() {
        conversations = EMClient.getInstance().chatManager().getAllConversations();
        ids.clear();
        ids.addAll(conversations.keySet());
        adapter.notifyDataSetChanged();
    }

    /**
     * MyApplication posts every received chat message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EMMessage message) {
        // ThreadMode.MAIN delivers on the UI thread, so refresh may touch the adapter even though
        // MyApplication posts from the chat client's callback.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Final so the click listener can capture it; a recycled holder gets a fresh listener
            // on each bind, so a row never opens a stale id.
            final String id = ids.get(position);
            EMConversation conversation = conversations.get(id);
            holder.name.setText(id);
            List<EMMessage> messages = conversation.getAllMessages();
            // The newest message is the last one in getAllMessages; an empty conversation shows an
            // empty line.
            holder.last.setText(messages.isEmpty() ? "" : ((EMTextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage());
            int unread = conversation.getUnreadMsgCount();
            // unread + "" turns the count into text, since setText(int) would treat the number as
            // a string resource id. The badge is hidden when the count is zero.
            holder.unread.setText(unread + "");
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // The same key ChatActivity reads to choose the conversation.
                    intent.putExtra(EaseConstant.EXTRA_USER_ID, id);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return ids.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView name;
            TextView last;
            TextView unread;

            Holder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.conversation_name);
                last = (TextView) itemView.findViewById(R.id.conversation_last);
                unread = (TextView) itemView.findViewById(R.id.conversation_unread);
            }
        }
    }
}
