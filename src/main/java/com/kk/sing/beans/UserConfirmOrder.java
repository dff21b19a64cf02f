/*
 * An order with its status and two parties, user_info and server_info, both shaped as UserBean.
 * GetServiceInfo's data extends DataBean, so any field added here also appears in that reply.
 */
package com.kk.sing.beans;

public class UserConfirmOrder extends BaseBean<UserConfirmOrder.DataBean> {
    public static class DataBean {
        private String order_sn;
        private int status;
        private UserBean user_info;
        private UserBean server_info;

        public String getOrder_sn() { return order_sn; }
        public int getStatus() { return status; }
        public UserBean getUser_info() { return user_info; }
        public UserBean getServer_info() { return server_info; }
    }

    /**
     * One shape for both parties. phone is a string, so leading zeros and symbols are kept.
     */
    public static class UserBean {
        private int user_id;
        private int age;
        private String nickname;
        private String phone;
        private String avatar;

        public int getUser_id() { return user_id; }
        public int getAge() { return age; }
        public String getNickname() { return nickname; }
        public String getPhone() { return phone; }
        public String getAvatar() { return avatar; }
    }
}
