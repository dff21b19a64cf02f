/*
 * Fetches one user's balance and passes the whole Balance response to the view when the server
 * answers with code 200, or passes only its message otherwise. The request runs on the io
 * scheduler, the callbacks run on the main thread, and the subscription goes to addSubscrebe.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.Balance;
import com.kk.sing.ui.all.model.GetBalanceModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetBalancePresenter extends RxPresenter<GetBalanceModel.View> implements GetBalanceModel.Presenter<GetBalanceModel.View> {

    @Override
    public void getBalance(int user_id) {
        Subscription rxSubscription = ApiManager.getBalance(user_id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Balance>() {
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                        mView.complete();
                    }

                    // A transport failure ends in showError only, without the exception and
                    // without complete, and only the word onError is logged, not e.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("LoginPresenter", "onError");
                        mView.showError();
                    }

                    @Override
                    public void onNext(Balance list) {
                        Log.e("LoginPresenter", list.toString());
                        if (list.getCode() == 200) {
                            // The view receives the full Balance object, not a single field, so
                            // reading the amount out of it happens on the view side.
                            mView.getBalanceSuccess(list);
                        } else {
                            mView.getBalanceError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

}
