/*
 * MVP contract for requesting a code for a phone number and type; on success the view moves on via
 * gotoNext.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;

public interface GetCodeModel {
    interface View extends BaseContract.BaseView{
      void gotoNext();
      void getCodeError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
      void getCode(String phone,int type);
    }
}
