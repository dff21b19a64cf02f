/*
 * MVP contract for a user's bill: getBill takes a user id, and success hands the view the raw data
 * string.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;

public interface GetBillModel {
    interface View extends BaseContract.BaseView{
      void getBillSuccess(String data);
      void getBillError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
      void getBill(int user_id);
    }
}
