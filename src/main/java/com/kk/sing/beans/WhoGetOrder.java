package com.kk.sing.beans;

/** Socket message "serverGrabOrder" to the customer: {action, data: the provider}. */
public class WhoGetOrder extends BaseBean<GoingOrderBean.DataBean.ListBean.GrabListBean> {
    private String action;

    public String getAction() { return action; }
}
