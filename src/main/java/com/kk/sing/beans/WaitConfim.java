/*
 * A plain list of order rows, each adding a user_id, an amount string and a remark.
 */
package com.kk.sing.beans;

import java.util.List;

public class WaitConfim extends BaseBean<List<WaitConfim.DataBean>> {
    public static class DataBean extends IngOrderBean.DataBean.ListBean {
        private int user_id;
        private String amount;
        private String remark;

        public int getUser_id() { return user_id; }
        public String getAmount() { return amount; }
        public String getRemark() { return remark; }
    }
}
