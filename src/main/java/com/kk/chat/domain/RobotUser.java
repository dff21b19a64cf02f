/*
 * A chat user whose username is always stored in lower case, so "Bot" and "bot" give the same
 * name.
 */
package com.kk.chat.domain;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
