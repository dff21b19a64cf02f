/*
 * A plain list of order summaries with the user's avatar, hour, address, start time and status;
 * unlike the other order rows it does not extend IngOrderBean's row, so changes there do not reach
 * it.
 */
package com.kk.sing.beans;

import java.util.List;

public class Tousu extends BaseBean<List<Tousu.DataBean>> {
    public static class DataBean {
        private String user_avatar;
        private String hour;
        private String address;
        private int start_time;
        private int status;

        public String getUser_avatar() { return user_avatar; }
        public String getHour() { return hour; }
        public String getAddress() { return address; }
        public int getStart_time() { return start_time; }
        public int getStatus() { return status; }
    }
}
