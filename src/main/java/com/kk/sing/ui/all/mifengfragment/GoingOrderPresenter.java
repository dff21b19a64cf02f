/*
 * Fetches order and service data through ApiManager and reports each outcome to the attached view.
 * Each request runs on the io scheduler and is observed on the Android main thread, so the view
 * callbacks can touch widgets directly. Its subscription is handed to addSubscrebe from
 * RxPresenter. Select and SelectGoing use the same IngOrder request but parse the String reply
 * into different bean types, each sent to its own SelectSuccess overload. All four methods send
 * errors to showError and completion to complete.
 */
package com.kk.sing.ui.all.mifengfragment;

import android.util.Log;

import com.google.gson.Gson;
import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.GetServiceInfo;
import com.kk.sing.beans.GoingOrderBean;
import com.kk.sing.beans.IngOrderBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoingOrderPresenter extends RxPresenter<GoingOrderModel.View> implements GoingOrderModel.Presenter<GoingOrderModel.View> {

    @Override
    public void Select(int userId, int page,int status) {
        Subscription rxSubscription = ApiManager.IngOrder(userId,page,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // RxJava calls only one of onCompleted and onError, so the view gets
                        // either complete or showError, not both.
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
                        try {
                            IngOrderBean orderBean = gson.fromJson(list,IngOrderBean.class);
                            mView.SelectSuccess(orderBean);
                        }catch (Exception e){
                            // The fallback DataBean holds nothing parsed, so a view reading its
                            // list or count_list sees DataBean's own defaults.
                            IngOrderBean orderBean = new IngOrderBean();
                            orderBean.setData(new IngOrderBean.DataBean());
                            mView.SelectSuccess(orderBean);
                        }

                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * Sends the same request as Select, but parses the reply as GoingOrderBean and passes it to
     * the GoingOrderBean overload of SelectSuccess.
     */
    public void SelectGoing(int userId, int page, int status) {
        Subscription rxSubscription = ApiManager.IngOrder(userId,page,status)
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
                        try {
                            GoingOrderBean orderBean = gson.fromJson(list,GoingOrderBean.class);
                            mView.SelectSuccess(orderBean);
                        }catch (Exception e){
                            // Unlike Select's fallback, this one sets empty count_list and list,
                            // so the view can iterate them without a separate case.
                            GoingOrderBean orderBean = new GoingOrderBean();
                            GoingOrderBean.DataBean dataBean = new GoingOrderBean.DataBean();
                            List<GoingOrderBean.DataBean.CountListBean> countListBean = new ArrayList<>();
                            List<GoingOrderBean.DataBean.ListBean> listBean = new ArrayList<>();
                            dataBean.setCount_list(countListBean);
                            dataBean.setList(listBean);
                            orderBean.setData(dataBean);
                            mView.SelectSuccess(orderBean);
                        }

                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * Looks up service info by order number. The reply is already a GetServiceInfo: a code of 200
     * goes to getServiceSuccess, and any other code sends its message to getServiceError.
     */
    public void GetServiceInfo(String orderSn) {
        Subscription rxSubscription = ApiManager.GetServiceInfo(orderSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetServiceInfo>() {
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
                    public void onNext(GetServiceInfo list) {
                        Log.e("LoginPresenter", list.toString());
                        if (list.getCode() == 200){
                            mView.getServiceSuccess(list);
                        }else {
                            mView.getServiceError(list.getMessage());
                        }

                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * Confirms a service for an order and passes the raw String reply to confimServiceSuccess,
     * with no parsing or code check.
     */
    public void userConfimOrder(int userId, String orderSn, int serviceId) {
        Log.e("GoingOrderPresenter","user_id:"+userId+"order_sn:"+orderSn+"service_id:"+serviceId);
        Subscription rxSubscription = ApiManager.confirmOrderObservable(userId,orderSn,serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("GoingOrderPresenter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GoingOrderPresenter", "onError");
                        Log.e("GoingOrderPresenter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String list) {
                        Log.e("GoingOrderPresenter", list.toString());
                        mView.confimServiceSuccess(list);
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
