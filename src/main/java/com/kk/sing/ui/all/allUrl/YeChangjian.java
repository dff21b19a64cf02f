/*
 * Shows the balance FAQ page from the server in a WebView, with the toolbar titled in code and its
 * navigation button closing the screen.
 */
package com.kk.sing.ui.all.allUrl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;

/**
 * 余额常见问题
 */
public class YeChangjian  extends BaseActivityWithStatusBar {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @Override
    protected int getLayoutId() {
        // The layout is the shared about_our one, so toolbar_title must be set here or it shows
        // whatever that layout defaults to.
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
        toolbar_title.setText("余额常见问题");
    }

    @Override
    protected void configViews() {
        // Same address that YongHuXuzhi loads for the BALANCE code 2.
        webView.loadUrl(com.kk.sing.util.Constant.SERVER + "/index.php/Index/System/balanceFAQ");
    }
}
