package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.ToServiceStatus;

/**
 * GetServiceStatus is keyed by user_id and yields a ToServiceStatus bean.
 */
public interface ToServiceStatusModel {
  interface View extends BaseContract.BaseView{
    void getSuccess(ToServiceStatus toServiceStatus);
    void getError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T>{
    void GetServiceStatus(int user_id);
  }
}
