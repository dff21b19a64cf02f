/*
 * Loads one page of a user's coupons, filtered by status, and hands the Coupon response to the
 * view. The request runs on io and the callbacks run on the main thread. Code 200 calls
 * GetCouponSuccess with the whole response, other codes call GetCouponError with the message, and
 * transport failures call showError.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.Coupon;
import com.kk.sing.ui.all.model.GetCouponModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetCouponPresenter extends RxPresenter<GetCouponModel.View>
        implements GetCouponModel.Presenter<GetCouponModel.View> {

    /**
     * Each call fetches only the given page, and nothing here keeps earlier pages or tracks which
     * page comes next.
     */
    @Override
    public void GetCoupon(int user_id, int status, int page) {
        Subscription rxSubscription = ApiManager.getCoupon(user_id, status, page).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Coupon>() {
                    @Override
                    public void onCompleted() {
                        Log.e("GetCouponPresenter", "onCompleted");
                        // Runs after GetCouponSuccess or GetCouponError, but not after onError.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GetCouponPresenter", "onError");
                        mView.showError();
                    }

                    @Override
                    public void onNext(Coupon list) {
                        Log.e("GetCouponPresenter", list.toString());
                        if (list.getCode() == 200) {
                            mView.GetCouponSuccess(list);
                        } else {
                            mView.GetCouponError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

}
