package com.kk.sing.util;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** Keeps the last bean of a request under a key, so a screen can show it before the network answers. */
public class RxUtil {
    /** Runs the request on the io scheduler and stores each bean it delivers under the key. */
    public static <T> Observable.Transformer<T, T> rxCacheBeanHelper(final String key) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.subscribeOn(Schedulers.io()).doOnNext(new Action1<T>() {
                    @Override
                    public void call(T bean) {
                        SharedPreferencesUtil.getInstance().putObject(key, bean);
                    }
                });
            }
        };
    }

    /** Emits the bean stored under the key, if any, then completes (on the io scheduler). */
    public static <T> Observable<T> rxCreateDiskObservable(final String key, final Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T bean = SharedPreferencesUtil.getInstance().getObject(key, clazz);
                if (bean != null) {
                    subscriber.onNext(bean);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }
}
