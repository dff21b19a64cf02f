package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.OrderList;

/**
 * GetOrder is keyed by user_id and returns an OrderList or an error message.
 */
public interface GetImplaOrderModel {
  interface View extends BaseContract.BaseView {
    void GetOrderSuccess(OrderList orderList);

    void GetOrderError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
    void GetOrder(int user_id);
  }
}
