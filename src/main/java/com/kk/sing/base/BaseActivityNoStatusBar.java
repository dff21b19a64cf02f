package com.kk.sing.base;

import android.graphics.Color;
import android.view.View;

/**
 * A screen that draws under a transparent status bar (full-screen headers and collapsing toolbars).
 */
public abstract class BaseActivityNoStatusBar<T extends BaseContract.BasePresenter> extends BaseActivityWithStatusBar<T> {
    @Override
    protected void setStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
