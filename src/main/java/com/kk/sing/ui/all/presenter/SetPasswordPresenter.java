/*
 * Sets a new password for the account tied to a phone number through ApiManager.resetPassword, on
 * the IO scheduler with callbacks on the Android main thread. On code 200 the view is sent back to
 * login; otherwise it gets the server message.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.ui.all.beans.GetCode;
import com.kk.sing.ui.all.model.SetPasswordModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPasswordPresenter extends RxPresenter<SetPasswordModel.View> implements SetPasswordModel.Presenter<SetPasswordModel.View> {
    @Override
    public void setPassword(String tel, String new_password) {
        Subscription rxSubscription = ApiManager.resetPassword(tel, new_password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCode>() {
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LoginPresenter", "onError");
                        mView.showError();
                    }

                    // The reply reuses the GetCode bean, so only its code and message matter here.
                    // After onNext, onCompleted still calls complete() whichever branch ran, while
                    // a failed request gives showError() and no complete().
                    @Override
                    public void onNext(GetCode list) {
                        Log.e("LoginPresenter", list.toString());
                        if (list.getCode() == 200) {
                            mView.gotoLogin();
                        } else  {
                            mView.setError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
