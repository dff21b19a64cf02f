/*
 * Shows the about-us web page inside this screen, under a toolbar whose navigation button closes
 * it, as does the icon_white view. The layout id, the back action and the page load are supplied
 * through the base class hooks, and configViews adds nothing.
 */
package com.kk.sing.ui.all.allUrl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;

/**
 * 关于我们.
 */
public class AboutActivity extends BaseActivityWithStatusBar {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.about_our;
    }

    @Override
    protected void initPresenter() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The address is the Constant.SERVER base plus a fixed path, so pointing that base
        // elsewhere moves this page with it.
        webView.loadUrl(com.kk.sing.util.Constant.SERVER + "/index.php/Index/System/aboutUS");
    }

    @Override
    protected void configViews() {

    }


    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.icon_white)
    public void close() {
        finish();
    }
}
