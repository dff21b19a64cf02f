/*
 * Reply whose data carries total_times as an int count.
 */
package com.kk.sing.beans;

public class Sign extends BaseBean<Sign.DataBean> {
    public static class DataBean {
        private int total_times;

        public int getTotal_times() { return total_times; }
    }
}
