/*
 * Registers a new account from type, nickname, phone, password and sex through
 * ApiManager.register, on the IO scheduler with callbacks on the Android main thread. On code 200
 * the view is sent to login rather than signed in. Any other code passes the server message to
 * registerError.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.RegisterBeans;
import com.kk.sing.ui.all.model.WanShanModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WanShanPresenter extends RxPresenter<WanShanModel.View> implements WanShanModel.Presenter<WanShanModel.View>{
    /**
     * All five values are passed to the request as given; this class does no validation of them.
     */
    @Override
    public void register(int type, String nickname, String tel, String password, int sex) {
        Subscription rxSubscription = ApiManager.register(type, nickname, tel, password, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBeans>() {
                    @Override
                    public void onCompleted() {
                        Log.e("WanShanPresenter", "onCompleted");
                        mView.complete();
                    }

                    // A failed request gives showError() with no complete(). A handled reply,
                    // success or not, is followed by complete().
                    @Override
                    public void onError(Throwable e) {
                        Log.e("WanShanPresenter", "onError");
                        mView.showError();
                    }

                    @Override
                    public void onNext(RegisterBeans list) {
                        Log.e("WanShanPresenter", list.toString());
                        if (list.getCode() == 200) {
                            mView.gotoLogin();
                        } else  {
                            mView.registerError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
