/*
 * Runs the service provider's screen for one ongoing order: a map with markers for the provider's
 * own position, the meeting place and the ordering user, a three-point progress bar, and a drawer
 * menu. On creation it starts a location client and asks GoingOrderPresenter for the order.
 * getServiceSuccess stores the order's status, people and coordinates, and the first good location
 * fix after that builds all markers. Order updates arrive as JSON socket text through EventBus
 * (ReceEvent) and as presenter callbacks. The shared field status drives setStatus and decides
 * what the cancel and arrive buttons do. Outgoing socket requests are posted to EventBus as
 * GetOrder objects, and GrilCoreService is started here and stopped on cancellation or when the
 * last registered activity is destroyed.
 */
package com.kk.sing.ui.girl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.OnClick;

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
import com.kk.sing.beans.WaitConfim;
import com.kk.sing.popup.CanclePop;
import com.kk.sing.popup.PopBase;
import com.kk.sing.service.GetOrder;
import com.kk.sing.service.GrilCoreService;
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
import com.kk.sing.ui.boy.BannerBean;
import com.kk.sing.ui.boy.MainPersonter;
import com.kk.sing.ui.boy.MainViewModel;
import com.kk.sing.util.DensityUtil;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two presenters serve this screen: mPresenter (MainPersonter) handles sign-in, arrival and
 * cancellation, and goingOrderPresenter loads the order details. The map, location and view
 * callbacks all meet in the fields below.
 */
public class GrilStartOrderActivity extends BaseActivityNoStatusBar<MainPersonter> implements AMapLocationListener, MainViewModel.View, GoingOrderModel.View {
    private static final String TAG = "GrilStartOrderActivity";
    @BindView(R.id.text_user_name)
    TextView text_user_name;
    @BindView(R.id.image_user_head)
    ImageView image_user_head;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.image2)
    ImageView imageView2;
    @BindView(R.id.image3)
    ImageView imageView3;

    @BindView(R.id.mine_qiandao)
    RelativeLayout qiandao;
    @BindView(R.id.text_qiandao)
    TextView text_qiandao;
    @BindView(R.id.come_done)
    TextView come_done;
    @BindView(R.id.mine_chengweidaka)
    RelativeLayout becomeDaka;
    /**
     * Coordinates of the ordering user, split from the server's comma string; the first value is
     * used as latitude and the second as longitude. It stays null when the server sends an empty
     * string, and the user markers are then skipped.
     */
    private ArrayList<Double> userAddressList;
    /**
     * One-shot guard for the service avatar: the ready callback in initServiceView calls
     * initServiceView again, which starts a new image load. Flipping this flag first keeps the
     * second callback from redrawing and loading again without end.
     */
    private boolean shiw1 = false;

    //声明mlocationClient对象
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Every marker option added to the map. Avatar callbacks clear the map and add this whole list
     * again, so any marker that should survive a redraw must be in it.
     */
    private ArrayList<MarkerOptions> options = new ArrayList<>();
    /**
     * Meeting-place coordinates in the same latitude-then-longitude order as userAddressList; null
     * when the server gave none.
     */
    private ArrayList<Double> addressList;
    //约会地点
    LatLng dateLatLng;
    /**
     * Each MarkerOptions below is kept as a field so an avatar callback can swap its icon after
     * Glide finishes, and each View is the layout drawn into that marker's bitmap.
     */
    private MarkerOptions dateMarkerOption = null;
    View dateView;

    //用户图标地点
    LatLng userLatLng;
    private MarkerOptions userImageMarkerOption = null;
    View userImageView;

    //服务方标记
    private MarkerOptions serviceMarkerOption = null;
    //服务方当前位置
    LatLng serviceLatLng;
    View serviceView;

    //用户text
    private MarkerOptions userTextMarkerOption = null;
    View userTextView;

    /**
     * Used only for loading the order (GetServiceInfo); its results come back through
     * getServiceSuccess and getServiceError.
     */
    private GoingOrderPresenter goingOrderPresenter;
    private AMap aMap;
    @BindView(R.id.content)
    LinearLayout content;

    private KProgressHUD mKProgressHUD;
    private String order_sn;
    /**
     * Server order status. The shown code acts on 3 (waiting for first payment), 4 (provider may
     * report arrival), 5 (waiting for final payment) and 6 (finished); other values leave the
     * buttons and progress bar unchanged.
     */
    private int status = 0;
    private CanclePop canclePop;
    /**
     * Reason code chosen in CanclePop, sent as text to both the HTTP cancel call and the socket
     * message.
     */
    private int type1 = 0;//取消订单原因
    private String service_name;
    private String service_age;
    private String service_tel;
    private String service_ava;
    private String user_name;
    private String user_age;
    private String user_tel;
    private String user_ava;
    private String service_id,user_id;
    /**
     * Same one-shot guard as shiw1, for the user avatar marker.
     */
    private boolean show = false;
    /**
     * Confirmation dialog shown when the user-text marker is tapped, before the dialer is opened.
     */
    private PopBase popBase;
    private MapView mMapView;

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.mine_wallet, R.id.mine_dingdan, R.id.mine_help, R.id.mine_chengweidaka, R.id.mine_yaoqing, R.id.mine_yonghuxuzhi, R.id.image_user_head, R.id.qiandao, R.id.mine_setting, R.id.message, R.id.cancle_order, R.id.come_done})
    public void Click(View view) {
        // One handler for the drawer entries and the order buttons; most cases only open another
        // screen.
        switch (view.getId()) {
            case R.id.image_user_head://我的信息
                startActivity(new Intent(this, MineInfoActivity.class));
                break;
            case R.id.mine_wallet://钱包
                startActivity(new Intent(this, MineWalletActivity.class));
                break;
            case R.id.mine_dingdan://我的订单
                startActivity(new Intent(this, MineDingdanActivity.class));
                break;
            case R.id.mine_help://我的帮助
                startActivity(new Intent(this, MineHelpActivity.class));
                break;
            case R.id.mine_chengweidaka://成为大咖
                startActivity(new Intent(this, BecomeDakaActivity.class));
                break;
            case R.id.mine_yaoqing://邀请有奖
                startActivity(new Intent(this, MineYaoQingActivity.class));
                break;
            case R.id.mine_yonghuxuzhi://用户须知
                startActivity(new Intent(this, YongHuXuzhi.class).putExtra("toolbar", 6));
                break;
            case R.id.qiandao://签到
                // The result arrives in signSuccess or signError.
                mPresenter.sign(GetLoginResultData.getLoginResult().getData().getUser_id());
                break;

            case R.id.mine_setting://设置
                startActivity(new Intent(this, MineSettingActivity.class));
                break;

            case R.id.cancle_order://取消
                // Status 3 means the user has not paid the first amount, so cancelling is refused;
                // in any other status the reason popup opens and its listener does the actual
                // cancel.
                if (status == 3) {
                    ToastUtils.showWithView(this, "没有支付首款，无法取消");
                } else {
                    canclePop.showPopupWindow();
                }
                break;
            case R.id.come_done://到达
                // Only status 4 sends an arrival request; 3 and 5 just tell the provider what is
                // awaited; 6 tells the order-taking page that completion was confirmed and closes
                // this screen. Any other status does nothing.
                switch (status) {
                    case 3:
                        ToastUtils.showWithView(this, "等待用户支付首款");
                        break;
                    case 4:
                        //通知服务端已到达
                        mPresenter.getServerArrive(GetLoginResultData.getLoginResult().getData().getUser_id(), order_sn);
                        // The progress dialog is dismissed in serverArriveSuccess or
                        // serverArriveError.
                        mKProgressHUD.show();
                        break;
                    case 5:
                        ToastUtils.showWithView(this, "等待用户支付尾款");
                        break;
                    case 6:
                        //通知接单页面点击了确认完成
                        EventBus.getDefault().post(new Event.ConfimeService());
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 分割字符串
     *
     * @param strins
     * @param lists
     */
    private void splitString(String strins, ArrayList<Double> lists) {
        // Splits on commas and parses each piece as a double, appending to the given list without
        // clearing it. For example "30.5,114.3" appends 30.5 then 114.3. A piece that is not a
        // number makes Double.parseDouble throw NumberFormatException.
        String[] str = strins.split(",");
        for (int i = 0; i < str.length; i++) {

            double x = Double.parseDouble(str[i]);
            lists.add(x);
        }
    }

    /**
     * Requests arrival over the socket rather than HTTP: it posts a GetOrder with the stored user
     * id and the order_sn intent extra. The button stays disabled until ReceEvent handles the
     * serverArrive reply, which enables it again only on failure.
     */
    private void comeDone() {//卖家到达

        come_done.setClickable(false);
        LoginResult loginResult = SharedPreferencesUtil.getInstance().getObject("userInfo", LoginResult.class);
        String[] strins = {"" + loginResult.getData().getUser_id(), getIntent().getStringExtra("order_sn")};
        GetOrder getOrder = new GetOrder("Order", "serverArrive", strins);

        EventBus.getDefault().post(getOrder);

    }

    /**
     * 按订单状态刷新进度条和按钮文字
     *
     * @param status
     */
    private void setStatus(int status) {
        // Each later status lights one more point: 3 lights none, 4 the first, 5 the first two and
        // 6 all three. The two lines and three labels take the highlight colour in step with the
        // points, and the button text names the next step. A status outside 3 to 6 leaves
        // everything as it was.
        switch (status) {
            case 3:
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point_unsel).into(imageView1);
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point_unsel).into(imageView2);
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point_unsel).into(imageView3);
                line1.setBackgroundColor(Color.parseColor("#B2B2B2"));
                line2.setBackgroundColor(Color.parseColor("#B2B2B2"));
                text1.setTextColor(Color.parseColor("#B2B2B2"));
                text2.setTextColor(Color.parseColor("#B2B2B2"));
                text3.setTextColor(Color.parseColor("#B2B2B2"));
                come_done.setText("等待对方支付首款");
                break;
            case 4:
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point).into(imageView1);
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point_unsel).into(imageView2);
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point_unsel).into(imageView3);
                line1.setBackgroundColor(Color.parseColor("#FFBC00"));
                line2.setBackgroundColor(Color.parseColor("#B2B2B2"));
                text1.setTextColor(Color.parseColor("#FFBC00"));
                text2.setTextColor(Color.parseColor("#B2B2B2"));
                text3.setTextColor(Color.parseColor("#B2B2B2"));
                come_done.setText("已经到达");
                break;
            case 5:
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point).into(imageView1);
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point).into(imageView2);
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point_unsel).into(imageView3);
                line1.setBackgroundColor(Color.parseColor("#FFBC00"));
                line2.setBackgroundColor(Color.parseColor("#FFBC00"));
                text1.setTextColor(Color.parseColor("#FFBC00"));
                text2.setTextColor(Color.parseColor("#FFBC00"));
                text3.setTextColor(Color.parseColor("#B2B2B2"));
                come_done.setText("等待对方支付尾款");
                break;
            case 6:
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point).into(imageView1);
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point).into(imageView2);
                Glide.with(GrilStartOrderActivity.this).load(R.mipmap.point).into(imageView3);
                line1.setBackgroundColor(Color.parseColor("#FFBC00"));
                line2.setBackgroundColor(Color.parseColor("#FFBC00"));
                text1.setTextColor(Color.parseColor("#FFBC00"));
                text2.setTextColor(Color.parseColor("#FFBC00"));
                text3.setTextColor(Color.parseColor("#FFBC00"));
                come_done.setText("完成");
                break;
        }
    }

    /**
     * Refreshes the drawer header after the profile picture is edited elsewhere, reading the
     * stored login result again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditImageSuccess even) {
        LoginResult loginResult = GetLoginResultData.getLoginResult();
        Glide.with(this)
                .load(loginResult.getData().getAvatar())
                .bitmapTransform(new CropCircleTransformation(this)).into(image_user_head);
        text_user_name.setText(loginResult.getData().getNickname());
    }

    /**
     * Every socket message is first parsed as StartSocket just to read its action, then handled by
     * action name; actions not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceEvent(Event.RecMessageEvent even) {
        Gson gson = new Gson();
        StartSocket sockBen = gson.fromJson(even.message, StartSocket.class);
        if (sockBen.getAction().equals("serverArrive")) {
            // Code 200 means the server accepted the arrival, so the button stays disabled; on any
            // other code it is enabled again so the provider can retry.
            if (sockBen.getCode() == 200) {
                come_done.setClickable(false);
                come_done.setText("等待用户支付尾款");
            } else {
                ToastUtils.showWithView(this, "到达失败,请稍后重试!");
                come_done.setClickable(true);
            }
        } else if (sockBen.getAction().equals("userCancel")) {//用户取消订单
            // A cancel by either side returns to GrilFirstActivity and stops the core service
            // before closing, unlike cancelSuccess, which only closes.
            startActivity(new Intent(GrilStartOrderActivity.this, GrilFirstActivity.class));
            stopService(new Intent(this, GrilCoreService.class));
            finish();
        } else if (sockBen.getAction().equals("serverCancel")) {
            startActivity(new Intent(GrilStartOrderActivity.this, GrilFirstActivity.class));
            stopService(new Intent(this, GrilCoreService.class));
            finish();
        } else if (sockBen.getAction().equals("payNotify")) {
            // The same text is parsed a second time as PayTestBeans to reach the new status, which
            // also replaces the status field used by the buttons.
            PayTestBeans payTestBeans = gson.fromJson(even.message, PayTestBeans.class);
            status = payTestBeans.getData().getStatus();
            setStatus(payTestBeans.getData().getStatus());
            // setStatus has no case for 2, so only the button text changes; for 6 this text
            // replaces the one setStatus just set.
            if (payTestBeans.getData().getStatus() == 2) {
                come_done.setText("到达");
            } else if (payTestBeans.getData().getStatus() == 6) {
                come_done.setText("用户已支付尾款");
            }
        }
    }

    /**
     * Builds the dial confirmation once. user_tel is read when the user confirms, so it holds
     * whatever getServiceSuccess stored by then. ACTION_DIAL only opens the dialer with the number
     * filled in; the user still has to place the call.
     */
    private void initPayPop() {

        this.popBase = new PopBase(GrilStartOrderActivity.this,
                "您确定要拨打电话吗?",
                "取消",
                "确定",
                new PopBase.YesListener() {
                    @Override
                    public void yesListener() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user_tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                },
                new PopBase.BackListener() {
                    @Override
                    public void backListener() {
                        popBase.dismiss();
                    }
                });
    }

    @Override
    protected void initPresenter() {
        // Registered here and unregistered in onDestroy, so socket and state events reach this
        // screen for its whole life.
        EventBus.getDefault().register(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在加载中...");

        goingOrderPresenter = new GoingOrderPresenter();
        goingOrderPresenter.attachView(this);
        // The order number comes from the intent; the one stored later in order_sn comes from the
        // server's reply.
        goingOrderPresenter.GetServiceInfo(getIntent().getStringExtra("order_sn"));
        canclePop = new CanclePop(GrilStartOrderActivity.this, new CanclePop.BackListener() {
            @Override
            public void backListener(int type) {
                type1 = type;
                // Cancellation is sent twice, as an HTTP call whose result comes to cancelSuccess
                // or cancelError and as a socket message posted below.
                mPresenter.serverCancel(GetLoginResultData.getLoginResult().getData().getUser_id(), order_sn, type1 + "");
                mKProgressHUD.show();
                //通知socket
                LoginResult loginResult = SharedPreferencesUtil.getInstance().getObject("userInfo", LoginResult.class);
                // The socket message carries the user id, the order_sn intent extra, the reason
                // code as text and a fixed "test" value, in that order.
                String[] strins = {"" + loginResult.getData().getUser_id(), getIntent().getStringExtra("order_sn"), type1 + "", "test"};
                GetOrder getOrder = new GetOrder("Order", "serverCancel", strins);
                EventBus.getDefault().post(getOrder);
                canclePop.dismiss();
            }
        });

        becomeDaka.setVisibility(View.GONE);
        // The cancel listener above only reads mPresenter when it runs, so creating the presenter
        // after it is fine.
        mPresenter = new MainPersonter();
        mPresenter.attachView(this);
        MyApplication.getInstance().addActivity_(this);
        // Kept running while this screen is active; stopped on cancellation or in onDestroy when
        // no registered activities remain.
        startService(new Intent(this, GrilCoreService.class));
        //4.4及以上给内容区域顶部留出状态栏高度的边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The content area is pushed below the status bar by its height, since this base
            // activity draws under the status bar.
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) content.getLayoutParams();
            linearParams.setMargins(linearParams.leftMargin, getStatusBarHeight(), linearParams.rightMargin, linearParams.bottomMargin);
            content.setLayoutParams(linearParams);
        }
        // These views are built with the person fields as they stand now; onLocationChanged
        // inflates the service and user views again when it makes the markers.
        dateView = LayoutInflater.from(this).inflate(R.layout.view_one, null);
        initServiceView();
        initUserTextView();
        initImageUserView();

        initPayPop();
    }


    /**
     * Posted by serverArriveSuccess, among others: the order is loaded again so the new status
     * reaches setStatus. getServiceSuccess or getServiceError dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MneyChange event) {
        goingOrderPresenter.GetServiceInfo(getIntent().getStringExtra("order_sn"));
        mKProgressHUD.show();
    }

    /**
     * Inflates a new view on every call and stores it in serviceView, then loads service_ava as a
     * round image into it. When the image is ready and the marker option already exists, the
     * marker icon is redrawn once at 45 by 45 dp, whereas onLocationChanged first draws it at 150
     * by 125 dp.
     */
    private View initServiceView() {
        serviceView = LayoutInflater.from(this).inflate(R.layout.view_two, null);
        Glide.with(this)
                .load(service_ava)
                .bitmapTransform(new CropCircleTransformation(GrilStartOrderActivity.this))
                .into(new GlideDrawableImageViewTarget((ImageView) serviceView.findViewById(R.id.head_iv)) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        if (serviceMarkerOption != null) {
                            if (!shiw1) {
                                shiw1 = !shiw1;
                                serviceMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(initServiceView(), DensityUtil.dp2px(GrilStartOrderActivity.this, 45), DensityUtil.dp2px(GrilStartOrderActivity.this, 45))));
                                // Changing a MarkerOptions does not change markers already on the
                                // map, so the map is cleared and the whole list added again with
                                // the new icon.
                                aMap.clear();
                                aMap.addMarkers(options, true);

                            }
                        }
                    }
                });
        return serviceView;
    }

    /**
     * The label reads name, a space, age followed by the years suffix, a line break and the phone
     * number. Before getServiceSuccess these fields are null, and Java string concatenation writes
     * each of them as "null".
     */
    private View initUserTextView() {
        userTextView = LayoutInflater.from(this).inflate(R.layout.view_three, null);
        TextView text = (TextView) userTextView.findViewById(R.id.text1);
        text.setText(user_name + " " + user_age + "岁" + "\n" + user_tel);
        return userTextView;
    }

    /**
     * Same pattern as initServiceView for the user's avatar, guarded by show; the redrawn icon is
     * also 45 by 45 dp.
     */
    private View initImageUserView() {
        userImageView = LayoutInflater.from(this).inflate(R.layout.four, null);
        Glide.with(this)
                .load(user_ava)
                .bitmapTransform(new CropCircleTransformation(GrilStartOrderActivity.this))
                .into(new GlideDrawableImageViewTarget((ImageView) userImageView.findViewById(R.id.head_iv)) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        if (userImageMarkerOption != null) {
                            if (!show) {
                                show = !show;
                                userImageMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(initImageUserView(), DensityUtil.dp2px(GrilStartOrderActivity.this, 45), DensityUtil.dp2px(GrilStartOrderActivity.this, 45))));
                                // The map is cleared and the whole list added again, because
                                // changing a MarkerOptions does not change markers already placed.
                                aMap.clear();
                                aMap.addMarkers(options, true);
                            }

                        }
                    }
                });
        return userImageView;
    }

    /**
     * Runs on each location fix. Fixes before getServiceSuccess has stored the order are skipped.
     * After the first successful fix past that the client is stopped, so markers are built from
     * what getServiceSuccess stored. The service marker is always added. The date and user
     * markers are added only if their coordinate lists were filled.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            Log.e(TAG, "amapLocation" + amapLocation);
            // Error code 0 is a successful fix; anything else is only logged and the client keeps
            // trying at its interval.
            if (amapLocation.getErrorCode() == 0) {
                Log.e(TAG, "ErrorCode" + amapLocation.getErrorCode());
                //定位成功回调信息，设置相关消息
                //获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getLocationType();
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                // The markers need the order's places: until getServiceSuccess has run, this fix
                // is skipped and the next one is awaited.
                if (order_sn == null) {
                    return;
                }
                // Stopped before the markers are built, so the service marker keeps this first
                // position and no later fix adds a second set of markers.
                mlocationClient.stopLocation();
                serviceLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                serviceMarkerOption = new MarkerOptions();
                serviceMarkerOption.position(serviceLatLng);
                serviceMarkerOption.draggable(false);
                // The bitmap is rendered at 150 by 125 dp converted to pixels, for example 300 by
                // 250 px on a screen where one dp is two pixels.
                serviceMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(initServiceView(), DensityUtil.dp2px(this, 150), DensityUtil.dp2px(this, 125))));
                serviceMarkerOption.setFlat(false);
                serviceMarkerOption.title("service");
                Log.e(TAG, "大咖：amapLocation.getLatitude()" + amapLocation.getLatitude() + ":" + "amapLocation.getLongitude()" + amapLocation.getLongitude());
                options.add(serviceMarkerOption);

                //约会地点
                if (addressList != null) {
                    // Index 0 is the latitude and index 1 the longitude; a string with fewer than
                    // two numbers makes get(1) throw IndexOutOfBoundsException.
                    dateLatLng = new LatLng(addressList.get(0), addressList.get(1));
                    dateMarkerOption = new MarkerOptions();
                    dateMarkerOption.position(dateLatLng);
                    dateMarkerOption.draggable(false);
                    dateMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(dateView, DensityUtil.dp2px(this, 100), DensityUtil.dp2px(this, 75))));
                    dateMarkerOption.setFlat(false);
                    dateMarkerOption.title("address");
                    Log.e(TAG, "约会地址：addressList.get(0)" + addressList.get(0) + ":" + "addressList.get(1)" + addressList.get(1));
                    options.add(dateMarkerOption);
                }
                //用户文字
                if (userAddressList != null) {
                    // The text marker and the avatar marker share this position, so the label and
                    // the picture sit at the same point.
                    userLatLng = new LatLng(userAddressList.get(0), userAddressList.get(1));
                    userTextMarkerOption = new MarkerOptions();
                    userTextMarkerOption.position(userLatLng);
                    userTextMarkerOption.title("user_tel");
                    userTextMarkerOption.draggable(false);
                    userTextMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(initUserTextView(), DensityUtil.dp2px(this, 150), DensityUtil.dp2px(this, 125))));
                    userTextMarkerOption.setFlat(false);
                    //用户头像
                    userImageMarkerOption = new MarkerOptions();
                    userImageMarkerOption.position(userLatLng);
                    userImageMarkerOption.title("user_icon");
                    userImageMarkerOption.draggable(false);
                    userImageMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(initImageUserView(), DensityUtil.dp2px(this, 45), DensityUtil.dp2px(this, 45))));
                    userImageMarkerOption.setFlat(false);
                    Log.e(TAG, "发单人：serverAddressList.get(0)" + userAddressList.get(0) + ":" + "serverAddressList.get(1)" + userAddressList.get(1));
                    options.add(userTextMarkerOption);
                    options.add(userImageMarkerOption);
                }
            // The true flag has the map bring the added markers into view.
            aMap.addMarkers(options, true);

                // Taps are told apart by the title strings set above: "user_icon" opens the chat
                // with the user id prefixed by "kkyc", and "user_tel" opens the dial confirmation.
                // Returning true marks every tap as handled, including taps on the service and
                // address markers.
                AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        Log.e(marker.getId(), marker.getTitle());
                        if (marker.getTitle().equals("user_icon")) {
                            startActivity(new Intent(GrilStartOrderActivity.this, ChatActivity.class).putExtra("userId", "kkyc" + user_id));
                        } else if (marker.getTitle().equals("user_tel")) {

                            popBase.showPopupWindow();
                        }
                        return true;
                    }
                };

                aMap.setOnMarkerClickListener(listener);
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Renders a view that is not on screen into a bitmap of exactly width by height pixels. The
     * view is measured and laid out with those exact sizes first, since an inflated, unattached
     * view has no size of its own. The drawing cache is copied with createBitmap because the cache
     * is destroyed below. Focus, pressed state, alpha, cache flag and cache colour are changed for
     * the render and all but the first two are restored. Returns null for a null view or when no
     * cache could be built.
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
            comBitmap.setDrawingCacheBackgroundColor(0);
            float alpha = comBitmap.getAlpha();
            comBitmap.setAlpha(1f);
            // A cache built earlier with a non-zero background colour is thrown away so the new
            // cache uses the transparent colour.
            if (color != 0) {
                comBitmap.destroyDrawingCache();
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            comBitmap.measure(widthSpec, heightSpec);
            comBitmap.layout(0, 0, width, height);
            comBitmap.buildDrawingCache();
            Bitmap cacheBitmap = comBitmap.getDrawingCache();
            if (cacheBitmap == null) {
                Log.e("view.ProcessImageToBlur", "failed getViewBitmap(" + comBitmap + ")", new RuntimeException());
                return null;
            }
            bitmap = Bitmap.createBitmap(cacheBitmap);
            // Restore the view
            comBitmap.setAlpha(alpha);
            comBitmap.destroyDrawingCache();
            comBitmap.setWillNotCacheDrawing(willNotCache);
            comBitmap.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView user_center = (ImageView) findViewById(R.id.user_center);
        user_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // The MapView has to receive the activity's lifecycle calls, so onCreate, onResume,
        // onPause, onSaveInstanceState and onDestroy are each passed on to it.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            //获取地图对象
            aMap = mMapView.getMap();
        }
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位，首次定位成功后在回调中停止
        mlocationClient.startLocation();
    }

    /**
     * Draws a drawable at its intrinsic size. Non-opaque drawables get ARGB_8888, which uses 4
     * bytes per pixel and keeps transparency, and opaque ones get RGB_565 at 2 bytes per pixel. A
     * drawable with no intrinsic size reports -1, and Bitmap.createBitmap rejects a non-positive
     * size with IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @OnClick(R.id.message)
    public void goMessage() {

        startActivity(new Intent(GrilStartOrderActivity.this, MessageActivity.class));
    }

    @Override
    protected void configViews() {
        // Fills the drawer header from the login result already stored on the device.
        LoginResult loginResult = GetLoginResultData.getLoginResult();
        Glide.with(this).load(loginResult.getData().getAvatar()).bitmapTransform(new CropCircleTransformation(this)).into(image_user_head);
        text_user_name.setText(loginResult.getData().getNickname());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gril_main_order;
    }

    @Override
    protected void onDestroy() {
        // Location is stopped again here because onLocationChanged only stops it once the order
        // has loaded; the client is then released.
        super.onDestroy();
        mMapView.onDestroy();
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().RemoveActivity(this);
        // The service is stopped only when removing this activity leaves the application's list
        // empty, so another screen still in the list keeps it running.
        if (MyApplication.getInstance().getActivitys().size() == 0) {
            stopService(new Intent(this, GrilCoreService.class));
        }
        mPresenter.detachView();
    }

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

    @Override
    public void getBannerError() {

    }

    @Override
    public void setBanner(BannerBean s) {

    }

    @Override
    public void pushOrderSuccess() {

    }

    @Override
    public void pushOrderError() {

    }

    @Override
    public void signSuccess(Sign signBean) {
        qiandao.setClickable(false);
        text_qiandao.setText("已签到" + signBean.getData().getTotal_times() + "天");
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

    /**
     * The posted MneyChange comes back to this activity's own subscriber, which loads the order
     * again and so advances the progress bar.
     */
    @Override
    public void serverArriveSuccess(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, message);
        EventBus.getDefault().post(new Event.MneyChange());
    }

    @Override
    public void serverArriveError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, message);
    }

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
    public void SelectError(String e) {

    }

    /**
     * Stores the order's status, number, people and coordinate strings. Setting order_sn is what
     * lets onLocationChanged build markers on its next fix. An empty coordinate string only shows
     * a toast and leaves the list as it was (null on first load). On a later reload the new values
     * are stored, but the markers are not rebuilt because location has already stopped.
     */
    @Override
    public void getServiceSuccess(GetServiceInfo serviceInfo) {
        mKProgressHUD.dismiss();
        String address_lng_lat, user_address_lng_lat;
        address_lng_lat = serviceInfo.getData().getAddress_lng_lat();
        user_address_lng_lat = serviceInfo.getData().getUser_address_lng_lat();
        status = serviceInfo.getData().getStatus();
        order_sn = serviceInfo.getData().getOrder_sn();
        service_name = serviceInfo.getData().getServer_info().getNickname();
        service_age = String.valueOf(serviceInfo.getData().getServer_info().getAge());
        service_tel = serviceInfo.getData().getServer_info().getPhone();
        user_name = serviceInfo.getData().getUser_info().getNickname();
        user_age = String.valueOf(serviceInfo.getData().getUser_info().getAge());
        user_tel = serviceInfo.getData().getUser_info().getPhone();
        service_ava = serviceInfo.getData().getServer_info().getAvatar();
        user_ava = serviceInfo.getData().getUser_info().getAvatar();
        user_id = String.valueOf(serviceInfo.getData().getUser_id());

        // For example "30.5,114.3" becomes the list [30.5, 114.3].
        if (TextUtils.isEmpty(address_lng_lat)) {
            ToastUtils.showWithView(this, "获取不到约会地址");
        } else {
            addressList = new ArrayList<>();
            splitString(address_lng_lat, addressList);
        }
        if (TextUtils.isEmpty(user_address_lng_lat)) {
            ToastUtils.showWithView(this, "获取不到用户地址");
        } else {
            userAddressList = new ArrayList<>();
            splitString(user_address_lng_lat, userAddressList);
        }
        setStatus(status);
    }

    @Override
    public void getServiceError(String s) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, "网络异常，稍后重试！");
    }

    @Override
    public void confimServiceSuccess(String s) {

    }
}
