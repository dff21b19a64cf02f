/*
 * Reply whose data holds the account balance as the string the server sends.
 */
package com.kk.sing.beans;

public class Balance extends BaseBean<Balance.DataBean> {
    public static class DataBean {
        private String balance;

        public String getBalance() { return balance; }
    }
}
