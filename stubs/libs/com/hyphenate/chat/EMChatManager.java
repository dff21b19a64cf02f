// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), whose client needs native code and its
// cloud: relays text messages through the back-end replacement. sendMessage asks
// GET {SERVER}/stub/chat/send?from=&to=&text=; while a user is logged in, a daemon thread asks
// GET {SERVER}/stub/chat/poll?user=&after= every second, stores the new messages in the user's
// conversations (received ones unread) and hands the received ones to the listeners, on the main
// thread. Conversations are kept in memory per user, for as long as the process runs.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;
import com.kk.sing.util.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EMChatManager {
    // One user's store. conversations: main thread only; known (relay ids held) and after: under lock.
    private static class Box {
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        final Set<Long> known = new HashSet<>();
        long after;
    }

    private static final OkHttpClient HTTP = new OkHttpClient();
    private final Object lock = new Object();
    private final Map<String, Box> boxes = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String user;
    private volatile Thread poller;

    EMChatManager() {
    }

    private synchronized Box box(String u) {
        if (u == null) return new Box();
        Box b = boxes.get(u);
        if (b == null) boxes.put(u, b = new Box());
        return b;
    }

    void start(final String me) {
        stop();
        user = me;
        final Box box = box(me);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (poller == Thread.currentThread()) {
                    try {
                        final List<EMMessage> got = new ArrayList<>();
                        synchronized (lock) {
                            JSONArray data = get("/stub/chat/poll", "user", me, "after", String.valueOf(box.after)).getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject o = data.getJSONObject(i);
                                long id = o.getLong("id");
                                box.after = Math.max(box.after, id);
                                if (!box.known.add(id)) continue;
                                String from = o.getString("from");
                                got.add(new EMMessage(String.valueOf(id), from, o.getString("to"), o.optLong("time"),
                                        o.optString("text"), me.equals(from) ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE));
                            }
                        }
                        if (!got.isEmpty()) new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                deliver(me, box, got);
                            }
                        });
                    } catch (Exception e) {
                        // relay not reachable now: ask again next time
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "chat-poll-" + me);
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    void stop() {
        Thread t = poller;
        poller = null;
        user = null;
        if (t != null) t.interrupt();
    }

    private void deliver(String me, Box box, List<EMMessage> got) {
        List<EMMessage> received = new ArrayList<>();
        for (EMMessage m : got) {
            conversation(box, m.conversationId()).add(m);
            if (m.direct() == EMMessage.Direct.RECEIVE) received.add(m);
        }
        if (me.equals(user) && !received.isEmpty()) {
            for (EMMessageListener l : listeners) l.onMessageReceived(received);
        }
    }

    private static EMConversation conversation(Box box, String id) {
        EMConversation c = box.conversations.get(id);
        if (c == null) box.conversations.put(id, c = new EMConversation(id));
        return c;
    }

    private static JSONObject get(String path, String... params) throws Exception {
        HttpUrl.Builder url = HttpUrl.parse(Constant.SERVER + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) url.addQueryParameter(params[i], params[i + 1]);
        JSONObject body = new JSONObject(HTTP.newCall(new Request.Builder().url(url.build()).build()).execute().body().string());
        if (body.optInt("code") != 200) throw new Exception(body.optString("message"));
        return body;
    }

    // Adds the message to its conversation now and passes it on to the relay on another thread.
    public void sendMessage(final EMMessage message) {
        final Box box = box(message.getFrom());
        conversation(box, message.conversationId()).add(message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        long id = get("/stub/chat/send", "from", message.getFrom(), "to", message.getTo(),
                                "text", message.getBody().getMessage()).getJSONObject("data").getLong("id");
                        box.known.add(id);
                        message.msgId = String.valueOf(id);
                    } catch (Exception e) {
                        // not relayed; it stays in its conversation with its local id
                    }
                }
            }
        }).start();
    }

    // The conversation with this user, or null if there is none.
    public EMConversation getConversation(String id) {
        return box(user).conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean create) {
        return create ? conversation(box(user), id) : getConversation(id);
    }

    // A copy: callers may remove entries from it.
    public Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(box(user).conversations);
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : box(user).conversations.values()) n += c.getUnreadMsgCount();
        return n;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation c : box(user).conversations.values()) c.markAllMessagesAsRead();
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
