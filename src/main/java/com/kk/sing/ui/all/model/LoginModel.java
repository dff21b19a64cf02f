/*
 * MVP contract for the login screen: the presenter handles login, order lookup and navigation to
 * password reset or registration, and the view receives the matching result or navigation
 * callback.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.UserConfirmOrder;
import com.kk.sing.ui.all.beans.LoginResult;

public interface LoginModel {
  interface View extends BaseContract.BaseView {
    void loginSuccess(LoginResult loginResult);

    void loginError(String msg);

    void selectOrderSuccess(UserConfirmOrder userConfirmOrder);

    void gotoForgetPassword();

    void gotoRegister();
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
    void login(String cellphone, String password);

    void gotoForgetPassword();

    void gotoRegister();

    /**
     * user_id is a String here, unlike the int ids used by the other contracts.
     */
    void selectOrder(String user_id, int user_type);
  }
}
