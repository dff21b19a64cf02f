package com.kk.chat.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * define a custom chat row provider
 */
public interface EaseCustomChatRowProvider {
    /**
     * get the number of item type 
     * @return int value 
     */
    public int getCustomChatRowTypeCount();
    
    /**
     * get type
     * @param message
     * @return int value 
     */
    public int getCustomChatRowType(EMMessage message);
    
    /**
     * get EaseChatRow which need to show
     * @param message
     * @param position
     * @param adapter
     * @return
     */
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
