/*
 * Loads the invite-gift data, first from a disk cache and then from the network, and shows each
 * result in the view. Both sources use the key built by creatAcacheKey("invite"), and the network
 * result passes through rxCacheBeanHelper with that same key. Because the two streams are
 * concatenated, a cached copy, if the disk observable emits one, reaches the view before the fresh
 * one.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.InviteGift;
import com.kk.sing.ui.all.model.YaoQing;
import com.kk.sing.util.RxUtil;
import com.kk.sing.util.StringUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class YaoQingPresenter extends RxPresenter<YaoQing.View> implements YaoQing.Presenter<YaoQing.View>  {
    @Override
    public void getInvite() {
        String key = StringUtils.creatAcacheKey("invite");
        Observable<InviteGift> fromNetWork = ApiManager.getInvite()
                .compose(RxUtil.rxCacheBeanHelper(key));
        // concat subscribes to the network observable only after the disk observable completes, so
        // the cached bean is always handled first. No subscribeOn is set here, so the thread each
        // source uses is whatever those observables choose themselves.
        Subscription rxSubscription = Observable.concat(RxUtil.<InviteGift>rxCreateDiskObservable(key, InviteGift.class), fromNetWork)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteGift>() {
                    @Override
                    public void onCompleted() {
                        Log.e("GetOrderListPresenter", "onCompleted");
                        // complete fires once, after both sources have finished, and not after
                        // each bean.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GetOrderListPresenter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(InviteGift list) {
                        Log.e("GetOrderListPresenter", list.toString());
                        // onNext can run twice, once for the cached bean and once for the network
                        // bean, so the view may get SelectSuccess or SelectError twice.
                        if (list.getCode() == 200) {
                            mView.SelectSuccess(list);
                        } else {
                            mView.SelectError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
