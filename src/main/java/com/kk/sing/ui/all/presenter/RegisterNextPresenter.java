/*
 * Backs two steps: checking a verification code sent to a phone number, and changing a user's
 * phone number. Both requests run on the IO scheduler with callbacks on the Android main thread.
 * Both report a rejected reply through the same testCodeError callback, while a failed request
 * gives showError().
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.ui.all.beans.GetCode;
import com.kk.sing.ui.all.model.RegisterNextModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterNextPresenter extends RxPresenter<RegisterNextModel.View> implements RegisterNextModel.Presenter<RegisterNextModel.View> {
    @Override
    public void testCode(String tel, String code) {
        Subscription rxSubscription = ApiManager.testCode(tel, code)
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

                    @Override
                    public void onNext(GetCode list) {
                        // Code 200 means the code was accepted, and the view moves on via
                        // gotoNext. Any other code passes the server message to testCodeError.
                        if (list.getCode() == 200) {
                            mView.gotoNext();
                        } else  {
                            mView.testCodeError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * Changes the phone on record for user id to tel. The reply is an EditSuccess, and success is
     * signalled by ChangePhoneSuccess() with no data.
     */
    public void changePhone(int id, String tel) {
        Subscription rxSubscription = ApiManager.resetPhone(id, tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditSuccess>() {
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

                    @Override
                    public void onNext(EditSuccess list) {
                        if (list.getCode() == 200) {
                            mView.ChangePhoneSuccess();
                        } else  {
                            // Shares testCodeError with testCode, so the view shows a failed phone
                            // change the same way as a rejected code.
                            mView.testCodeError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
