package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.ui.all.beans.WithdrawResultBean;

/**
 * Account lookup and withdrawal have separate callback pairs; withdraw passes the amount as a String,
 * not a number.
 */
public interface WithdrawModel {
  interface View extends BaseContract.BaseView {
    void withdrawSuccess(String msg);

    void withdrawError(String msg);

    void withdrawAccountSuccess(WithdrawResultBean result);

    void withdrawAccountError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
    void withdraw_account(int user_id);

    void withdraw(int user_id, String amount, String user_name, String account, int type, String other);
  }
}
