package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.Tousu;

/**
 * Tousu passes status and page as ints, and success returns a Tousu bean.
 */
public interface TouSuModel {
  interface View extends BaseContract.BaseView {
    void TousuSuccess(Tousu data);
    void TousuError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
      void Tousu(int user_id,int status,int page);
  }
}
