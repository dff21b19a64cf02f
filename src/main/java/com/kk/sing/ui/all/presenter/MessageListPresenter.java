/*
 * Asks ApiManager for one page of messages of a given type for a user, already decoded as
 * MessageListBeans. On code 200 the whole bean goes to the attached view, and otherwise only the
 * server message. The request runs on the IO scheduler and the result arrives on the Android main
 * thread.
 */
package com.kk.sing.ui.all.presenter;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.MessageListBeans;
import com.kk.sing.ui.all.model.MessageListModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListPresenter extends RxPresenter<MessageListModel.View> implements MessageListModel.Presenter<MessageListModel.View> {
    @Override
    public void messageList(int user_id, final int msg_type, int page) {
        Subscription rxSubscription = ApiManager.messageList(user_id, msg_type,  page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageListBeans>() {
                    // Both terminal callbacks are empty, so the view hears nothing on completion
                    // and nothing on failure; only onNext reaches it.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MessageListBeans list) {
                        if (list.getCode() == 200) {
                            mView.messageListSuccess(list);
                        } else  {
                            mView.messageListError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
