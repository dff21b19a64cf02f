/*
 * Loads one page of Tousu records for a user, filtered by a status value, through
 * ApiManager.TousuDaichuli. It passes the decoded Tousu bean or the server message to the attached
 * view. The request runs on the IO scheduler and callbacks arrive on the Android main thread.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.Tousu;
import com.kk.sing.ui.all.model.TouSuModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TouSuPresenter extends RxPresenter<TouSuModel.View> implements TouSuModel.Presenter<TouSuModel.View>{
    /**
     * status and currentPage go to the request unchanged. No paging state is kept here, so the
     * caller tracks which page to ask for next.
     */
    @Override
    public void Tousu(int uid, int status, int currentPage) {
        Subscription rxSubscription = ApiManager.TousuDaichuli(uid, status, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Tousu>() {
                    @Override
                    public void onCompleted() {
                        Log.e("WanShanPresenter", "onCompleted");
                        mView.complete();
                    }

                    // showError() takes the place of complete() when the request fails, since Rx
                    // ends a stream with only one of these two callbacks.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("WanShanPresenter", "onError");
                        mView.showError();
                    }

                    @Override
                    public void onNext(Tousu list) {
                        Log.e("WanShanPresenter", list.toString());
                        // Any code other than 200 passes the server message to TousuError.
                        if (list.getCode() == 200) {
                            mView.TousuSuccess(list);
                        } else  {
                            mView.TousuError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
