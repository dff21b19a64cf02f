/*
 * Offers a share sheet, inflated from much_share, whose rows send the same invitation text and
 * link to a WeChat chat, the WeChat timeline, QQ, QZone or an SMS composer. WeChat requests go
 * through the API object held by MyApplication, and QQ and QZone shares go through the Tencent
 * instance the caller passes in, with results reported to BaseUiListener. The click handlers are
 * attached in onCreatePopupView, which runs during super(context), before the constructor stores
 * activity and mTencent. Those fields are set before any tap can occur.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.kk.sing.MyApplication;
import com.kk.sing.R;
import com.kk.sing.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class PopShare extends BasePopupWindow {
    private View popupView;
    private Activity activity;
    private Tencent mTencent;
    private final static String TAG = "PopShare";
    /**
     * mTencent must be non-null for the QQ and QZone rows to work; the WeChat and SMS rows do not
     * use it.
     */
    public PopShare(final Activity context, Tencent mTencent) {
        super(context);
        this.activity = context;
        this.mTencent = mTencent;
        bindEvent();
    }

    private void bindEvent() {

    }


    /**
     * Builds a web-page message and sends it to a single WeChat conversation. Only the scene
     * differs from sharWLine.
     */
    private void sharWx() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.kk.sing";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "邀请好友送优惠卷";
        msg.description = "我在觅蜂发布了约会，我在觅蜂，你在哪里？/生活不仅仅只有你，还有觅蜂。/有一种幸福叫觅蜂。/遇见真心人，觅蜂在等你。";
        // The thumbnail is decoded from the app logo again on every share.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.transaction = "pyq";

        MyApplication myApplication= (MyApplication) activity.getApplication();
        // The activity's Application must be a MyApplication, or this cast throws
        // ClassCastException.
        myApplication.getIwxapi().sendReq(req);

    }
    private void sharWLine() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://sj.qq.com/myapp/detail.htm?apkName=com.kk.sing";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "邀请好友送优惠卷";
        msg.description = "我在觅蜂发布了约会，我在觅蜂，你在哪里？/生活不仅仅只有你，还有觅蜂。/有一种幸福叫觅蜂。/遇见真心人，觅蜂在等你。";
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The timeline scene posts the link to the user's feed rather than a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.transaction = "pyq";
        MyApplication myApplication= (MyApplication) activity.getApplication();
        myApplication.getIwxapi().sendReq(req);

    }
    /**
     * Shares by passing a Bundle of string keys to shareToQQ. The imageUrl key is a single string
     * here, while sharZone passes a list under the same key.
     */
    private void sharQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "邀请好友送优惠卷");
        params.putString("summary",  "我在觅蜂发布了约会，我在觅蜂，你在哪里？/生活不仅仅只有你，还有觅蜂。/有一种幸福叫觅蜂。/遇见真心人，觅蜂在等你。");
        params.putString("targetUrl", "http://sj.qq.com/myapp/detail.htm?apkName=com.kk.sing");
        params.putString("imageUrl", "http://images.example/icon_512.png");
        params.putString("appName", "YOUR_QQ_APP_ID");

        // A new BaseUiListener is created for each share, and the Tencent SDK reports the outcome
        // to it.
        mTencent.shareToQQ(activity, params, new BaseUiListener());
    }
    private void sharZone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "邀请好友送优惠卷");
        params.putString("summary", "我在觅蜂发布了约会，我在觅蜂，你在哪里？/生活不仅仅只有你，还有觅蜂。/有一种幸福叫觅蜂。/遇见真心人，觅蜂在等你。");
        params.putString("targetUrl", "http://sj.qq.com/myapp/detail.htm?apkName=com.kk.sing");
        ArrayList<String> imgs= new ArrayList<>();
        imgs.add("http://images.example/icon_512.png");
        // For QZone the image goes in as an ArrayList of URLs, here holding a single entry.
        params.putStringArrayList("imageUrl", imgs);

        mTencent.shareToQzone(activity, params, new BaseUiListener());

    }


    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }


    @Override
    public View getClickToDismissView() {
        // A tap on the cancel_action view closes the sheet.
        return popupView.findViewById(R.id.cancel_action);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.much_share, null);

        // The listeners are attached here rather than in bindEvent because the views exist only
        // once this method has inflated them.
        popupView.findViewById(R.id.item_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharWx();
            }
        });
        popupView.findViewById(R.id.item_wx_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharWLine();
            }
        });
        popupView.findViewById(R.id.item_qq_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharZone();
            }
        });
        popupView.findViewById(R.id.item_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharQQ();
            }
        });
        popupView.findViewById(R.id.item_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "点击了短信分享");
                // "smsto:" has no number, so the recipient is left blank and sms_body pre-fills
                // the text. With no app to handle the intent, a toast says so.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", "我发现了一款很好用的APP，觅蜂。我在觅蜂发布了约会，我在觅蜂，你在哪里？生活不仅仅只有你，还有觅蜂。有一种幸福叫觅蜂。遇见真心人，觅蜂在等你。");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showWithView(activity, "未安装短信应用");
                }
            }
        });
        popupView.findViewById(R.id.item_distance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showWithView(activity,"开发中ing");
            }
        });


        return popupView;
    }


    @Override
    public View initAnimaView() {
        // The context view is the part that slides; the exit animation mirrors the show values, so
        // the sheet leaves along the path it came in.
        return popupView.findViewById(R.id.context);
    }
    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 500, 300);
    }



    /**
     * Being an inner class, it uses the outer popup's activity to show error toasts.
     */
    class BaseUiListener implements IUiListener {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            // Only logs the SDK's response; nothing is shown to the user on success.
            Log.e(TAG, response.toString());
        }

        @Override
        public void onError(UiError e) {
            // Shows the SDK's errorMessage text as a toast.
            ToastUtils.showWithView(activity,e.errorMessage);
        }

    }
}
