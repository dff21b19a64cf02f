/*
 * Loads a user's profile and edits four of its fields (star, age, sex and job), each through its
 * own ApiManager call. Every method subscribes on the IO scheduler, observes on the Android main
 * thread and registers its Subscription with addSubscrebe. So several requests can be in flight at
 * once, and their callbacks arrive in whatever order the replies come. Replies are already typed
 * beans, and code 200 is the only value treated as success. Edits report success through
 * EditSuccess() with no payload, and failure through SelectError, the same callback the profile
 * load uses.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.ui.all.model.MineInfoModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineInfoPresenter extends RxPresenter<MineInfoModel.View> implements MineInfoModel.Presenter<MineInfoModel.View> {
    @Override
    public void GetUserDetail(int user_id) {
        // The reply arrives already decoded as MineInfo. A failure reported by the Observable goes
        // to onError, so the view gets showError() and no complete().
        Subscription rxSubscription = ApiManager.getUserDetail(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MineInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.e("LoginPresenter", "onCompleted");
                        // complete() runs after onNext has handled the reply, whichever branch it
                        // took.
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("LoginPresenter", "onError");
                        Log.e("LoginPresenter", e.toString());
                        mView.showError();
                    }

                    @Override
                    public void onNext(MineInfo list) {
                        Log.e("LoginPresenter", list.toString());

                        // On code 200 the whole MineInfo goes to SelectSuccess, while any other
                        // code sends only its message to SelectError.
                        if (list.getCode() == 200) {
                            mView.SelectSuccess(list);
                        } else  {
                            mView.SelectError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);

    }

    /**
     * Sends a new star value and reports only the outcome. The view gets no updated profile from
     * this call, so a fresh copy needs another GetUserDetail.
     */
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
                        } else  {
                            // A rejected edit shares SelectError with a failed profile load, so
                            // the message alone doesn't tell the view which request failed.
                            mView.SelectError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * Same flow as EditUserStar, using setAge: code 200 gives EditSuccess(), any other code gives
     * SelectError with the server message, and complete() follows a handled reply.
     */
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
                        } else  {
                            mView.SelectError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * Same flow, using setSex; the int is passed to the request as given, with no range check
     * here.
     */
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
                        } else  {
                            mView.SelectError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

    /**
     * Same flow, using setJob; job is passed through as given with no check here, and a non-200
     * reply again lands in SelectError.
     */
    public void EditUserJob(int user_id, int job) {
        Subscription rxSubscription = ApiManager.setJob(user_id, job)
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
                        } else  {
                            mView.SelectError(list.getMessage());
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }
}
