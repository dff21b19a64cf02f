package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;

/**
 * Every EditUser call reports back through the same EditSuccess or EditError pair.
 */
public interface EditUserDataModel {
  interface View extends BaseContract.BaseView {
    void EditSuccess();

    void EditError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
    /**
     * EditSuccess carries no argument, so the view cannot tell which field's edit succeeded.
     */
    void EditUserName(int value, String name);
    void EditUserSex(int value, int sex);
    void EditUserCity(int value, String city);
    void EditUserJob(int value, int job);
    void EditUserheight(int value, int height);
    void EditUserWeight(int value, int weight);
    void EditUserAge(int value, int age);
    void EditUserStar(int value, int star);

  }
}
