/*
 * Submits a rating for one order, given the user, the order number, a star count and a text, and
 * tells the view how it went. Unlike the other presenters here, the response arrives as a raw
 * String and is parsed with org.json in onNext. Code 200 leads to evaluteSuccess and any other
 * code leads to evaluteError, both with the body's message. A transport failure leads to
 * showError, and onCompleted calls complete.
 */
package com.kk.sing.ui.all.presenter;

import android.util.Log;

import com.kk.sing.api.ApiManager;
import com.kk.sing.base.RxPresenter;
import com.kk.sing.ui.all.model.EvaluteModer;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvalutePresenter extends RxPresenter<EvaluteModer.View>
        implements EvaluteModer.Presenter<EvaluteModer.View> {

    @Override
    public void Evalute(int user_id, String order_sn, int star, String star_des) {
        // Logs every argument, including the free text star_des, before the request starts.
        Log.e("EvalutePresenter", "user_id" + user_id + ",order_sn" + order_sn + ",star" + star + ",star_des" + star_des);
        Subscription rxSubscription = ApiManager.comment(user_id, order_sn, star, star_des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        Log.e("EvalutePresenter", "onCompleted");
                        mView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("EvalutePresenter", e.toString());
                        mView.showError();
                    }

                    // A body that is not JSON, or that lacks code or message, throws
                    // JSONException, which is caught and printed; neither evalute callback runs
                    // then, yet onCompleted still calls complete.
                    @Override
                    public void onNext(String s) {
                        Log.e("EvalutePresenter", s.toString());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // getInt also accepts a numeric string, so a code sent as the text
                            // "200" also counts as success.
                            if (jsonObject.getInt("code") == 200) {
                                mView.evaluteSuccess(jsonObject.getString("message"));
                            } else {
                                mView.evaluteError(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        addSubscrebe(rxSubscription);
    }

}
