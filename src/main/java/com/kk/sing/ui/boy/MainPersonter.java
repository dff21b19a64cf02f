/*
 * Presenter for the main screen: each public method sends one ApiManager request and passes the
 * reply to the view or to a callback the caller supplies. Every method builds an Observable,
 * observes it on the Android main thread and registers the Subscription with addSubscrebe from the
 * RxPresenter base; all but getBanner also subscribe on the io scheduler. Replies other than the
 * banner arrive as raw JSON strings, read with Gson into bean classes or with org.json, and a code
 * of 200 counts as success wherever a code is checked. Results reach mView or the small callback
 * interfaces declared next to the methods that use them.
 */
package com.kk.sing.ui.boy;

import android.util.Log;

import com.google.gson.Gson;
import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.ConfimOrder;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.beans.Sign;
import com.kk.sing.beans.WaitConfim;
import com.kk.sing.util.RxUtil;
import com.kk.sing.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mView is the View attached through RxPresenter; every Observer below touches it only after
 * observeOn, so view calls happen on the main thread.
 */
public class MainPersonter extends RxPresenter<MainViewModel.View> implements MainViewModel.Presenter<MainViewModel.View> {

    @Override
    public void getBanner() {


        // The same key is given to both the disk read and the network cache helper, so both
        // sources refer to one cache entry.
        String cacheKey = StringUtils.creatAcacheKey("banner");
        Observable<BannerBean> network = ApiManager.getBanner()
                .compose(RxUtil.<BannerBean>rxCacheBeanHelper(cacheKey));
        // concat subscribes to the network source only after the disk source completes, so any
        // cached banner reaches setBanner before the fresh one.
        Subscription  rxSubscription = Observable.concat(RxUtil.rxCreateDiskObservable(cacheKey, BannerBean.class), network)
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                        // With concat this runs once, after the network source has also finished,
                        // not after the cached item.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LoginPresenter", "onError");
                        // An error from the disk source ends the concat stream, so the network
                        // request is then never made.
                        mView.showError();
                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {
                        // Runs once for each item from either source, so one getBanner call can
                        // update the view twice.
                        mView.setBanner(bannerBean);
                        Log.e("LoginPresenter", bannerBean.toString());
                    }
                });

        addSubscrebe(rxSubscription);

    }

    @Override
    public void pushOrder(String user_id, int sex, int hour, int amount, String remark, String address, String address_lng_lat, String start_time, String order_sn,int order_type,String user_address_lng_lat ) {

        // Several values are joined without separators, so this log line is only loosely readable.
        Log.e("MainPersonter",user_id+","+sex+","+hour+","+amount+","+remark+","+address+address_lng_lat+start_time+order_sn+order_type+user_address_lng_lat);
        // The eleven arguments are forwarded in the same order as declared.
        Subscription  rxSubscription = ApiManager.publishOrder(user_id,sex,hour,amount,remark,address,address_lng_lat,start_time,order_sn,order_type,user_address_lng_lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("MainPersonter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainPersonter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String response) {
                        Log.e("LoginPresenter", response.toString());
                        Gson gson = new Gson();
                      ConfimOrder confimOrder=gson.fromJson(response,ConfimOrder.class);
                      // A non-200 reply is reported through signError with the server's message;
                      // pushOrderError is not called here.
                      if (confimOrder.getCode()==200){
                          mView.pushOrderSuccess();
                      }else {
                          mView.signError(confimOrder.getMessage());
                      }

                    }
                });

        addSubscrebe(rxSubscription);

    }

    /**
     * Sends a sign request for the user; the reply decides between signSuccess and signError.
     */
    public void sign(int user_id){
        Subscription  rxSubscription = ApiManager.sign(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("MainPersonter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainPersonter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String response) {
                        Log.e("签到", response);
                        Gson gson = new Gson();
                        // The parse is guarded because the reply may not fit the Sign bean.
                        try {
                            Sign sign = gson.fromJson(response, Sign.class);
                            if (sign.getCode() == 200) {
                                mView.signSuccess(sign);
                            } else {
                                mView.signError(sign.getMessage());
                            }
                        } catch (Exception e) {
                            // The fallback read as EditSuccess only extracts a message; if it
                            // throws too, RxJava's subscriber wrapper passes the exception to
                            // onError and the view gets showError.
                            EditSuccess editSuccess = gson.fromJson(response, EditSuccess.class);
                            mView.signError(editSuccess.getMessage());
                        }

                    }
                });

        addSubscrebe(rxSubscription);

    }

    /**
     * Requests one page of orders waiting to be accepted; page is passed as given, with no range
     * check.
     */
    public void waitAcceptOrderList(int user_id,int page){
        Log.e("MainPersonter","page"+page);
        Subscription  rxSubscription = ApiManager.waitAcceptOrderList(user_id,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("MainPersonter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainPersonter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String response) {
                        Log.e("", response);
                        Gson gson = new Gson();
                        // The whole parsed reply goes to getOrderList without a code check, so
                        // error replies reach the view as a WaitConfim too.
                        WaitConfim waitConfim = gson.fromJson(response, WaitConfim.class);
                        mView.getOrderList(waitConfim);
                    }
                });

        addSubscrebe(rxSubscription);
    }


    /**
     * Calls userDetail and then continues with the caller's bean. The reply body is only
     * logged, never checked.
     */
    public void  OrderDetail(int user_id, final WaitConfim.DataBean bean, final  StartOrder startOrder){
        // bean and startOrder are final so the anonymous Observer can capture them for use in
        // onNext.
        Subscription  rxSubscription = ApiManager.userDetail(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("MainPersonter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainPersonter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String response) {
                        Log.e("ssssssssssssssss", response);
                        startOrder.startOrder(bean);

                    }
                });

        addSubscrebe(rxSubscription);
    }
    /**
     * Callback that OrderDetail invokes on the main thread once its userDetail reply arrives.
     */
    public interface StartOrder{
        void startOrder(WaitConfim.DataBean bean);
    }

    /**
     * Sends a grab request for order_sn with the server's coordinates; on success control passes
     * to the caller's ConfimOrder1 rather than to the view.
     */
    public  void QiangDetail(int user_id,String order_sn,String server_address_lng_lat,final WaitConfim.DataBean bean, final ConfimOrder1 confimOrder){
        Subscription  rxSubscription = ApiManager.serverGrabOrder(user_id,order_sn,server_address_lng_lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("MainPersonter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainPersonter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String response) {
                        Log.e("ssssssssssssssss", response);
                        Gson gson = new Gson();
                        EditSuccess editSuccess=gson.fromJson(response,EditSuccess.class);
                        // Only code 200 triggers confim(bean); every other code shows the message
                        // through signError.
                        if (editSuccess.getCode()==200) {
                            confimOrder.confim(bean);
                        }else {
                            // The reply is parsed a second time here only to read the message.
                            mView.signError(gson.fromJson(response, EditSuccess.class).getMessage());
                        }

                    }
                });

        addSubscrebe(rxSubscription);
    }
    /**
     * Callback that QiangDetail calls with the bean it was given, only after a 200 reply.
     */
    public interface ConfimOrder1{
        void confim(WaitConfim.DataBean bean);
    }

    /**
     * Asks the server for payment data for the order; amount is sent as a string exactly as given.
     */
    public  void  WxPay(int user_id,String order_sn,String amount,final WXPay wxPay){
        Subscription  rxSubscription = ApiManager.WXPay(user_id,order_sn,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("MainPersonter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainPersonter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String list) {
                        Log.e("ssssssssssssssss", list);
                         // The raw reply is passed on unparsed and unchecked, so wxPay receives
                         // error replies as well.
                         wxPay.pay(list);


                    }
                });

        addSubscrebe(rxSubscription);
    }
    /**
     * Receives the raw payment reply string from WxPay on the main thread.
     */
    public interface  WXPay{
        void pay(String data);
    }


    /**
     * Same flow as WxPay, with body and user_coupon_id added to the request.
     */
    public  void  AliPay(int user_id,String order_sn,String amount,String body,String user_coupon_id,final AliPay aliPay){


        Subscription  rxSubscription = ApiManager.AliPay(user_id,order_sn,amount,body,user_coupon_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("MainPersonter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainPersonter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String list) {
                        Log.e("ssssssssssssssss", list);
                        // As with WxPay, the raw string goes straight to the callback with no code
                        // check.
                        aliPay.pay(list);

                    }
                });

        addSubscrebe(rxSubscription);
    }
    /**
     * Receives the raw reply string from AliPay on the main thread.
     */
    public interface  AliPay{
        void pay(String info);
    }

    /**
     * Reports that the server has arrived for an order; the outcome is read with org.json instead
     * of Gson.
     */
    public void getServerArrive(int userId, String orderSn) {
        Subscription  rxSubscription = ApiManager.serverArrive(userId,orderSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError();
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt and getString throw JSONException if the field is absent or
                            // of the wrong type; the catch below then prints the trace and neither
                            // serverArrive callback runs.
                            if (jsonObject.getInt("code") == 200) {
                                mView.serverArriveSuccess(jsonObject.getString("message"));
                            } else {
                                mView.serverArriveError(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // The view still gets complete() from onCompleted afterwards, since
                            // the exception was handled here.
                            e.printStackTrace();
                        }
                    }
                });

        addSubscrebe(rxSubscription);
    }




    /**
     * Cancels an order on the user's side with the given reason_type, which is sent as a string.
     */
    public void userCancel(int userId,String orderSn,String reason_type) {
        Subscription  rxSubscription = ApiManager.userCancel(userId,orderSn,reason_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // Only logs here; unlike most methods this does not call mView.complete().
                        Log.e("MainPersonter", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainPersonter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(String response) {
                        Log.e("MainPersonter","取消结果："+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Code 200 gives cancelSuccess, any other code gives cancelError; both
                            // carry the server's message.
                            if (jsonObject.getInt("code") == 200) {
                                mView.cancelSuccess(jsonObject.getString("message"));
                            } else {
                                mView.cancelError(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        addSubscrebe(rxSubscription);
    }

    /**
     * Cancels an order on the server's side; the reply reaches the same cancelSuccess and
     * cancelError callbacks as userCancel, so the view cannot tell the two sources apart.
     */
    public void serverCancel(int userId, String orderSn, String reason_type) {
        Subscription  rxSubscription = ApiManager.serverCancel(userId,orderSn,reason_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //接收数据
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("MainPersonter", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged here; the view is not told, unlike in
                        // userCancel.
                        Log.e("MainPersonter", e.toString());
                    }

                    @Override
                    public void onNext(String response) {
                        Log.e("MainPersonter","取消结果："+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                mView.cancelSuccess(jsonObject.getString("message"));
                            } else {
                                mView.cancelError(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // As in userCancel, a reply without a readable code or message leaves
                            // the view without either cancel callback.
                            e.printStackTrace();
                        }
                    }
                });

        addSubscrebe(rxSubscription);
    }


}
