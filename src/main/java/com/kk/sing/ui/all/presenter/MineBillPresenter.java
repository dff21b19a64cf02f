/*
 * Fetches a user's bill for the attached view and hands over the reply as the raw string, with no
 * decoding here. The request runs on the IO scheduler, and callbacks reach the view on the Android
 * main thread.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.ui.all.model.GetBillModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineBillPresenter extends RxPresenter<GetBillModel.View> implements GetBillModel.Presenter<GetBillModel.View> {

    @Override
    public void getBill(int user_id) {
        Subscription rxSubscription = ApiManager.getBill(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("MineBillPresenter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MineBillPresenter", "onError");
                        mView.showError();
                    }

                    @Override
                    public void onNext(String list) {
                        Log.e("MineBillPresenter", list.toString());
                        // The try covers only the view's own getBillSuccess, so an exception
                        // thrown while the view handles the string becomes showError. onCompleted
                        // still follows, so the view then also gets complete().
                        try {
                            mView.getBillSuccess(list);
                        } catch (Exception e) {
                            mView.showError();
                        }

                    }
                });
        addSubscrebe(rxSubscription);
    }
}
