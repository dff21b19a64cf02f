/*
 * MVP contract for rating an order: Evalute sends user, order_sn, a star value and its
 * description, and the view receives a data string or an error.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;

public interface EvaluteModer {
  interface View extends BaseContract.BaseView {
    void evaluteSuccess(String data);
    void evaluteError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
    void Evalute(int user_id, String order_sn, int star, String star_des);
  }
}
