/*
 * MVP contract for editing profile fields, where each presenter method updates one field for a
 * user id. Every edit reports through the same EditSuccess or EditError pair, so the callback does
 * not say which field finished.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;

public interface EditUserDataModel {
  interface View extends BaseContract.BaseView {
    void EditSuccess();

    void EditError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
    void EditUserName(int user_id, String name);
    void EditUserSex(int user_id, int sex);
    void EditUserCity(int user_id, String city);
    void EditUserJob(int user_id, int job);
    void EditUserheight(int user_id, int height);
    void EditUserWeight(int user_id, int weight);
    void EditUserAge(int user_id, int age);
    void EditUserStar(int user_id, int star);

  }
}
