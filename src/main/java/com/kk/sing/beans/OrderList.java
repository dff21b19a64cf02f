/*
 * Order history as a plain list of order rows, each adding status, a total_amount string and a
 * star_des string.
 */
package com.kk.sing.beans;

import java.util.List;

public class OrderList extends BaseBean<List<OrderList.DataBean>> {
    public static class DataBean extends IngOrderBean.DataBean.ListBean {
        private int status;
        private String total_amount;
        private String star_des;

        public int getStatus() { return status; }
        public String getTotal_amount() { return total_amount; }
        public String getStar_des() { return star_des; }
    }
}
