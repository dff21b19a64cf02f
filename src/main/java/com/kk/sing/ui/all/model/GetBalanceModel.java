/*
 * MVP contract for fetching a user's balance: getBalance takes a user id, and the view receives a
 * Balance bean or an error message.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.Balance;

public interface GetBalanceModel {
    interface View extends BaseContract.BaseView{
      void getBalanceSuccess(Balance balance);
      void getBalanceError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
      void getBalance(int user_id);
    }
}
