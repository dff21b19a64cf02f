/*
 * Shows the introduction pages in a ViewPager with a dot indicator. It needs no presenter.
 */
package com.kk.sing.ui.all.activity;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityNoStatusBar;

import me.relex.circleindicator.CircleIndicator;

/**
 * Func:引导页
 */

public class SplashActivity extends BaseActivityNoStatusBar {
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void configViews() {
        viewPager.setAdapter(new SamplePagerAdapter());
        // The indicator is attached after the adapter is set, so it can build its dots from the
        // adapter's pages.
        circleIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }
}
