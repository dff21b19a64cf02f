/*
 * Contract between the order-list fragments and GoingOrderPresenter. View lists the callbacks the
 * presenter invokes on the main thread, and Presenter adds Select on top of
 * BaseContract.BasePresenter.
 */
package com.kk.sing.ui.all.mifengfragment;

import com.kk.sing.base.BaseContract;
import com.kk.sing.beans.GetServiceInfo;
import com.kk.sing.beans.GoingOrderBean;
import com.kk.sing.beans.IngOrderBean;

public interface GoingOrderModel {

    public interface View extends BaseContract.BaseView {
        void SelectSuccess(IngOrderBean orderBean);
        void SelectSuccess(GoingOrderBean orderBean);
        void SelectError(String message);
        void getServiceSuccess(GetServiceInfo serviceInfo);
        void getServiceError(String message);
        void confimServiceSuccess(String userConfirmOrder);
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void Select(int userId, int page,int status);
    }
}
