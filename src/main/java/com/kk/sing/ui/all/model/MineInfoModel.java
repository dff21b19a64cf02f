/*
 * MVP contract for loading user details by id into a MineInfo bean; the view also declares a
 * separate EditSuccess callback.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.ui.all.beans.MineInfo;

public interface MineInfoModel {
  interface View extends BaseContract.BaseView{
    void SelectSuccess(MineInfo mineInfo);
    void EditSuccess();
    void SelectError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T>{
    void GetUserDetail(int user_id);

  }
}
