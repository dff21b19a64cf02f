/*
 * MVP contract for registration with type, nickname, phone, password and sex; success sends the
 * view to login, and failure reports through registerError.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;

public interface WanShanModel {
  interface View extends BaseContract.BaseView{
    void gotoLogin();
    void registerError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T>{
    void register(int type,String nickname,String tel,String password,int sex);
  }
}
