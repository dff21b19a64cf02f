/*
 * Base activity whose onCreate fixes the order subclasses can rely on: setStatusBar, then the
 * layout, then view binding, then initPresenter, then configViews. So both hooks can use bound
 * views, and configViews can use whatever initPresenter set. Subclasses may override setStatusBar;
 * onDestroy releases the bindings. getStatusBarHeight and getScreenW are small helpers for layouts
 * that need those sizes.
 */
package com.kk.sing.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.kk.sing.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens: lays out getLayoutId(), binds the views, then lets the screen make its
 * presenter and wire its views. The status bar takes the app's colour.
 */
public abstract class BaseActivityWithStatusBar<T extends BaseContract.BasePresenter> extends AppCompatActivity {
    protected T mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the content is set, so an override such as BaseActivityNoStatusBar's
        // changes the window before any view is laid out.
        setStatusBar();
        setContentView(getLayoutId());
        // Views exist only after setContentView, so binding must follow it.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        configViews();
    }

    protected void setStatusBar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    protected int getStatusBarHeight() {
        // Looks up the platform's own dimension by name; a result of 0 means it was not found, and
        // the height is then 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    protected int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is still null if onCreate ended before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void configViews();
}
