/*
 * Sends profile edits for one user, one field per call: nickname, sex, age, height, weight, star,
 * city or job. Each method builds the same chain: the ApiManager setter runs on the io scheduler,
 * results are observed on the Android main thread, and the subscription goes to addSubscrebe.
 * Every method reports through the same view callbacks (EditSuccess, EditError, complete and
 * showError), so a callback does not tell the view which field it belongs to. Calls are
 * independent, so two edits in flight each get their own subscription, and their callbacks may
 * arrive in either order.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.ui.all.model.EditUserDataModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditUserDataPresenter extends RxPresenter<EditUserDataModel.View>
        implements EditUserDataModel.Presenter<EditUserDataModel.View> {


    /**
     * The nickname is passed to ApiManager.setNickname as given, with no trimming or empty check
     * here, so an empty string still reaches the request.
     */
    @Override
    public void EditUserName(int user_id, String nickname) {
        // subscribeOn moves the request off the caller's thread, and observeOn brings every
        // callback back to the main thread, which matters because each one touches mView.
        Subscription rxSubscription = ApiManager.setNickname(user_id, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditSuccess>() {
                    // Under the RxJava 1 contract this follows onNext, so a finished edit reports
                    // EditSuccess or EditError first and complete second; it does not run after
                    // onError.
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                        mView.complete();
                    }

                    // Covers network and parsing failures, and also exceptions thrown inside
                    // onNext, which subscribe routes here; only showError is called, never
                    // complete.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("LoginPresenter", "onError");
                        Log.e("LoginPresenter", e.toString());
                        mView.showError();
                    }

                    // The server reports its own status in the body, so code 200 calls EditSuccess
                    // and any other code, for example 500, calls EditError with the body's
                    // message; either way the stream then completes normally.
                    @Override
                    public void onNext(EditSuccess list) {
                        if (list.getCode() == 200) {
                            mView.EditSuccess();
                        } else {
                            mView.EditError(list.getMessage());
                        }
                    }
                });
        // Each call adds one more subscription, and nothing here cancels an earlier edit of the
        // same field.
        addSubscrebe(rxSubscription);
    }

    /**
     * sex is an int code forwarded to ApiManager.setSex, and its allowed values are not checked
     * here.
     */
    @Override
    public void EditUserSex(int user_id, int sex) {
        Subscription rxSubscription = ApiManager.setSex(user_id, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditSuccess>() {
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
                    public void onNext(EditSuccess list) {
                        if (list.getCode() == 200) {
                            mView.EditSuccess();
                        } else {
                            mView.EditError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * age is sent to ApiManager.setAge as given, so zero or negative values are not filtered
     * before the request.
     */
    @Override
    public void EditUserAge(int user_id, int age) {
        Subscription rxSubscription = ApiManager.setAge(user_id, age)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditSuccess>() {
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                        mView.complete();
                    }

                    // The view gets showError without the exception; its text appears only in the
                    // log.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("LoginPresenter", "onError");
                        Log.e("LoginPresenter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(EditSuccess list) {
                        if (list.getCode() == 200) {
                            mView.EditSuccess();
                        } else {
                            mView.EditError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * height goes to ApiManager.setHeight unchanged, and its unit and range are whatever the
     * server accepts.
     */
    @Override
    public void EditUserheight(int user_id, int height) {
        Subscription rxSubscription = ApiManager.setHeight(user_id, height)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditSuccess>() {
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
                    public void onNext(EditSuccess list) {
                        // A height the server refuses arrives here as a non-200 code, not in
                        // onError, because the response itself was delivered.
                        if (list.getCode() == 200) {
                            mView.EditSuccess();
                        } else {
                            mView.EditError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * weight goes to ApiManager.setWeight unchanged, with no range check here.
     */
    @Override
    public void EditUserWeight(int user_id, int weight) {
        Subscription rxSubscription = ApiManager.setWeight(user_id, weight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditSuccess>() {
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
                    public void onNext(EditSuccess list) {
                        if (list.getCode() == 200) {
                            mView.EditSuccess();
                        } else {
                            mView.EditError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * star is an int forwarded to ApiManager.setStar, and what each number means is not defined
     * here.
     */
    @Override
    public void EditUserStar(int user_id, int star) {
        Subscription rxSubscription = ApiManager.setStar(user_id, star)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditSuccess>() {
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
                    public void onNext(EditSuccess list) {
                        if (list.getCode() == 200) {
                            mView.EditSuccess();
                        } else {
                            mView.EditError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * city is sent to ApiManager.setCity as a string, unlike job, which is sent as an int code.
     */
    @Override
    public void EditUserCity(int user_id, String city) {
        Subscription rxSubscription = ApiManager.setCity(user_id, city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditSuccess>() {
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
                    public void onNext(EditSuccess list) {
                        if (list.getCode() == 200) {
                            mView.EditSuccess();
                        } else {
                            mView.EditError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * job is an int code sent to ApiManager.setJob, and a rejected code shows up only through
     * EditError with the server message.
     */
    @Override
    public void EditUserJob(int user_id, int job) {
        Subscription rxSubscription = ApiManager.setJob(user_id, job)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EditSuccess>() {
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                        // complete tells the view that this request ended without a transport
                        // error, and it follows both outcomes of onNext.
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
                        if (list.getCode() == 200) {
                            mView.EditSuccess();
                        } else {
                            mView.EditError(list.getMessage());
                        }
                    }
                });
        // subscribe returns while the request is still running on io, so the subscription is
        // passed to addSubscrebe before any result arrives.
        addSubscrebe(rxSubscription);
    }


}
