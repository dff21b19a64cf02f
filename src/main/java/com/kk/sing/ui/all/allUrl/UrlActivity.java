/*
 * Shows a web page inside the app. The title comes from the "name" extra and the page from the
 * "url" extra, which loads once in initPresenter after the toolbar is set up. The back arrow
 * finishes the screen.
 */
package com.kk.sing.ui.all.allUrl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;

/**
 * Banner link page: loads the "url" extra with the "name" extra as its title.
 */
public class UrlActivity extends BaseActivityWithStatusBar {
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_url;
    }

    @Override
    protected void initPresenter() {
        toolbar_title.setText(getIntent().getStringExtra("name"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Links open in this view, not in the phone's browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same view. Returning true tells WebView that the app has
                // handled the navigation.
                view.loadUrl(url);
                return true;
            }
        });
        // The extras are read on each creation of the activity.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void configViews() {

    }
}
