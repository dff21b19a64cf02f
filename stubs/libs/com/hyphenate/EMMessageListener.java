// Stand-in for the Hyphenate chat SDK (com.hyphenate): hears messages relayed to the logged-in user,
// on the main thread. The stand-in relays text messages only, so the other callbacks never come;
// they have empty bodies so that listeners may override them or not.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    default void onCmdMessageReceived(List<EMMessage> messages) {
    }

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    default void onMessageChanged(EMMessage message, Object change) {
    }
}
