/*
 * Bill response: the data holds income and payout totals, plus a list of entries each with a time,
 * an amount and a numeric type. It has getters only.
 */
package com.kk.sing.ui.all.beans;

import com.kk.sing.beans.BaseBean;

import java.util.List;

public class Bill extends BaseBean<Bill.DataBean> {
    public static class DataBean {
        /**
         * Totals and amounts are kept as the strings received; no numeric parsing happens here.
         */
        private String total_income;
        private String total_payout;
        private List<ListBean> list;

        public String getTotal_income() { return total_income; }
        public String getTotal_payout() { return total_payout; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String create_time;
            private String amount;
            private int type;

            public String getCreate_time() { return create_time; }
            public String getAmount() { return amount; }
            public int getType() { return type; }
        }
    }
}
