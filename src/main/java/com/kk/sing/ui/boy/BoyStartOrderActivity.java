/*
 * Shows the paying user's side of one ongoing order: it loads the order by the order_sn intent
 * extra, shows its stage in a three-step progress bar, takes the first and final payments, and
 * places map markers for the meeting place, the user and the server. getServiceSuccess is the hub:
 * it fills the order fields, parses both coordinate strings, rebuilds the payment and dial popups,
 * redraws the stage and, while no markers exist yet, starts the location client. The first fix
 * then builds the markers in onLocationChanged. A successful Alipay payment posts an event that
 * reloads the order through the same path. Socket pushes arrive as EventBus events in ReceEvent,
 * which updates the stage or, on a cancel, returns to MainActivity.
 */
package com.kk.sing.ui.boy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.chat.ChatActivity;
import com.kk.sing.MyApplication;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityNoStatusBar;
import com.kk.sing.beans.EditImageSuccess;
import com.kk.sing.beans.GetServiceInfo;
import com.kk.sing.beans.GoingOrderBean;
import com.kk.sing.beans.IngOrderBean;
import com.kk.sing.beans.PayTestBeans;
import com.kk.sing.beans.Sign;
import com.kk.sing.beans.StartSocket;
import com.kk.sing.beans.WXBean;
import com.kk.sing.beans.WaitConfim;
import com.kk.sing.popup.PayEndPopup;
import com.kk.sing.popup.PayPopup;
import com.kk.sing.popup.PopBase;
import com.kk.sing.popup.UserCanclePop;
import com.kk.sing.service.CoreService;
import com.kk.sing.service.GetOrder;
import com.kk.sing.ui.all.activity.MessageActivity;
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.mifengfragment.GoingOrderModel;
import com.kk.sing.ui.all.mifengfragment.GoingOrderPresenter;
import com.kk.sing.ui.all.mine.BecomeDakaActivity;
import com.kk.sing.ui.all.mine.MineDingdanActivity;
import com.kk.sing.ui.all.mine.MineHelpActivity;
import com.kk.sing.ui.all.mine.MineInfoActivity;
import com.kk.sing.ui.all.mine.MineSettingActivity;
import com.kk.sing.ui.all.mine.MineWalletActivity;
import com.kk.sing.ui.all.mine.MineYaoQingActivity;
import com.kk.sing.util.AuthResult;
import com.kk.sing.util.DensityUtil;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.PayResult;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves two presenter view contracts at once: MainPersonter handles payments, cancelling and
 * daily sign-in, while GoingOrderPresenter loads the order details. It also receives location
 * fixes for the map as the AMap location listener.
 */
public class BoyStartOrderActivity extends BaseActivityNoStatusBar<MainPersonter>
        implements AMapLocationListener, MainViewModel.View,GoingOrderModel.View {
    private static final String TAG = "BoyStartOrderActivity";
    /**
     * Side drawer holding the user's menu; the user_center icon opens it from the start edge.
     */
    DrawerLayout drawer;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.image2)
    ImageView imageView2;
    @BindView(R.id.image3)
    ImageView imageView3;
    @BindView(R.id.image_user_head)
    ImageView image_user_head;
    @BindView(R.id.text_user_name)
    TextView text_user_name;
    @BindView(R.id.text_qiandao)
    TextView text_qiandao;
    @BindView(R.id.mine_qiandao)
    RelativeLayout qiandao;
    @BindView(R.id.test_pay)
    TextView test_pay;
    @BindView(R.id.cancle_order)
    TextView cancle_order;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * Loads the order by order_sn; its answers come back through getServiceSuccess or
     * getServiceError.
     */
    private GoingOrderPresenter goingOrderPresenter;
    /**
     * Shown before each order load and each cancel request, and dismissed by the matching success
     * or error callback.
     */
    private KProgressHUD mKProgressHUD;
    private MapView mMapView;
    private AMap aMap;//地图对象
    /**
     * Inflated once in initPresenter and rendered into the meeting-place marker icon.
     */
    View view;
    /**
     * view_two, view_three and viewfour are re-inflated on every call to their initView method, so
     * each marker icon is rendered from a fresh view.
     */
    View view_two;
    View view_three;
    View viewfour;
    /**
     * latLng is the meeting place, latLng1 the user's own fix and latLng2 the server's place; all
     * three are set in onLocationChanged.
     */
    LatLng latLng;
    LatLng latLng1;
    LatLng latLng2;
    /**
     * markerOption3 is the server's avatar marker; initView4's image callback swaps its icon once
     * the avatar has loaded.
     */
    MarkerOptions markerOption,markerOption1,markerOption2,markerOption3;
    /**
     * Filled by splitString from the order's address string; index 0 is passed to LatLng as
     * latitude and index 1 as longitude. Stays null when the order has no address.
     */
    private ArrayList<Double> addressList;
    /**
     * Final payment: the order total minus the fixed 20 of the first payment, e.g. a total of
     * "150" gives 130.0.
     */
    private float endMoney;
    private String user_id;
    private String user_name;
    private String user_tel;
    private String user_ava;
    private String user_age;
    /**
     * The service_* fields describe the server and are filled only in getServiceSuccess; before
     * that they are null.
     */
    private String service_id;
    private String service_name;
    private String service_tel;
    private String service_ava;
    private String service_age;
    private UserCanclePop canclePop;
    /**
     * Cancel reason code picked in the cancel popup, sent both over the socket and to the cancel
     * request.
     */
    private int type1;
    /**
     * Order number as returned by the server; Alipay requests and userCancel use it, so both need
     * the order to have loaded.
     */
    private String order_sign;
    private ArrayList<Double> serverAddressList;
    /**
     * Coupon amount taken off the final payment; stays 0.0 until a coupon comes back from
     * ApplyCouponActivity.
     */
    private Double voucher = 0.0;
    /**
     * Server order status. setStatus draws codes 3 to 6, and status 3 (first payment unpaid)
     * blocks cancelling.
     */
    private int status = 0;


    /**
     * what codes for mHandler, telling a payment result from an authorisation result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Empty until a coupon is chosen; it is sent with the first payment as well as the final one.
     */
    private String coupon_id = "";

    /**
     * Created on the main thread, so results posted from aliPay's worker thread run here, where
     * toasts and events may be shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the map that PayTask.payV2 returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(BoyStartOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // onMessageEvent catches this and reloads the order, so the stage, button
                        // and popups follow the new status.
                        EventBus.getDefault().post(new Event.MneyChange());
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(BoyStartOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(BoyStartOrderActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(BoyStartOrderActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private String hour;
    /**
     * Built by initPayPop, so it is null until the order has loaded once.
     */
    PayEndPopup payEndPopup;
    /**
     * Confirmation popup shown before opening the dialer with the server's phone number.
     */
    private PopBase popBase;

    /**
     * Builds the first-payment, final-payment and dial popups. getServiceSuccess calls it on every
     * load, so each reload replaces all three, and the final-payment text holds endMoney as it was
     * at that moment.
     */
    private void initPayPop() {
        payFistPopup = new PayPopup(this, new PayPopup.WxPayListener() {
            @Override
            public void wxPayListener() {
                // The popup is dismissed whether or not the app is installed. The request uses the
                // order_sn and amount extras from the starting intent, not the fields loaded
                // from the server.
                boolean avilible = isWeixinAvilible(BoyStartOrderActivity.this);
                if (avilible) {
                    mPresenter.WxPay(GetLoginResultData.getLoginResult().getData().getUser_id(),
                            getIntent().getStringExtra("order_sn"),
                            getIntent().getStringExtra("amount"), new MainPersonter.WXPay() {
                                @Override
                                public void pay(String s) {
                                    Gson gson = new Gson();
                                    WXBean bean = gson.fromJson(s, WXBean.class);
                                }
                            });
                    payFistPopup.dismiss();
                } else {
                    payFistPopup.dismiss();
                }
            }

        }, new PayPopup.AliPayListener() {
            @Override
            public void aliPayListener() {
                // The first payment is always the fixed string "20", the same 20 that
                // getServiceSuccess takes off the total.
                selectAliPay("20", "支付首款", coupon_id);
                payFistPopup.dismiss();
            }
        }, "请支付大咖的邀请费20元\n剩余尾款将在约会开始时支付");
        payEndPopup = new PayEndPopup(this, new PayEndPopup.WxPayListener() {
            @Override
            public void wxPayListener() {
                payEndPopup.dismiss();
            }
        }, new PayEndPopup.AliPayListener() {
            @Override
            public void aliPayListener() {
                // Amount is endMoney minus the coupon, e.g. 130.0 minus 30.0 is sent as "100.0";
                // with no coupon it is "130.0".
                selectAliPay(String.valueOf(endMoney - voucher), "支付尾款", coupon_id);
                payEndPopup.dismiss();
            }
        }, new PayEndPopup.CouponListener() {
            @Override
            public void applyCoupon() {
                // Request code 1 is the one onActivityResult checks for a returned coupon.
                startActivityForResult(new Intent(BoyStartOrderActivity.this, ApplyCouponActivity.class),
                        1);
            }
        }, "请支付大咖的尾款\n" + endMoney + "元");
        popBase = new PopBase(this, "您确定要拨打电话吗?", "取消", "确定", new PopBase.YesListener() {
            @Override
            public void yesListener() {
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + service_tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, new PopBase.BackListener() {
            @Override
            public void backListener() {
                popBase.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the coupon screen is left without a choice, and the previous coupon
        // then stays in effect.
        if (requestCode == 1 && data != null) {
            String s = data.getStringExtra("amount");
            if (!TextUtils.isEmpty(s)) {
                // A non-numeric amount throws NumberFormatException here.
                voucher = Double.valueOf(s);
                // A missing coupon_id extra yields 0, which is sent as "0".
                int i = data.getIntExtra("coupon_id", 0);
                coupon_id = String.valueOf(i);
                if (TextUtils.isEmpty(s)) {
                    payEndPopup.setConponNumber("");
                } else {
                    payEndPopup.setConponNumber("使用" + s + "元抵用券");
                }
            }
        }
    }

    /**
     * Asks the server, through the presenter, for a signed Alipay order string for order_sign. A
     * reply with code 200 hands its data to aliPay; any other code shows a failure toast, and
     * unreadable JSON is only logged.
     */
    private void selectAliPay(String amount, String body, String coupon_id) {
        Log.e(TAG, "coupon_id" + coupon_id);
        mPresenter.AliPay(GetLoginResultData.getLoginResult().getData().getUser_id(),
                order_sign, amount,
                body,coupon_id, new MainPersonter.AliPay() {
                    @Override
                    public void pay(String s) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            int code = json.getInt("code");
                            if (200 == code) {
                                String data = json.getString("data");
                                aliPay(data);
                            } else {
                                ToastUtils.showWithView(BoyStartOrderActivity.this, "支付失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fired after a successful Alipay payment; reloads the order so getServiceSuccess redraws the
     * stage with the server's new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MneyChange event) {
        goingOrderPresenter.GetServiceInfo(getIntent().getStringExtra("order_sn"));
        mKProgressHUD.show();
    }

    /**
     * PayTask.payV2 blocks until the payment screen closes, so it runs on its own thread. The
     * result map goes back through mHandler as SDK_PAY_FLAG.
     */
    private void aliPay(final String data) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BoyStartOrderActivity.this);
                Map<String, String> result = alipay.payV2(data, true);
                Log.i(TAG, result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Every payment starts a new thread; nothing joins it, and the handler message is its only
        // output.
        payThread.start();
    }

    /**
     * Walks every installed package looking for an exact match of the package name below. Returns
     * false when the list is null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers with EventBus, matched by unregister in onDestroy. Both presenters are created and
     * attached before the first order load, because the load's answer comes back through them. The
     * socket service is started here too.
     */
    @Override
    protected void initPresenter() {
        EventBus.getDefault().register(this);

        mKProgressHUD = KProgressUtils.setKprogress(this, "正在加载中...");
        canclePop = new UserCanclePop(this, new UserCanclePop.BackListener() {
            @Override
            public void backListener(int type) {
                type1 = type;
                // The login stored under "userInfo" supplies the user id for the socket event.
                SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
                LoginResult loginResult = instance.getObject("userInfo", LoginResult.class);
                // Arguments are, in order: user id, order number, cancel type and a fixed "test"
                // value.
                String[] strings = {loginResult.getData().getUser_id() + "",
                        getIntent().getStringExtra("order_sn"),
                         type1 + "", "test"};
                // The socket event carries the intent's order_sn, while the REST request below
                // uses the field filled by getServiceSuccess.
                GetOrder order = new GetOrder("Order", "userCancel", strings);
                EventBus.getDefault().post(order);
                // The answer arrives in cancelSuccess or cancelError, both of which dismiss the
                // progress HUD shown next.
                mPresenter.userCancel(GetLoginResultData.getLoginResult().getData().getUser_id(),
                        order_sign, type1 + "");
                mKProgressHUD.show();
                canclePop.dismiss();
            }
        });
        mPresenter = new MainPersonter();
        mPresenter.attachView(this);
        goingOrderPresenter=new GoingOrderPresenter();
        goingOrderPresenter.attachView(this);

        goingOrderPresenter.GetServiceInfo(getIntent().getStringExtra("order_sn"));
        mKProgressHUD.show();

        MyApplication.getInstance().addActivity_(this);
        // The customer's socket: pushes about this order (arrival, payments, cancels) come through it.
        startService(new Intent(this, CoreService.class));
        // Keeps the other margins and sets the top margin to the status bar height. The cast needs
        // content's parent to be a FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();//获得当前控件的布局
            params.setMargins(params.leftMargin, getStatusBarHeight(), params.rightMargin, params.bottomMargin);
            content.setLayoutParams(params);
        }
        view = LayoutInflater.from(this).inflate(R.layout.view_one, null);
        // The return values are not used; these calls only set the view_two and view_three fields.
        initView2();
        initView3();
    }

    /**
     * Parses the pushed JSON for its action. Both cancel actions leave the screen the same way,
     * and payNotify parses the same message a second time to read the order status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceEvent(Event.RecMessageEvent event) {
        Gson gson = new Gson();
        StartSocket startSocket = gson.fromJson(event.message, StartSocket.class);
        if (startSocket.getAction().equals("serverArrive")) {
            // payEndPopup exists only after getServiceSuccess has run initPayPop. Before that, the
            // order's load shows the arrival (status 5), whose button opens it.
            if (payEndPopup != null) {
                payEndPopup.showPopupWindow();
            }
        } else if (startSocket.getAction().equals("userCancel")) {
            // The order is over: go back to the main screen and stop the socket service.
            startActivity(new Intent(this, MainActivity.class));
            stopService(new Intent(this, CoreService.class));
            this.finish();
        } else if (startSocket.getAction().equals("serverCancel")) {
            startActivity(new Intent(this, MainActivity.class));
            stopService(new Intent(this, CoreService.class));
            this.finish();
        } else if (startSocket.getAction().equals("payNotify")) {
            PayTestBeans payTestBeans = gson.fromJson(event.message, PayTestBeans.class);
            // The status field is read by the cancel button.
            status = payTestBeans.getData().getStatus();
            setStatus(status);
            // setStatus has no case for 2, so for status 2 only the button text changes here and
            // its click action stays as it was.
            if (payTestBeans.getData().getStatus() == 2) {
                test_pay.setText("付尾款");
            } else if (payTestBeans.getData().getStatus() == 6) {
                test_pay.setText("已完成");
                test_pay.setClickable(false);
            }
        }
    }


    /**
     * Splits a comma-separated string and appends each part as a double, e.g. "39.9,116.4" gives
     * [39.9, 116.4]. A non-numeric part throws NumberFormatException, and the log line needs at
     * least two parts.
     */
    private void splitString(String strings, ArrayList<Double> lists) {
        String str[] = strings.split(",");
        for (int i = 0; i < str.length; i++) {
            double l = Double.parseDouble(str[i]);
            lists.add(l);
        }
        Log.i(TAG, strings + ":" +
                String.valueOf(lists.get(0)) + "," + String.valueOf(lists.get(1)));
    }

    /**
     * The avatar load is asynchronous, so the marker icon shows whatever head_iv holds when
     * getViewBitmap renders it.
     */
    private View initView2() {
        view_two = LayoutInflater.from(this).inflate(R.layout.view_two, null);
        Glide.with(this).load(GetLoginResultData.getLoginResult().getData().getAvatar())
                .bitmapTransform(new CropCircleTransformation(this))
                .into(new GlideDrawableImageViewTarget(
                        (ImageView) view_two.findViewById(R.id.head_iv)
                ) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation anim) {
                        super.onResourceReady(resource, anim);
                    }
                });
        return view_two;
    }

    /**
     * Reads the service_* fields when called, so the text is right only after getServiceSuccess;
     * onLocationChanged calls it at that point.
     */
    private View initView3() {
        view_three = LayoutInflater.from(this).inflate(R.layout.view_three, null);
        TextView text = (TextView) view_three.findViewById(R.id.text1);
        text.setText(service_name + " " + service_age + "岁\n" + service_tel);
        return view_three;
    }

    /**
     * One-shot flag for initView4. Its image callback calls initView4 again, which starts another
     * load, and the flag stops that from repeating.
     */
    private boolean show=false;
    private View initView4() {
        viewfour = LayoutInflater.from(this).inflate(R.layout.four, null);
        Glide.with(this).load(service_ava)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(new GlideDrawableImageViewTarget(
                        (ImageView) viewfour.findViewById(R.id.head_iv)
                ) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation anim) {
                        super.onResourceReady(resource, anim);
                        // 头像加载完成后只刷新一次大咖标记的图标
                        if(markerOption3 != null && !show){
                            show = !show;
                            markerOption3.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(initView4(),
                                    DensityUtil.dp2px(BoyStartOrderActivity.this, 45),
                                    DensityUtil.dp2px(BoyStartOrderActivity.this, 45))));
                            // Adds the whole options list again, now with the avatar icon on the
                            // server marker.
                            aMap.addMarkers(options,true);
                        }
                    }
                });
        return viewfour;
    }

    /**
     * Draws the three-step bar: a lit step uses the point image and #FFBC00, an unlit one
     * point_unsel and #B2B2B2. For example, 4 lights the first dot, line1 and the first two
     * labels. Each case also replaces the action button's click listener; other codes change
     * nothing.
     */
    private void setStatus(int status) {
        switch (status) {
            case 3:
                Glide.with(this).load(R.mipmap.point_unsel).into(imageView1);
                Glide.with(this).load(R.mipmap.point_unsel).into(imageView2);
                Glide.with(this).load(R.mipmap.point_unsel).into(imageView3);
                line1.setBackgroundColor(Color.parseColor("#B2B2B2"));
                line2.setBackgroundColor(Color.parseColor("#B2B2B2"));
                text1.setTextColor(Color.parseColor("#B2B2B2"));
                text2.setTextColor(Color.parseColor("#B2B2B2"));
                text3.setTextColor(Color.parseColor("#B2B2B2"));
                test_pay.setText("支付首款");
                test_pay.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // payFistPopup exists here, because getServiceSuccess runs
                                // initPayPop before setStatus.
                                payFistPopup.showPopupWindow();
                            }
                        }
                );
                break;
            case 4:
                Glide.with(this).load(R.mipmap.point).into(imageView1);
                Glide.with(this).load(R.mipmap.point_unsel).into(imageView2);
                Glide.with(this).load(R.mipmap.point_unsel).into(imageView3);
                line1.setBackgroundColor(Color.parseColor("#FFBC00"));
                line2.setBackgroundColor(Color.parseColor("#B2B2B2"));
                text1.setTextColor(Color.parseColor("#FFBC00"));
                text2.setTextColor(Color.parseColor("#FFBC00"));
                text3.setTextColor(Color.parseColor("#B2B2B2"));
                test_pay.setText("等待到达");
                test_pay.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.showWithView(BoyStartOrderActivity.this, "等待大咖到达");
                            }
                        }
                );
                break;
            case 5:
                Glide.with(this).load(R.mipmap.point).into(imageView1);
                Glide.with(this).load(R.mipmap.point).into(imageView2);
                Glide.with(this).load(R.mipmap.point_unsel).into(imageView3);
                line1.setBackgroundColor(Color.parseColor("#FFBC00"));
                line2.setBackgroundColor(Color.parseColor("#FFBC00"));
                text1.setTextColor(Color.parseColor("#FFBC00"));
                text2.setTextColor(Color.parseColor("#FFBC00"));
                text3.setTextColor(Color.parseColor("#B2B2B2"));
                test_pay.setText("支付尾款");
                test_pay.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payEndPopup.showPopupWindow();
                            }
                        }
                );
                break;
            case 6:
                Glide.with(this).load(R.mipmap.point).into(imageView1);
                Glide.with(this).load(R.mipmap.point).into(imageView2);
                Glide.with(this).load(R.mipmap.point).into(imageView3);
                line1.setBackgroundColor(Color.parseColor("#FFBC00"));
                line2.setBackgroundColor(Color.parseColor("#FFBC00"));
                text1.setTextColor(Color.parseColor("#FFBC00"));
                text2.setTextColor(Color.parseColor("#FFBC00"));
                text3.setTextColor(Color.parseColor("#FFBC00"));
                test_pay.setText("完成");
                test_pay.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tells listeners the service is confirmed, then closes this
                                // screen.
                                EventBus.getDefault().post(new Event.ConfimeService());
                                finish();
                            }
                        }
                );
                break;

        }

    }

    /**
     * Created in onCreate, started in getServiceSuccess and stopped after the first good fix.
     */
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Takes one fix: on success it stops the client and adds marker options to the shared options
     * list for the meeting place (when known), the user and the server (when known), then puts
     * them all on the map. Errors are only logged; the client keeps running and tries again every
     * 2000 ms.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                double lat = amapLocation.getLatitude();
                double lon = amapLocation.getLongitude();
                int type = amapLocation.getLocationType();

                double latitude = amapLocation.getLatitude();//获取纬度
                double longitude = amapLocation.getLongitude();//获取经度
                float accuracy = amapLocation.getAccuracy();//获取精度信息

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                Log.i(TAG, "getDistrict()" + amapLocation.getDistrict());
                Log.i(TAG, "getStreet()" + amapLocation.getStreet());


                //定位成功后,关闭定位服务
                mlocationClient.stopLocation();
                // Null when the order has no meeting address.
                if(addressList!=null){
                    //约会站位
                     latLng = new LatLng(addressList.get(0), addressList.get(1));
                     // Meeting-place icon, rendered 100 by 75 dp.
                     markerOption = new MarkerOptions();
                    markerOption.position(latLng);
                    markerOption.title("address");
                    markerOption.draggable(false);
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(view,
                            DensityUtil.dp2px(this, 100),
                            DensityUtil.dp2px(this, 75))));
                    markerOption.setFlat(false);
                    options.add(markerOption);
                }
                //用户站位

                latLng1 = new LatLng(latitude, longitude);
                Log.i(TAG, "Latitude" + latitude + ",Longitude" + longitude);
                // The user's own marker, using their avatar at 45 by 45 dp.
                markerOption1 = new MarkerOptions();
                markerOption1.position(latLng1);
                markerOption1.title("user");
                markerOption1.draggable(false);
                markerOption1.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(initView2(),
                        DensityUtil.dp2px(this, 45),
                        DensityUtil.dp2px(this, 45))));
                markerOption1.setFlat(false);
                options.add(markerOption1);
                if(serverAddressList!=null){
                    //大咖位置
                    latLng2 = new LatLng(serverAddressList.get(0), serverAddressList.get(1));
                     // The server gets two markers at the same spot: an info card 150 by 125 dp,
                     // titled "service_tel", and an avatar 45 dp square, titled "service_icon".
                     markerOption2 = new MarkerOptions();
                    markerOption2.position(latLng2);
                    markerOption2.draggable(false);
                    markerOption2.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(initView3(),
                            DensityUtil.dp2px(this, 150),
                            DensityUtil.dp2px(this, 125))));
                    markerOption2.setFlat(false);
                    markerOption2.title("service_tel");
                    //大咖位置
                     markerOption3 = new MarkerOptions();
                    markerOption3.position(latLng2);
                    markerOption3.draggable(false);
                    markerOption3.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(initView4(),
                            DensityUtil.dp2px(this, 45),
                            DensityUtil.dp2px(this, 45))));
                    markerOption3.setFlat(false);
                    markerOption3.title("service_icon");
                    options.add(markerOption2);
                    options.add(markerOption3);
                }
                // Puts every collected option on the map at once.
                aMap.addMarkers(options,true);

                // Clicks are routed by title: the avatar opens a chat with "kkyc" plus the server
                // id, and the info card opens the dial popup. Returning true consumes every marker
                // click, so the "address" and "user" markers do nothing.
                AMap.OnMarkerClickListener markerClickListener=new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        Log.e(marker.getId(),marker.getTitle());
                        if(marker.getTitle().equals("service_icon")){
                            startActivity(new Intent(BoyStartOrderActivity.this, ChatActivity.class)
                                    .putExtra("userId","kkyc"+ service_id));
                        }else if(marker.getTitle().equals("service_tel")){
                            popBase.showPopupWindow();
                        }

                        return true;
                    }
                };
                aMap.setOnMarkerClickListener(markerClickListener);



            } else {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());

            }
        }
    }

    /**
     * Marker options collected by onLocationChanged. getServiceSuccess starts location only while
     * this is empty, so reloads after the first fix do not add the markers again.
     */
    private ArrayList<MarkerOptions > options = new ArrayList<>();

    /**
     * Renders a detached view into a bitmap of exactly width by height pixels: it measures with
     * EXACTLY specs, lays out at the origin, then copies the drawing cache. The view's cache flag,
     * background colour and alpha are put back afterwards. Returns null when the view is null or
     * no cache could be built.
     */
    public Bitmap getViewBitmap(View comBitmap, int width, int height) {
        Bitmap bitmap = null;
        if (comBitmap != null) {

            comBitmap.clearFocus();
            comBitmap.setPressed(false);

            boolean willNotCache = comBitmap.willNotCacheDrawing();
            comBitmap.setWillNotCacheDrawing(false);

            // Reset the drawing cache background color to fully transparent
            // for the duration of this operation
            int color = comBitmap.getDrawingCacheBackgroundColor();
            // A transparent cache background and full alpha keep the icon from being tinted or
            // faded while it is captured.
            comBitmap.setDrawingCacheBackgroundColor(0);

            float alpha = comBitmap.getAlpha();
            comBitmap.setAlpha(1.0f);

            // A cache built with a non-zero background colour is thrown away so the rebuild uses
            // the transparent one.
            if (color != 0) {
                comBitmap.destroyDrawingCache();
            }

            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            comBitmap.measure(widthSpec, heightSpec);
            comBitmap.layout(0, 0, width, height);
            comBitmap.buildDrawingCache();
            // This is the view's own cached bitmap, which destroyDrawingCache below releases, so a
            // copy is what gets returned.
            Bitmap cacheBitmap = comBitmap.getDrawingCache();
            if (cacheBitmap == null) {
                Log.e("view.ProcessImageToBlur", "failed getViewBitmap(" + comBitmap + ")", new RuntimeException());
                return null;
            }

            // Restore the view
            bitmap = Bitmap.createBitmap(cacheBitmap);
            comBitmap.setAlpha(alpha);
            comBitmap.destroyDrawingCache();
            comBitmap.setWillNotCacheDrawing(willNotCache);
            comBitmap.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }

    /**
     * Drawer entries open their screens. Cancelling is refused while the status is 3, because the
     * first payment has not been made; otherwise the cancel popup opens.
     */
    @OnClick({R.id.image_user_head, R.id.mine_wallet,
            R.id.mine_dingdan, R.id.mine_help, R.id.mine_chengweidaka,
            R.id.mine_yaoqing, R.id.mine_yonghuxuzhi, R.id.mine_setting,
            R.id.cancle_order})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.image_user_head:
                startActivity(new Intent(this, MineInfoActivity.class));
                break;
            case R.id.mine_wallet:
                startActivity(new Intent(this, MineWalletActivity.class));
                break;
            case R.id.mine_dingdan:
                startActivity(new Intent(this, MineDingdanActivity.class));
                break;
            case R.id.mine_help:
                startActivity(new Intent(this, MineHelpActivity.class));
                break;
            case R.id.mine_chengweidaka:
                startActivity(new Intent(this, BecomeDakaActivity.class));
                break;
            case R.id.mine_yaoqing:
                startActivity(new Intent(this, MineYaoQingActivity.class));
                break;
            case R.id.mine_yonghuxuzhi:
                startActivity(new Intent(this, YongHuXuzhi.class).putExtra("toolbar", 6));
                break;
            case R.id.mine_setting:
                startActivity(new Intent(this, MineSettingActivity.class));
                break;
            case R.id.cancle_order:
                if (status == 3) {
                    ToastUtils.showWithView(BoyStartOrderActivity.this, "没有支付首款无法取消");
                } else {
                    canclePop.showPopupWindow();
                }
            default:
                break;
        }
    }

    /**
     * Wires the top bar, the map and the location client. The map view needs onCreate with the
     * saved state before getMap.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The top bar's message icon opens the message list.
        ImageView message = (ImageView) findViewById(R.id.message);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BoyStartOrderActivity.this,
                        MessageActivity.class));
            }
        });
        ImageView user_center = (ImageView) findViewById(R.id.user_center);
        user_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        mMapView = (MapView) findViewById(R.id.map);

        mMapView.onCreate(savedInstanceState);
        // Map calls such as addMarkers and setOnMarkerClickListener go through aMap, so it must be
        // set here before any location fix arrives.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
//初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置定位监听
        mlocationClient.setLocationListener(this);
//设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
//设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
// Location starts in getServiceSuccess, once the order's places are known.


    }


    /**
     * Draws the drawable at its intrinsic size. It uses RGB_565 when the drawable reports itself
     * opaque and ARGB_8888 otherwise, so transparency survives. A drawable without intrinsic size
     * reports -1, and createBitmap then throws IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw into an empty rectangle.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Fills the drawer header from the stored login; the sign-in row asks the presenter, which
     * answers through signSuccess or signError.
     */
    @Override
    protected void configViews() {
        Glide.with(this).load(GetLoginResultData.getLoginResult().getData().getAvatar())
                .bitmapTransform(new CropCircleTransformation(this)).into(image_user_head);
        text_user_name.setText(GetLoginResultData.getLoginResult().getData().getNickname());
        qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sign(GetLoginResultData.getLoginResult().getData().getUser_id());

            }
        });
    }

    /**
     * Posted after the profile is edited; re-reads the stored login so the drawer header shows the
     * new avatar and name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditImageSuccess event) {
        LoginResult loginResult = GetLoginResultData.getLoginResult();
        Glide.with(this).load(loginResult.getData().getAvatar())
                .bitmapTransform(new CropCircleTransformation(this)).into(image_user_head);
        text_user_name.setText(loginResult.getData().getNickname());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.boy_order_start;
    }

    /**
     * Forwards destroy to the map view, as its lifecycle requires, releases the location client
     * and closes any open popup (built once the order has loaded).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mlocationClient.onDestroy();
        mPresenter.detachView();
        goingOrderPresenter.detachView();
        EventBus.getDefault().unregister(this);
        // The three popups are created together in initPayPop, so a non-null payFistPopup means
        // the other two exist as well.
        if (payFistPopup != null) {
            payFistPopup.dismiss();
            payEndPopup.dismiss();
            popBase.dismiss();
        }
    }

    /**
     * The map view needs its host's resume, pause and save-state calls forwarded, which the next
     * three methods do.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * The empty callbacks here belong to the two view contracts; this screen takes no action on
     * them.
     */
    @Override
    public void getBannerError() {

    }

    @Override
    public void setBanner(BannerBean o) {

    }

    @Override
    public void pushOrderSuccess() {

    }

    @Override
    public void pushOrderError() {

    }

    @Override
    public void signSuccess(Sign sign) {
        // Sign-in is blocked for the rest of this screen's life once it succeeds.
        qiandao.setClickable(false);
        text_qiandao.setText("已签到" + sign.getData().getTotal_times() + "天");
    }

    @Override
    public void signError(String message) {
        ToastUtils.showWithView(this, message);
    }

    @Override
    public void getOrderList(WaitConfim waitConfim) {

    }

    @Override
    public void StartOrderSuccess() {

    }

    @Override
    public void serverArriveSuccess(String s) {

    }

    @Override
    public void serverArriveError(String s) {

    }

    /**
     * The cancel went through, so the screen closes; on error it stays open and only shows the
     * message.
     */
    @Override
    public void cancelSuccess(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, message);
        finish();
    }

    @Override
    public void cancelError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, message);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void SelectSuccess(IngOrderBean orderBean) {

    }

    @Override
    public void SelectSuccess(GoingOrderBean orderBean) {

    }

    @Override
    public void SelectError(String s) {

    }

    /**
     * Runs after every order load, including the reload after a payment. For example, a
     * total_amount of "150" gives endMoney 130.0. A non-numeric total throws
     * NumberFormatException. Popups are rebuilt before setStatus, because status 3 and 5 buttons
     * open them.
     */
    @Override
    public void getServiceSuccess(GetServiceInfo serviceInfo) {
        mKProgressHUD.dismiss();
        // 20 is the fixed first payment that the first-payment popup charges.
        endMoney = Float.parseFloat(serviceInfo.getData().getTotal_amount()) - 20;
        String address_lng_lat = serviceInfo.getData().getAddress_lng_lat();
        String server_address_lng_lat = serviceInfo.getData().getServer_address_lng_lat();
        service_name = serviceInfo.getData().getServer_info().getNickname();
        service_age = String.valueOf(serviceInfo.getData().getServer_info().getAge());
        service_tel = serviceInfo.getData().getServer_info().getPhone();
        service_ava = serviceInfo.getData().getServer_info().getAvatar();
        status = serviceInfo.getData().getStatus();
        order_sign = serviceInfo.getData().getOrder_sn();
        amount = serviceInfo.getData().getAmount();
        service_id=String.valueOf(serviceInfo.getData().getServer_info().getUser_id());

        if (TextUtils.isEmpty(address_lng_lat)) {
            ToastUtils.showWithView(this, "获取不到约会地址");
        } else {
            addressList = new ArrayList<>();
            // An empty string leaves addressList as it was, so no meeting marker is built.
            splitString(address_lng_lat, addressList);
        }
        if (TextUtils.isEmpty(server_address_lng_lat)) {
            ToastUtils.showWithView(this, "获取不到大咖地址");
        } else {
            serverAddressList = new ArrayList<>();
            splitString(server_address_lng_lat, serverAddressList);
        }
        status = serviceInfo.getData().getStatus();
        initPayPop();
        setStatus(status);
        // The markers need the order's places: locate once they are known (again after a failed fix).
        if (options.isEmpty()) {
            // Without a successful load this is never reached, so the map stays empty after
            // getServiceError.
            mlocationClient.startLocation();
        }
    }

    /**
     * 支付金额
     */
    private String amount;
    /**
     * Null until the first successful order load.
     */
    PayPopup payFistPopup;

    @Override
    public void getServiceError(String message) {
        // The order stays unloaded: no stage, popups or markers are set up.
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, message);
    }

    @Override
    public void confimServiceSuccess(String s) {
    }
}
