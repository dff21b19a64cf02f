/*
 * Connects a login screen to the network layer. login sends the phone and password through
 * ApiManager, decodes the raw JSON reply, and reports success or the server's message to the
 * attached view. selectOrder fetches a user's order for the same view. Each request runs on the IO
 * scheduler, its callbacks arrive on the Android main thread, and its Subscription goes to the
 * inherited addSubscrebe. The two navigation methods only forward to the view and make no request.
 */
package com.kk.sing.ui.all.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.beans.UserConfirmOrder;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.model.LoginModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends RxPresenter<LoginModel.View> implements LoginModel.Presenter<LoginModel.View> {
    private Context mContext;

    /**
     * The view is attached here, before any request can start, because every callback below calls
     * mView.
     */
    public LoginPresenter(Context context, LoginModel.View mView) {
        mContext = context;
        attachView(mView);

    }

    @Override
    public void login(String phone, String password) {
        Log.e("LoginPresenter", phone);
        // Callbacks follow the Rx contract: onNext handles the reply, then at most one of
        // onCompleted or onError ends the stream. So after a handled reply the view gets
        // complete(), and on a failed request it gets showError() instead.
        Subscription rxSubscription = ApiManager.login(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LoginPresenter", "onError");
                        Log.e("LoginPresenter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String list) {
                       Log.e("LoginPresenter", list.toString());
                        Gson gson = new Gson();
                        // Code 200 gives loginSuccess, and any other code gives loginError with
                        // the server message. A reply Gson can't map to LoginResult, or one that
                        // maps to null so getCode throws, falls into the catch. There it is
                        // decoded again as EditSuccess, only for its message.
                        try {
                            LoginResult mLoginResult = gson.fromJson(list, LoginResult.class);
                            if (mLoginResult.getCode() == 200) {
                                mView.loginSuccess(mLoginResult);
                            } else  {
                                mView.loginError(mLoginResult.getMessage());
                            }
                        } catch (Exception e) {
                            EditSuccess mEditSuccess = gson.fromJson(list, EditSuccess.class);
                            mView.loginError(mEditSuccess.getMessage());
                        }

                    }
                });
        addSubscrebe(rxSubscription);

    }

    @Override
    public void gotoRegister() {
        mView.gotoRegister();
    }

    @Override
    public void gotoForgetPassword() {
        mView.gotoForgetPassword();
    }

    @Override
    public void selectOrder(String user_id, int user_type) {
        // Unlike login, neither terminal callback here reaches the view, so a failed request
        // leaves the view with no callback at all.
        Subscription rxSubscription = ApiManager.getIngOrder(user_id, user_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LoginPresenter", "onError");
                        Log.e("LoginPresenter", e.toString());
                    }

                    @Override
                    public void onNext(String list) {
                        Gson gson = new Gson();
                        try {
                            UserConfirmOrder mUserConfirmOrder = gson.fromJson(list, UserConfirmOrder.class);
                            if (mUserConfirmOrder.getCode() == 200) {
                                mView.selectOrderSuccess(mUserConfirmOrder);
                            } else  {
                                // A non-200 code is reported through loginError, the same callback
                                // login uses.
                                mView.loginError(mUserConfirmOrder.getMessage());
                            }
                        } catch (Exception e) {
                            // A reply that doesn't decode as UserConfirmOrder still produces
                            // selectOrderSuccess. It carries a new UserConfirmOrder with an empty
                            // DataBean, so the view sees default field values, not an error
                            // callback.
                            EditSuccess mEditSuccess = gson.fromJson(list, EditSuccess.class);
                            UserConfirmOrder mUserConfirmOrder = new UserConfirmOrder();
                            mUserConfirmOrder.setData(new UserConfirmOrder.DataBean());
                            mView.selectOrderSuccess(mUserConfirmOrder);
                        }

                    }
                });
        addSubscrebe(rxSubscription);
    }
}
