/*
 * Presenter that fetches a user's in-progress orders and one order's service info from ApiManager
 * and hands the results to the attached GoingOrderModel.View. Each request runs on the RxJava io
 * scheduler and delivers its callbacks on the Android main thread, so every mView call happens on
 * the UI thread. Both requests call mView.complete when the stream completes and mView.showError
 * on failure, so the view must be attached through RxPresenter before either method is called.
 */
package com.kk.sing.ui.girl;

import android.util.Log;

import com.google.gson.Gson;
import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.GetServiceInfo;
import com.kk.sing.beans.IngOrderBean;
import com.kk.sing.ui.all.mifengfragment.GoingOrderModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetOrderDatas extends RxPresenter<GoingOrderModel.View> implements GoingOrderModel.Presenter<GoingOrderModel.View> {
    @Override
    public void Select(int user_id, int page, int status) {
        // The response arrives as a raw JSON string and is parsed here rather than by the API
        // layer; user_id, page and status go to the server unchanged.
        ApiManager.serverIngOrder(user_id,page,status).subscribeOn(Schedulers.io())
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
                    public void onNext(String  response) {
                        Log.e("LoginPresenter", response.toString());

                        Gson gson = new Gson();
                        try {

                            IngOrderBean orderBean = gson.fromJson(response, IngOrderBean.class);
                            mView.SelectSuccess(orderBean);
                        } catch (Exception e){
                            IngOrderBean orderBean=new IngOrderBean();
                            orderBean.setData(new IngOrderBean.DataBean());
                            mView.SelectSuccess(orderBean);
                        }

                    }
                });

    }

    public void GetServiceInfo(String order_sn) {

        Subscription rxSubscription= ApiManager.GetServiceInfo(order_sn).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.kk.sing.beans.GetServiceInfo>() {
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
                    public void onNext(com.kk.sing.beans.GetServiceInfo serviceInfo) {
                        Log.e("LoginPresenter", serviceInfo.toString());
                        // Only a body code of 200 counts as success; any other code passes the
                        // server's message text to the view, while transport failures go through
                        // onError instead.
                        if (serviceInfo.getCode()==200){
                            mView.getServiceSuccess(serviceInfo);
                        }else {
                            mView.getServiceError(serviceInfo.getMessage());
                        }

                    }
                });
        addSubscrebe(rxSubscription);

    }
}
