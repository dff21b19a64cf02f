/*
 * Shows the coupon usage rules page from the server in a WebView, titling the toolbar in code and
 * closing on its navigation button.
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
 * 使用规则
 */
public class ShiYongGuiZe extends BaseActivityWithStatusBar {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @Override
    protected int getLayoutId() {
        // about_our is shared by the other web pages here, so this screen differs from them only
        // in the title text it sets and the URL it loads.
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
        toolbar_title.setText("使用规则");
    }

    @Override
    protected void configViews() {
        // The page comes from the Constant.SERVER base plus the couponRule path, the same address
        // YongHuXuzhi loads for code 3.
        webView.loadUrl(com.kk.sing.util.Constant.SERVER + "/index.php/Index/System/couponRule");
    }


}
