/*
 * The logged-in user's id, side, avatar and nickname. The avatar and nickname have setters so they
 * can be updated after login; the id and type are read-only. LoginActivity builds the chat id from
 * user_id and routes by type.
 */
package com.kk.sing.ui.all.beans;

import com.kk.sing.beans.BaseBean;

/** The logged-in user; type 1 = customer, 2 = provider. */
public class LoginResult extends BaseBean<LoginResult.DataBean> {
    public static class DataBean {
        private int user_id;
        private int type;
        private String avatar;
        private String nickname;

        /**
         * An int, so callers that send it as text append "" to it.
         */
        public int getUser_id() { return user_id; }
        public int getType() { return type; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
    }
}
