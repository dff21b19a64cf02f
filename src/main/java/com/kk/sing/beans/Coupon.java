/*
 * A page of the user's coupons: each row has its id, type, coupon_id, end time, amount and
 * description, and ListData adds the per-status totals. amount stays the string the server sends,
 * not a number, so any arithmetic must parse it first.
 */
package com.kk.sing.beans;

public class Coupon extends BaseBean<Coupon.DataBean> {
    public static class DataBean extends ListData<DataBean.ListBean> {
        public static class ListBean {
            private int id;
            private int type;
            private String coupon_id;
            private int valid_end_time;
            private String amount;
            private String description;

            public int getId() { return id; }
            public int getType() { return type; }
            public String getCoupon_id() { return coupon_id; }
            public int getValid_end_time() { return valid_end_time; }
            public String getAmount() { return amount; }
            public String getDescription() { return description; }
        }
    }
}
