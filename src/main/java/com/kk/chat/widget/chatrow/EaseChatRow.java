package com.kk.chat.widget.chatrow;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The view of one chat message, as EaseCustomChatRowProvider returns it.
 */
public abstract class EaseChatRow extends LinearLayout {
    public EaseChatRow(Context context) {
        super(context);
    }
}
