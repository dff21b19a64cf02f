/*
 * Sends one delete request for a user's pictures and videos and reports the result to the attached
 * view. The request runs on the io scheduler and its callbacks run on the Android main thread. A
 * reply with code 200 leads to EditSuccess, any other code leads to EditError with the server
 * message, and a transport failure leads to showError. The subscription is passed to addSubscrebe.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.ui.all.model.DeleteModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeletePresenter extends RxPresenter<DeleteModel.View>
        implements DeleteModel.Presenter<DeleteModel.View> {

    /**
     * pictures and videos go to ApiManager.deleteImage unchanged, and any format they must follow
     * is set there.
     */
    @Override
    public void Delete(int user_id, String pictures, String videos) {
        Subscription rxSubscription = ApiManager.deleteImage(user_id,pictures,videos).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<EditSuccess>() {
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                        // Under the RxJava 1 contract this runs only after onNext, so the view
                        // sees EditSuccess or EditError first and complete second.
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
                            mView.EditSuccess();
                        } else {
                            mView.EditError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

}
