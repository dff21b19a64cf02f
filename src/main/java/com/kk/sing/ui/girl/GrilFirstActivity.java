/*
 * Home screen for the provider side: it lists orders waiting to be accepted, shows a banner
 * carousel, a sign-in button and a drawer of account links, and keeps the device position for
 * grabbing orders. initPresenter requests coarse location permission, starts GrilCoreService,
 * attaches a MainPersonter, shows a progress HUD, fires the banner and page-1 order requests and
 * starts AMap location updates. configViews builds the adapter over the shared order list, and
 * results come back through the MainViewModel.View callbacks. EventBus events on the main thread
 * close the screen on logout, refresh the avatar and dismiss the HUD, and onDestroy undoes the
 * registrations, the location client and, when no tracked activity remains, the service.
 */
package com.kk.sing.ui.girl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.MyApplication;
import com.kk.sing.R;
import com.kk.sing.adapter.GrilFirstAdapter;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.EditImageSuccess;
import com.kk.sing.beans.Logout;
import com.kk.sing.beans.Sign;
import com.kk.sing.beans.WaitConfim;
import com.kk.sing.service.GetOrder;
import com.kk.sing.service.GrilCoreService;
import com.kk.sing.ui.all.activity.MessageActivity;
import com.kk.sing.ui.all.allUrl.UrlActivity;
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.mine.BecomeDakaActivity;
import com.kk.sing.ui.all.mine.ChoseOrderActivity;
import com.kk.sing.ui.all.mine.MineDingdanActivity;
import com.kk.sing.ui.all.mine.MineInfoActivity;
import com.kk.sing.ui.all.mine.MineSettingActivity;
import com.kk.sing.ui.all.mine.MineWalletActivity;
import com.kk.sing.ui.all.mine.MineYaoQingActivity;
import com.kk.sing.ui.boy.BannerBean;
import com.kk.sing.ui.boy.BoyDetailActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.ui.boy.MainPersonter;
import com.kk.sing.ui.boy.MainViewModel;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrilFirstActivity extends BaseActivityWithStatusBar<MainPersonter> implements MainViewModel.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.mine_qiandao)
    RelativeLayout qiandao;
    @BindView(R.id.image_user_head)
    ImageView image_user_head;
    @BindView(R.id.text_user_name)
    TextView text_user_name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.mine_chengweidaka)
    RelativeLayout becomeDaka;
    @BindView(R.id.text_qiandao)
    TextView text_qiandao;
    @BindView(R.id.mi_mi_image)
    ImageView mi_mi_image;
    @BindView(R.id.mi_mi)
    RelativeLayout mi_mi;

    /**
     * Banner image URLs and titles, filled in parallel by setBanner so that index i of each
     * belongs to the same banner entry.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> titleLists = new ArrayList<>();
    /**
     * Backing list shared with GrilFirstAdapter; getOrderList appends to it and a successful grab
     * clears it, and the adapter is notified after each change.
     */
    private List<WaitConfim.DataBean> list;
    private GrilFirstAdapter adapter;
    /**
     * Page number of the waiting-order list: starts at 1 in initPresenter and each pull-to-refresh
     * asks for the next page, e.g. after two refreshes page 3 is requested.
     */
    private int number;
    /**
     * Shown once in initPresenter and dismissed by whichever banner callback, complete, showError
     * or long-connection event arrives.
     */
    private KProgressHUD mKProgressHUD;
    private static final String TAG = "GrilFirstActivity";
    /**
     * Latest fix as "latitude,longitude", e.g. 30.5 and 114.3 become "30.5,114.3"; it stays null
     * until the listener gets a fix with error code 0, and it is sent with every grab request.
     */
    private String server_address_lng_lat;


    /**
     * One handler for all drawer entries bound by ButterKnife; each id opens its own screen and
     * any other id does nothing.
     */
    @OnClick({R.id.image_user_head,
            R.id.mine_wallet,
            R.id.mine_dingdan,
            R.id.mine_help,
            R.id.mine_chengweidaka,
            R.id.mine_yaoqing,
            R.id.mine_yonghuxuzhi,
            R.id.mine_setting})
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

                startActivity(new Intent(this, ChoseOrderActivity.class));
                break;
            case R.id.mine_chengweidaka:
                startActivity(new Intent(this, BecomeDakaActivity.class));
                break;
            case R.id.mine_yaoqing:
                startActivity(new Intent(this, MineYaoQingActivity.class));
                break;
            case R.id.mine_yonghuxuzhi:
                Intent intent1 = new Intent(this, YongHuXuzhi.class);
                intent1.putExtra("toolbar", 6);
                startActivity(intent1);
                break;
            case R.id.mine_setting:
                startActivity(new Intent(this, MineSettingActivity.class));
                break;
        }
    }

    /**
     * Posted on logout; finishing here lets onDestroy run its cleanup, which stops the service if
     * this was the last tracked activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostMessageEvent(Logout event) {
        finish();
    }


    @OnClick(R.id.mal_letter)
    public void goMessage() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    @Override
    protected void initPresenter() {


        //获得位置权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1001 only shows up in the logs of onRequestPermissionsResult; location
            // updates are started below whether or not the permission has been granted yet.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
        }

        number = 1;
        // The cast needs the image's drawable to be an AnimationDrawable, otherwise it throws
        // ClassCastException.
        AnimationDrawable frameAnim = (AnimationDrawable) mi_mi_image.getDrawable();
        frameAnim.start();

        // Registers with the application's activity list so onDestroy can tell whether this was
        // the last one before stopping GrilCoreService.
        MyApplication.getInstance().addActivity_(this);
        startService(new Intent(this, GrilCoreService.class));
        list = new ArrayList<>();
        // The presenter is attached before the banner, order and sign calls below because their
        // results come back through this view.
        mPresenter = new MainPersonter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在加载中...");
        mKProgressHUD.show();
        mPresenter.getBanner();
        mi_mi_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GrilFirstActivity.this, GrilMineFengActivity.class));
            }
        });
        //设置刷新样式
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置进度条颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // Converts 24 dp to pixels for the spinner's end offset, e.g. 72 px on a display density
        // of 3.0.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Each refresh requests the following page instead of reloading page 1, and
                // getOrderList appends what comes back to the list.
                number++;
                mPresenter.waitAcceptOrderList(GetLoginResultData.getLoginResult().getData().getUser_id(), number);
            }
        });
        // Initial load of page 1; the user id is read from the stored login result on every call,
        // here and in the listeners.
        mPresenter.waitAcceptOrderList(GetLoginResultData.getLoginResult().getData().getUser_id(), number);
        // Subscribed from here until onDestroy; while registered, the @Subscribe methods below run
        // on the main thread.
        EventBus.getDefault().register(this);
        qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing works once per screen instance, since signSuccess makes this row
                // unclickable.
                mPresenter.sign(GetLoginResultData.getLoginResult().getData().getUser_id());
            }
        });



        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();

        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Only error code 0 updates the stored position; a failed fix is logged and
                    // the last good value is kept.
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        String serserver_lat = String.valueOf(aMapLocation.getLatitude());
                        String serserver_lng = String.valueOf(aMapLocation.getLongitude());
                        server_address_lng_lat = serserver_lat + "," + serserver_lng;
                    } else {
                        //定位失败:
                        //错误码请参照官网错误码说明页
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        // High-accuracy mode with a 2000 ms interval keeps the listener firing every two seconds
        // until stopLocation in onDestroy.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
// 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
// 给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
// 启动定位
        mlocationClient.startLocation();

    }

    /**
     * Created in initPresenter and stopped and destroyed in onDestroy.
     */
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /*
    * method：将Integer类型的时间戳转换成Date时间
       * timestamp Integer类型的时间戳
       * return java.util.Date
      */
    public static Date TimestampToDate(Integer time) {
        // The int seconds are widened to long before multiplying by 1000, since 1491384046 * 1000
        // would overflow int; the result 1491384046000 is in milliseconds. A null argument throws
        // on the unboxing cast.
        long temp = ((long) time) * 1000;
        Timestamp ts = new Timestamp(temp);
        Date date = new Date();
        try {
            // Timestamp is a Date subclass, so the new Date above is simply replaced and the
            // Timestamp itself is returned.
            date = ts;
            System.out.println(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * method：将Date时间转换成Integer类型的时间戳
     *
     * @param time Date   时间
     * @return Integer  时间戳
     */
    public static Integer DateToTimestamp(Date time) {
        Timestamp ts = new Timestamp(time.getTime());
        // Integer division drops the milliseconds, e.g. 1491384046999 ms becomes 1491384046
        // seconds, and the cast then narrows the long to int.
        Integer tt = (int) (ts.getTime() / 1000);
        return tt;
    }

    /**
     * test
     *
     * @param args
     */
    public static void main(String[] args) {

        // Manual check of both conversions: the fixed timestamp becomes a calendar, four hours are
        // added and start and end are printed as month, day and hour, e.g. hour 17 becomes 21,
        // with day and month rolling over when the addition crosses midnight.
        System.out.println(DateToTimestamp(new Date()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimestampToDate(1491384046));
        // Calendar months count from 0, hence the + 1 for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.add(Calendar.HOUR_OF_DAY, 4);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int day1 = calendar.get(Calendar.DATE);
        int hour1 = calendar.get(Calendar.HOUR_OF_DAY);

        System.out.println(month + "月" + day + "日" + hour + "点-" + month1 + "月" + day1 + "日" + hour1 + "点");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostEvent(GetOrder event) {

        // GetOrder events are only logged; the list is not reloaded here.
        Log.e("ReceEvent", "ReceEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.PostMessageEvent event) {

        Log.e("------------->", "ssssssssss");
    }

    //成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessEvent(Event.SuccessEvent event) {


        Log.e("------------->", "ssssssssss");
        mKProgressHUD.dismiss();

    }

    //失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaildEvent(Event.FaildEvent event) {


        // Both the success and the failure event of the long connection dismiss the loading HUD;
        // only failure also shows a toast.
        Log.e("------------->", "ssssssssss");
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(GrilFirstActivity.this, "长链接失败,请稍后重试");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditImageSuccess event) {

        // Rereads avatar and nickname from the stored login result after an avatar edit, so the
        // drawer header matches what configViews loaded at start.
        LoginResult result = GetLoginResultData.getLoginResult();
        Glide.with(this).load(result.getData().getAvatar())
                .bitmapTransform(new CropCircleTransformation(this))
                .into(image_user_head);
        text_user_name.setText(result.getData().getNickname());
    }


    @Override
    protected void configViews() {
        //点击menu按钮滑出滑动栏
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is looked up on each tap rather than bound as a field.
                DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        Glide.with(this).load(GetLoginResultData.getLoginResult().getData().getAvatar())
                .bitmapTransform(new CropCircleTransformation(this))
                .into(image_user_head);
        text_user_name.setText(GetLoginResultData.getLoginResult().getData().getNickname());

        // The adapter holds the same list instance that getOrderList and the grab callback modify,
        // so assigning a new list object to the field would leave the adapter on the old one.
        adapter = new GrilFirstAdapter(this, list, new GrilFirstAdapter.ServiceGetOrder() {
            @Override
            public void qiang(final WaitConfim.DataBean data) {

                // Grabbing sends the current user id, the order number and the last known
                // position; the confim callback below then reloads the list from page 1.
                mPresenter.QiangDetail(
                        GetLoginResultData.getLoginResult().getData().getUser_id(),
                        data.getOrder_sn(), server_address_lng_lat, data
                        , new MainPersonter.ConfimOrder1() {
                            @Override
                            public void confim(WaitConfim.DataBean dataBean) {

                                ToastUtils.show(GrilFirstActivity.this, "抢单成功，等待用户确认！");
                                // The spinner stays on until getOrderList or showError turns it
                                // off.
                                swipeRefreshLayout.setRefreshing(true);
                                // Clears the list and reloads page 1 after a successful grab.
                                // number goes back to 1, so the next pull-to-refresh requests
                                // page 2.
                                list.clear();
                                number = 1;
                                mPresenter.waitAcceptOrderList
                                        (GetLoginResultData.getLoginResult().getData().getUser_id(), 1);
                                // Notifying right after clear empties the rows at once; the
                                // reloaded page appears when getOrderList notifies again.
                                adapter.notifyDataSetChanged();
                            }
                        });
            }

            @Override
            public void detail(WaitConfim.DataBean data) {

                // Once the presenter calls startOrder, the order's fields are passed as extras to
                // BoyDetailActivity.
                mPresenter.OrderDetail(data.getUser_id(), data, new MainPersonter.StartOrder() {
                    @Override
                    public void startOrder(WaitConfim.DataBean data) {
                        Intent intent = new Intent();
                        intent.putExtra("order_sn", data.getOrder_sn());
                        // The time as the waiting list's row shows it, e.g. 12月19日 20:00.
                        intent.putExtra("start_time", new SimpleDateFormat("M月d日 H:mm")
                                .format(GrilFirstAdapter.TimestampToDate(data.getStart_time())));
                        intent.putExtra("remark", data.getRemark());
                        intent.putExtra("hour", data.getHour());
                        intent.putExtra("money", data.getAmount());
                        intent.putExtra("address", data.getAddress());
                        intent.putExtra("user_id", data.getUser_id());
                        // The waiting list holds only orders this provider has not grabbed yet.
                        intent.putExtra("isRob", true);
                        intent.setClass(GrilFirstActivity.this, BoyDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,// 请求码
                                           @NonNull String[] permissions,//请求权限
                                           @NonNull int[] grantResults)//请求成功失败
    {
        // Results are only logged; nothing here reacts to a denied permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "requestCode" + requestCode);
        Log.e(TAG, "permissions" + permissions);
        Log.e(TAG, "grantResults" + grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gril_main_acti;
    }


    @Override
    public void getBannerError() {
        // Either banner outcome dismisses the HUD, so a banner failure also ends the loading
        // state.
        mKProgressHUD.dismiss();
    }

    @Override
    public void setBanner(final BannerBean bannerBean) {
        mKProgressHUD.dismiss();
        // Both lists are cleared first so a repeated setBanner does not duplicate images or
        // titles.
        mList.clear();
        titleLists.clear();
        for (int i = 0; i < bannerBean.getData().size(); i++) {
            mList.add(bannerBean.getData().get(i).getPicture());
            titleLists.add(bannerBean.getData().get(i).getName());

        }

        banner.setImageLoader(new MainActivity.GlideImageLoader(this));
        // 圆形指示器加标题样式
        banner.setBannerStyle(3);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置轮播标题
        banner.setBannerTitles(titleLists);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {//这里注意 position是从1开始的
                Intent intent = new Intent(GrilFirstActivity.this, UrlActivity.class);
                // Position 1 reads element 0 of bannerBean's data, the list mList and titleLists
                // were built from, so the opened page matches the clicked image.
                intent.putExtra("url", bannerBean.getData().get(position - 1).getUrl());
                intent.putExtra("name", bannerBean.getData().get(position - 1).getName());
                startActivity(intent);
                Log.e(TAG, "我点击了" + bannerBean.getData().get(position - 1).getUrl());
            }
        });
        banner.setImages(mList);
        Log.e(TAG, "titleLists" + titleLists);
        Log.e(TAG, "mList" + mList);
        //启动
        banner.start();
    }

    @Override
    public void pushOrderSuccess() {

    }

    @Override
    public void pushOrderError() {

    }

    @Override
    public void signSuccess(Sign sign) {
        // Disabling the row blocks a second sign-in until the screen is recreated; the text shows
        // the server's total count, e.g. 已签到5天.
        qiandao.setClickable(false);
        text_qiandao.setText("已签到" + sign.getData().getTotal_times() + "天");

    }

    @Override
    public void signError(String message) {

        ToastUtils.showWithView(this, message);
    }

    @Override
    public void getOrderList(WaitConfim waitConfim) {
        // Stops the pull-to-refresh spinner started by a swipe or by a successful grab.
        swipeRefreshLayout.setRefreshing(false);
        Log.i(TAG, "DATA" + waitConfim.getData());

        // New rows are appended, so page 2 follows page 1 on screen; only the grab callback clears
        // the list.
        list.addAll(waitConfim.getData());
        adapter.notifyDataSetChanged();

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

    @Override
    public void cancelSuccess(String s) {

    }

    @Override
    public void cancelError(String s) {

    }

    @Override
    public void showError() {
        // Any failed request resets both loading indicators and shows a generic network message.
        ToastUtils.showWithView(GrilFirstActivity.this, "网络不好，请稍后重试！");
        mKProgressHUD.dismiss();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void complete() {
        // Only the HUD is dismissed here; the refresh spinner is left to getOrderList and
        // showError.
        mKProgressHUD.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing itself first means a size of 0 says no tracked activity remains, and only then
        // is GrilCoreService stopped.
        MyApplication.getInstance().RemoveActivity(this);
        if (MyApplication.getInstance().getActivitys().size() == 0) {
            stopService(new Intent(this, GrilCoreService.class));
        }

        // Detaching the presenter and unregistering from EventBus stop callbacks into the
        // destroyed activity.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
        // Stops the two-second location updates and releases the AMap client.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
    }
}
