/*
 * Serves several server info pages from one screen: the int extra "toolbar" selects the title and
 * the server path, after which the page loads into the WebView. Mixed HTTP/HTTPS content is
 * allowed on Lollipop and later, links clicked inside the page load in the same WebView, and a
 * progress HUD covers each page from start to finish.
 */
package com.kk.sing.ui.all.allUrl;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.util.KProgressUtils;

/**
 * 用户须知.
 */
public class YongHuXuzhi extends BaseActivityWithStatusBar {
    /**
     * Codes compared against the "toolbar" extra; each one picks a title and a server path, so a
     * caller starts this screen with one of these values.
     */
    int LAW_PRIVACY = 1;
    int BALANCE = 2;
    int COUPONRULE = 3;
    int USER_PROTOCOL = 4;
    int ABOUT_US = 5;
    int USERKNOW = 6;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Set from the matching branch in initPresenter and then passed to loadUrl.
     */
    private String url;
    /**
     * Created once in initPresenter and reused for every page load, including links followed
     * inside the WebView.
     */
    private KProgressHUD mKProgressHUD;

    @Override
    protected int getLayoutId() {
        return R.layout.about_our;
    }

    @Override
    protected void initPresenter() {
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在加载");
        // An absent extra reads as 0, which matches none of the branches, so the title is left as
        // the layout has it and url stays null.
        int acitvityCode = getIntent().getIntExtra("toolbar", 0);
        // Each branch pairs a title with a path; for example a code of 4 sets the user agreement
        // title and loads SERVER plus /index.php/Index/System/userProtocol.
        if (acitvityCode == LAW_PRIVACY) {
            toolbar_title.setText("法律声明和隐私政策");
            url = com.kk.sing.util.Constant.SERVER + "/index.php/Index/System/privancyItem";
        } else if (acitvityCode == BALANCE) {
            //余额常见问题.
            toolbar_title.setText("余额常见问题");
            url = com.kk.sing.util.Constant.SERVER + "/index.php/Index/System/balanceFAQ";
        } else if (acitvityCode == COUPONRULE) {
            //抵用券使用规则
            toolbar_title.setText("抵用券使用规则");
            url = com.kk.sing.util.Constant.SERVER + "/index.php/Index/System/couponRule";
        } else if (acitvityCode == USER_PROTOCOL) {
            //用户使用协议和条款.
            toolbar_title.setText("用户使用协议和条款");
            url = com.kk.sing.util.Constant.SERVER + "/index.php/Index/System/userProtocol";

        } else if (acitvityCode == ABOUT_US) {
            //关于我们.
            toolbar_title.setText("关于我们");
            url = com.kk.sing.util.Constant.SERVER + "/index.php/Index/System/aboutUS";

        } else if (acitvityCode == USERKNOW) {
            //用户须知
            toolbar_title.setText("用户须知");
            url = com.kk.sing.util.Constant.SERVER + "/index.php/Index/System/userKnow";

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书有误时不加载
            }
        });
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21, so the call is guarded; compatibility mode
        // lets the page load some HTTP resources from an HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //  允许混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
        // This client handles link clicks and progress for the loaded page and for every later
        // page opened from it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击链接不跳转手机浏览器，在原WebView上加载
                view.loadUrl(url);
                // Returning true marks the URL as handled here, so the WebView does not pass it to
                // an outside browser.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown on every page start, so each followed link brings the HUD back until that
                // page finishes.
                mKProgressHUD.show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mKProgressHUD.dismiss();
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void configViews() {

    }
}
