/*
 * Holds one row of the expandable list for RecyclerAdapter. getType chooses the view holder. An
 * order row carries its order and a childBean whose grab list is copied into the child row when it
 * expands, and isExpand records the row's state.
 */
package com.kk.sing.expand;

import com.kk.sing.beans.GoingOrderBean;

import java.util.List;

/**
 * One row of the expandable order list: type 0 is an order (parent), type 1 the grab list shown
 * under it while it is expanded (child).
 */
public class DataBean {
    /**
     * The view type for child rows. RecyclerAdapter compares against it, so every other value, the
     * default 0 included, gets the parent layout.
     */
    public static final int CHILD = 1;

    private String ID;
    private int type;
    private boolean isExpand;
    /**
     * Read on expansion: its grab list becomes the inserted child row's data, so it must be set on
     * every row that can expand.
     */
    private DataBean childBean;
    private GoingOrderBean.DataBean.ListBean goingOrderBean;
    private List<GoingOrderBean.DataBean.ListBean.GrabListBean> grabListBean;

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public DataBean getChildBean() {
        return childBean;
    }

    public void setChildBean(DataBean childBean) {
        this.childBean = childBean;
    }

    public GoingOrderBean.DataBean.ListBean getGoingOrderBean() {
        return goingOrderBean;
    }

    public void setGoingOrderBean(GoingOrderBean.DataBean.ListBean goingOrderBean) {
        this.goingOrderBean = goingOrderBean;
    }

    public List<GoingOrderBean.DataBean.ListBean.GrabListBean> getGrabListBean() {
        return grabListBean;
    }

    public void setGrabListBean(List<GoingOrderBean.DataBean.ListBean.GrabListBean> grabListBean) {
        this.grabListBean = grabListBean;
    }
}
