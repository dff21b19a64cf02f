// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), whose client needs native code and its
// cloud: the one client. Logging in needs no password here (the relay keeps no accounts); it makes
// the user current and starts the chat manager's polling of the back-end replacement.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    // Answers on the calling thread. A login while another user is logged in replaces that user.
    public void login(String user, String password, EMCallBack callback) {
        currentUser = user;
        chatManager.start(user);
        callback.onSuccess();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        chatManager.stop();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
