/*
 * MVP contract for setting a password for a phone number; on success the view goes to login, and
 * otherwise it gets an error message.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;

public interface SetPasswordModel {
    interface View extends BaseContract.BaseView{
      void gotoLogin();
      void setError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
      void setPassword(String phone,String password);
    }
}
