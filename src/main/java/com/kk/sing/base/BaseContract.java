package com.kk.sing.base;

/**
 * The contract every screen's Model extends: a View the presenter talks to, and a Presenter the
 * screen attaches itself to.
 */
public interface BaseContract {
    interface BaseView {
        void showError();

        void complete();
    }

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }
}
