/*
 * MVP contract for loading invite gift data with no arguments, which delivers an InviteGift bean
 * or an error message to the view.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.InviteGift;

public interface YaoQing {
  interface View extends BaseContract.BaseView{
    void SelectSuccess(InviteGift inviteGift);
    void SelectError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T>{
    void getInvite();
  }
}
