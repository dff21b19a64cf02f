/*
 * MVP contract pairing order listing and deletion. Both presenter calls carry a type, and each has
 * its own success and error callbacks, so the view can tell which request finished.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.OrderList;

public interface GetOrderListModel {
  interface View extends BaseContract.BaseView{
    void getOrderListSuccess(OrderList orderList);
    void getOrderListError(String msg);
    void deleteOrderSuccess();
    void deleteOderError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T>{
    void getOrderList(int user_id,int type);
    void deleteOrder(int user_id,String order_sn,int type);
  }
}
