/*
 * MVP contract for a paged message list: messageList takes a user id, message type and page, and
 * returns MessageListBeans or an error.
 */
package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.MessageListBeans;

public interface MessageListModel {
  interface View extends BaseContract.BaseView {
    void messageListSuccess(MessageListBeans messagesListBeans);

    void messageListError(String msg);
  }

  interface Presenter<T> extends BaseContract.BasePresenter<T> {
     void messageList(int user_id,int msg_type,int page);
  }
}
