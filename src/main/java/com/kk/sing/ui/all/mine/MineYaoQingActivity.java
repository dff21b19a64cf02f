/*
 * Shows an invitation screen and shares a fixed web page link to WeChat or QQ. initPresenter
 * creates the QQ Tencent instance, attaches YaoQingPresenter and requests invite data. The
 * presenter answers through SelectSuccess, which loads the returned image URL into imageView with
 * Glide, or through SelectError and showError, which show a toast. The wx and qq buttons build
 * their share messages directly, while much opens a PopShare built with the same Tencent instance,
 * so the click handlers rely on initPresenter having run.
 */
package com.kk.sing.ui.all.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kk.sing.MyApplication;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.InviteGift;
import com.kk.sing.popup.PopShare;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.model.YaoQing;
import com.kk.sing.ui.all.presenter.YaoQingPresenter;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class MineYaoQingActivity  extends BaseActivityWithStatusBar<YaoQingPresenter> implements YaoQing.View {
    private static final String TAG="MineYaoQingActivity";
    private PopShare popShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created in initPresenter and handed to PopShare, so QQ shares from this screen and from the
     * popup use one instance.
     */
    private Tencent mTencent;  //QQ 分享对象
    @BindView(R.id.image1)
    ImageView imageView;


    @OnClick(R.id.much)
    public void much(){
        popShare.showPopupWindow();
    }

    @OnClick({R.id.wx, R.id.qq})
    public void Click(View v) {

        // Dispatches on the clicked view's id, since one handler serves both share buttons.
        switch (v.getId()){
            case R.id.wx:
                Log.e(TAG,"点击了微信分享");
                sharWx();
                break;
            case R.id.qq:
                sharQQ();
                break;
            case R.id.distance:
                ToastUtils.showWithView(this,"开发中ing");
                break;
        }

    }

    /**
     * Builds the QQ share request as a Bundle of keyed values that Tencent.shareToQQ reads, with
     * this activity as the launching context; the outcome is reported to a new BaseUiListener.
     */
    private void sharQQ(){
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "邀请好友送优惠卷");
        params.putString("summary", "我在觅蜂发布了约会，我在觅蜂，你在哪里？/生活不仅仅只有你，还有觅蜂。/有一种幸福叫觅蜂。/遇见真心人，觅蜂在等你。");
        params.putString("targetUrl","http://sj.qq.com/myapp/detail.htm?apkName=com.kk.sing");
        params.putString("imageUrl", "http://cdn.example/icon_512.png");
        params.putString("appName",  "YOUR_QQ_APP_ID");
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    /**
     * Receives the QQ share outcome: completion is only logged, an error shows the SDK's message
     * as a toast, and cancelling does nothing.
     */
    class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.e(TAG,o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showWithView(MineYaoQingActivity.this,uiError.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    }


    /**
     * Builds a WeChat web page message with title, description and a thumbnail decoded from the
     * logo drawable, and targets the chat session scene. It sends the message through the IWXAPI
     * from MyApplication.getIwxapi(); the cast requires the application object to be a
     * MyApplication.
     */
    private void sharWx(){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.kk.sing";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "邀请好友送优惠卷";
        msg.description = "我在觅蜂发布了约会，我在觅蜂，你在哪里？/生活不仅仅只有你，还有觅蜂。/有一种幸福叫觅蜂。/遇见真心人，觅蜂在等你。";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // 分享到微信会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The transaction string tags this request so the WeChat response can be matched to it.
        req.transaction = "pyq";
        MyApplication myApplication= (MyApplication) getApplication();
        myApplication.getIwxapi().sendReq(req);
    }

    //初始化
    @Override
    protected void initPresenter() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        mPresenter=new YaoQingPresenter();// 初始化presenter对象
        LoginResult loginResult=SharedPreferencesUtil.getInstance().getObject("userInfo",LoginResult.class);//获取存储对象
        mPresenter.attachView(this);// 建立关联
        mPresenter.getInvite();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // PopShare receives the Tencent instance created at the top of this method, so this line
        // must stay after createInstance.
        popShare=new PopShare(this,mTencent);
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_yaoqing;
    }

    @Override
    public void SelectSuccess(InviteGift inviteGift) {
        // default_image is shown until the invite image loads and also if loading fails, with a
        // cross-fade when the real image arrives.
        Glide.with(this)//传递上下文，容器活动
                .load(inviteGift.getData().getUrl())//预加载的图片网址
                .placeholder(R.mipmap.default_image)//设置加载过渡动画
                .error(R.mipmap.default_image) //图像加载失败显示图片
                .crossFade()//设置渐变动画
                .into(imageView);
    }

    @Override
    public void SelectError(String msg) {
        ToastUtils.showWithView(this,msg);
    }

    @Override
    public void showError() {
        ToastUtils.showWithView(this,"网络异常,请稍后重试！");
    }

    @Override
    public void complete() {

    }

}
