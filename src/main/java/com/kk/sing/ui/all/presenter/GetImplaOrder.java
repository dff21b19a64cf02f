/*
 * Fetches a user's orders through ApiManager.getComplaintOrder and hands the OrderList to the
 * view. The request runs on io and the callbacks run on the main thread. Code 200 calls
 * GetOrderSuccess with the whole list, other codes call GetOrderError with the server message, and
 * transport failures call showError.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.OrderList;
import com.kk.sing.ui.all.model.GetImplaOrderModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetImplaOrder extends RxPresenter<GetImplaOrderModel.View>
        implements GetImplaOrderModel.Presenter<GetImplaOrderModel.View> {


    @Override
    public void GetOrder(int user_id) {
        Subscription rxSubscription = ApiManager.getComplaintOrder(user_id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<OrderList>() {
                    // Follows onNext, so complete comes after GetOrderSuccess or GetOrderError; it
                    // is not called after onError.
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

                    // Unlike GetOrderListPresenter, this list comes only from the network with no
                    // disk copy, so each call gives at most one success callback.
                    @Override
                    public void onNext(OrderList list) {
                        Log.e("LoginPresenter", list.toString());
                        if (list.getCode() == 200) {
                            mView.GetOrderSuccess(list);
                        } else {
                            mView.GetOrderError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

}
