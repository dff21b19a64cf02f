/*
 * Calls ApiManager.getCode with a phone number and a type, and drives the view from the reply. The
 * request runs on io and the callbacks run on the main thread. Code 200 calls gotoNext, any other
 * code calls getCodeError with the server message, and a transport failure calls showError.
 * onCompleted calls complete after either onNext outcome.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.ui.all.beans.GetCode;
import com.kk.sing.ui.all.model.GetCodeModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetCodePresenter extends RxPresenter<GetCodeModel.View> implements GetCodeModel.Presenter<GetCodeModel.View> {


    /**
     * type is forwarded unchanged, and tel is neither checked nor formatted here.
     */
    @Override
    public void getCode(String tel, int type) {
        Subscription rxSubscription = ApiManager.getCode(tel, type).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<GetCode>() {
                    @Override
                    public void onCompleted() {
                        Log.e("GetCodePresenter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GetCodePresenter", "onError");
                        mView.showError();
                    }

                    @Override
                    public void onNext(GetCode list) {
                        Log.e("GetCodePresenter", list.toString());
                        if (list.getCode() == 200) {
                            // gotoNext takes no data, so only the fact of success reaches the
                            // view, not the response body.
                            mView.gotoNext();
                        } else {
                            mView.getCodeError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }


}
