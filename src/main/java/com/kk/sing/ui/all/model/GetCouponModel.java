package com.kk.sing.ui.all.model;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.Coupon;

/**
 * GetCoupon is filtered by status and paged by page; success delivers one Coupon object.
 */
public interface GetCouponModel {
    interface View extends BaseContract.BaseView{
      void GetCouponSuccess(Coupon coupon);
      void GetCouponError(String msg);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
      void GetCoupon(int user_id,int status,int page);
    }
}
