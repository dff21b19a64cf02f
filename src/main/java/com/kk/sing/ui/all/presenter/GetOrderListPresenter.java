/*
 * Loads a user's orders of one type from a disk cache and then from the network, and deletes
 * single orders. getOrderList concatenates the disk observable with the network one, so the view
 * may receive getOrderListSuccess twice, first with stored data and then with fresh data. Both
 * sources use one cache key built from the user and the type. deleteOrder is a plain network call
 * on io, and its code 200 reply calls deleteOrderSuccess. Both methods also report through
 * complete and showError.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.beans.OrderList;
import com.kk.sing.ui.all.model.GetOrderListModel;
import com.kk.sing.util.RxUtil;
import com.kk.sing.util.StringUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetOrderListPresenter extends RxPresenter<GetOrderListModel.View>
        implements GetOrderListModel.Presenter<GetOrderListModel.View> {
    @Override
    public void getOrderList(int user_id, int type) {
        // One cache entry per user and type, so no list is shown for another.
        String key = StringUtils.creatAcacheKey("orderList", user_id, type);
        // cached copy is emitted first, then the network result
        Observable<OrderList> fromNetWork = ApiManager.getOrderList(user_id, type)
                .compose(RxUtil.<OrderList>rxCacheBeanHelper(key));
        // concat subscribes to the network source only after the disk source completes, so an
        // error from the disk source ends the stream before the network is tried; complete is
        // called once, after both sources finish.
        Subscription rxSubscription = Observable.concat(RxUtil.<OrderList>rxCreateDiskObservable(key, OrderList.class), fromNetWork)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderList>() {
                    @Override
                    public void onCompleted() {
                        Log.e("GetOrderListPresenter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GetOrderListPresenter", "onError");
                        mView.showError();
                    }

                    @Override
                    public void onNext(OrderList list) {
                        // The disk copy and the network reply both pass this check, so each of
                        // them can call either callback.
                        Log.e("GetOrderListPresenter", list.toString());
                        if (list.getCode() == 200) {
                            mView.getOrderListSuccess(list);
                        } else {
                            mView.getOrderListError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * type is passed to ApiManager.deletdOrder as given, and nothing here reloads the list or
     * touches its cache entry.
     */
    @Override
    public void deleteOrder(int user_id, String order_sn, int type) {
        Subscription rxSubscription = ApiManager.deletdOrder(user_id, order_sn, type).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<EditSuccess>() {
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
                    public void onNext(EditSuccess list) {
                        Log.e("LoginPresenter", list.toString());
                        if (list.getCode() == 200) {
                            // deleteOrderSuccess carries no data, so the view learns only that the
                            // server answered with code 200.
                            mView.deleteOrderSuccess();
                        } else {
                            mView.deleteOderError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);

    }


}
