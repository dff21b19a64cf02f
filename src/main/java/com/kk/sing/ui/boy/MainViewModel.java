/*
 * Contract between the main screen's View and its Presenter; MainPersonter implements Presenter
 * and drives the View through these callbacks. Presenter declares only getBanner and pushOrder, so
 * callers reach the other request methods through the concrete class.
 */
package com.kk.sing.ui.boy;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.Sign;
import com.kk.sing.beans.WaitConfim;

public interface MainViewModel {
    interface View extends BaseContract.BaseView {

            void setBanner(BannerBean bean);
            void getBannerError();
            void pushOrderSuccess();
            void pushOrderError();
            void signSuccess(Sign bean);
            /**
             * Receives the failure message from sign, pushOrder and QiangDetail alike.
             */
            void signError(String message);
        void StartOrderSuccess();
            void getOrderList(WaitConfim bean);

        //取消订单
        void cancelSuccess(String message);
        void cancelError(String message);

        //已到达成功
        void serverArriveSuccess(String message);
        void serverArriveError(String message);

    }
    interface  Presenter<T> extends  BaseContract.BasePresenter<T>{


        void getBanner();
       void pushOrder(String user_id, int sex, int hour, int amount, String remark, String address, String address_lng_lat, String start_time, String order_sn,int order_type,String user_address_lng_lat );

    }


}
