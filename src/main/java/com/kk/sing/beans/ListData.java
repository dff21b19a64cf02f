/*
 * Generic page shape reused by Coupon, GoingOrderBean and IngOrderBean; Gson fills the type
 * parameter L from the subclass that names it.
 */
package com.kk.sing.beans;

import java.util.List;

/** A page of rows with the per-status totals: {list, count_list}. */
public class ListData<L> {
    private List<L> list;
    /**
     * Each entry pairs a status code with its total; these totals are separate from the rows in
     * list.
     */
    private List<CountListBean> count_list;

    public List<L> getList() { return list; }
    public void setList(List<L> list) { this.list = list; }
    public List<CountListBean> getCount_list() { return count_list; }
    public void setCount_list(List<CountListBean> count_list) { this.count_list = count_list; }

    public static class CountListBean {
        private int status;
        private int total;

        public int getStatus() { return status; }
        public int getTotal() { return total; }
    }
}
