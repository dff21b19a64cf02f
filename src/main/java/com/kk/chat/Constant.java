/*
 * Extends the shared chat keys with values for contact-list item names, account-state codes, two
 * change-broadcast action names and a robot message attribute. Because it is a subclass, every key
 * in EaseConstant can also be reached through Constant.
 */
package com.kk.chat;

public class Constant extends EaseConstant{
    /**
     * contact item click
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    //账号在别处登录
    public static final String ACCOUNT_CONFLICT = "conflict";
    //账号被移除
    public static final String ACCOUNT_REMOVED = "account_removed";
    //账号被封禁
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
