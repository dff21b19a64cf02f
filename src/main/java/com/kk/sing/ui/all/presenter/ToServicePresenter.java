/*
 * Fetches a service status by id through ApiManager.toServiceStatus and reports it to the attached
 * view. On code 200 the view gets the whole ToServiceStatus bean, and otherwise only its message.
 * The request runs on the IO scheduler and callbacks arrive on the Android main thread.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.ToServiceStatus;
import com.kk.sing.ui.all.model.ToServiceStatusModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ToServicePresenter extends RxPresenter<ToServiceStatusModel.View> implements ToServiceStatusModel.Presenter<ToServiceStatusModel.View>{
    @Override
    public void GetServiceStatus(int id) {
        Subscription rxSubscription = ApiManager.toServiceStatus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ToServiceStatus>() {
                    @Override
                    public void onCompleted() {
                        Log.e("WanShanPresenter", "onCompleted");
                        mView.complete();
                    }

                    // A failure reported by the Observable ends the stream here, so the view gets
                    // showError() and never complete(). After a normal reply, complete() arrives
                    // once onNext has run.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("WanShanPresenter", "onError");
                        mView.showError();
                    }

                    @Override
                    public void onNext(ToServiceStatus list) {
                        Log.e("WanShanPresenter", list.toString());
                        if (list.getCode() == 200) {
                            mView.getSuccess(list);
                        } else  {
                            mView.getError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
