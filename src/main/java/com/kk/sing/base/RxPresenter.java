/*
 * Presenter base that keeps the attached view in mView and collects RxJava subscriptions, so that
 * detachView drops the view and unsubscribes all of them at once.
 */
package com.kk.sing.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the requests in flight; detaching the view cancels them.
 */
public class RxPresenter<T> implements BaseContract.BasePresenter<T> {
    protected T mView;
    protected CompositeSubscription mCompositeSubscription;

    /**
     * The composite is created on first use, so a presenter that never subscribes never makes one.
     */
    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        if (mCompositeSubscription != null) {
            // The composite is kept; RxJava's CompositeSubscription unsubscribes at once anything
            // added after this, so requests made after detaching deliver nothing.
            mCompositeSubscription.unsubscribe();
        }
    }
}
