/*
 * A page of orders whose ListBean is the base row that GoingOrderBean, MessageListBeans, OrderList
 * and WaitConfim extend, so a change to its fields reaches every one of those lists.
 */
package com.kk.sing.beans;

public class IngOrderBean extends BaseBean<IngOrderBean.DataBean> {
    public static class DataBean extends ListData<DataBean.ListBean> {
        /** An order row; other order lists add their fields to it. */
        public static class ListBean {
            private String order_sn;
            private String avatar;
            private String address;
            private String hour;
            private int start_time;

            public String getOrder_sn() { return order_sn; }
            public String getAvatar() { return avatar; }
            public String getAddress() { return address; }
            public String getHour() { return hour; }
            public int getStart_time() { return start_time; }
        }
    }
}
