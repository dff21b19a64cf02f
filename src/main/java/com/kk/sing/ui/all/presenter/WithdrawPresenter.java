/*
 * Sends a withdrawal request and fetches the user's withdrawal account through ApiManager. Each
 * network call runs on the IO scheduler, and its result is delivered on the Android main thread.
 * Each resulting Subscription is handed to addSubscrebe from RxPresenter, so the base class holds
 * it alongside the view it manages. Results reach the attached view (mView) as success or error
 * callbacks, chosen by the server's code field, where 200 is success.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.ui.all.beans.WithdrawResultBean;
import com.kk.sing.ui.all.model.WithdrawModel;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawPresenter extends RxPresenter<WithdrawModel.View> implements WithdrawModel.Presenter<WithdrawModel.View> {
    private static final String TAG = "WithdrawPresenter";

    @Override
    public void withdraw(int user_id, String amount, String user_name, String account, int type, String other) {
        // The response arrives as a raw string and is parsed here by hand, unlike
        // withdraw_account, which receives a ready-made bean.
        Subscription rxSubscription = ApiManager.withdraw(user_id, amount, user_name, account, type, other)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Error" + e.toString());
                        // Transport or stream failures take this path, while server-side refusals
                        // arrive through onNext with a non-200 code.
                        mView.showError();
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Code 200 sends the server's message to withdrawSuccess, and any
                            // other code sends it to withdrawError. For example,
                            // {"code":500,"message":"x"} calls withdrawError("x").
                            if (jsonObject.getInt("code") == 200){
                                mView.withdrawSuccess(jsonObject.getString("message"));
                            }else {
                                mView.withdrawError(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "s" + s);
                    }
                });
        addSubscrebe(rxSubscription);
    }

    @Override
    public void withdraw_account(int user_id) {
        Subscription rxSubscription = ApiManager.withdraw_account(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WithdrawResultBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure here is only logged, and no view method is called.
                        Log.e(TAG, "Error" + e.toString());
                    }

                    @Override
                    public void onNext(WithdrawResultBean withdrawResultBean) {
                      // On 200 the whole bean goes to the view; otherwise only its message is
                      // passed on.
                      if(withdrawResultBean.getCode()==200){
                          mView.withdrawAccountSuccess(withdrawResultBean);
                      }else {
                          mView.withdrawAccountError(withdrawResultBean.getMessage());
                      }
                    }
                });
        addSubscrebe(rxSubscription);
    }

}
