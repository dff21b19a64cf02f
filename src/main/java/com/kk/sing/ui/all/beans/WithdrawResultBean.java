/*
 * A reply holder for the saved withdrawal account: BaseBean carries a DataBean whose four fields
 * are only read through getters and never set by the code here.
 */
package com.kk.sing.ui.all.beans;

import com.kk.sing.beans.BaseBean;

/** The saved withdrawal account; type 1 = Alipay, 2 = bank card. */
public class WithdrawResultBean extends BaseBean<WithdrawResultBean.DataBean> {
    public static class DataBean {
        private int type;
        private String account;
        private String user_name;
        private String other;

        public int getType() { return type; }
        public String getAccount() { return account; }
        public String getUser_name() { return user_name; }
        public String getOther() { return other; }
    }
}
