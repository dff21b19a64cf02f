package com.kk.chat.domain;

/**
 * A chat user, named by its chat id (RobotUser extends it).
 */
public class EaseUser {
    protected final String username;

    public EaseUser(String username) {
        this.username = username;
    }
}
