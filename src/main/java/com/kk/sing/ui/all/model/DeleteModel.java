/*
 * MVP contract for a delete request: Delete takes a user id plus pictures and videos strings, and
 * the view gets EditSuccess or EditError.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;

public interface DeleteModel {
  interface View extends BaseContract.BaseView {
    void EditSuccess();

    void EditError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
    void Delete(int user_id, String pictures, String videos);
  }
}
