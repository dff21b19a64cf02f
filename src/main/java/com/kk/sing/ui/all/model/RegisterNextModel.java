/*
 * MVP contract for checking a phone code: after testCode, the view is told to continue, that a
 * phone change succeeded, or the error.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;

public interface RegisterNextModel {
  interface View extends BaseContract.BaseView{
      void gotoNext();
      void ChangePhoneSuccess();
      void testCodeError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T>{
     void testCode(String phone,String code);
  }
}
