/*
 * Drives the main booking screen. Tapping one of six category tiles opens a chain of popups and a
 * picker that collect gender, start time, place, duration, hourly price and remarks, and pushOrder
 * sends them through the presenter. Setup happens in initPresenter and configViews: the presenter,
 * pickers, EventBus registration, location updates and the candidate list adapter. The selection
 * fields are shared state: initSelect clears them, the popup listeners fill them, and showNext
 * opens whichever step still shows its placeholder. After a successful post, CoreService is
 * started, and socket messages delivered over EventBus either fill the candidate list, clear it,
 * or hand the confirmed order to BoyStartOrderActivity.
 */
package com.kk.sing.ui.boy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.MyApplication;
import com.kk.sing.R;
import com.kk.sing.adapter.BoyMainAdapter;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.EditImageSuccess;
import com.kk.sing.beans.Logout;
import com.kk.sing.beans.Sign;
import com.kk.sing.beans.StartSocket;
import com.kk.sing.beans.UserConfirmOrder;
import com.kk.sing.beans.WaitConfim;
import com.kk.sing.beans.WhoGetOrder;
import com.kk.sing.popup.PopBase;
import com.kk.sing.popup.SlideFromButtonAddressPopup;
import com.kk.sing.popup.SlideFromButtonMoneyPopup;
import com.kk.sing.popup.SlideFromButtonPopup;
import com.kk.sing.popup.SlideFromButtonPsPopup;
import com.kk.sing.popup.SlideFromButtonTimePopup;
import com.kk.sing.service.CoreService;
import com.kk.sing.service.GetOrder;
import com.kk.sing.service.PushOrder;
import com.kk.sing.ui.all.activity.MessageActivity;
import com.kk.sing.ui.all.activity.MineMiFengActivity;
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
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivityWithStatusBar<MainPersonter> implements AMapLocationListener, MainViewModel.View {
    private static final String TAG = "MainActivity";
    /**
     * Holds the user ids of the candidates listed in mData. The same list object is passed to
     * BoyMainAdapter, so ids appended in ReceEvent reach the adapter without handing it a new
     * list.
     */
    private ArrayList<String> ids = new ArrayList<>();

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.button)
    Button button;
    /**
     * Holds the most recent message parsed in ReceEvent's fallback branch; an entry is only added
     * to mData when its action is serverGrabOrder.
     */
    WhoGetOrder whoGetOrder;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.new_message)
    TextView newMessage;
    @BindView(R.id.text_user_name)
    TextView text_user_name;
    @BindView(R.id.image_user_head)
    ImageView image_user_head;
    @BindView(R.id.text_sex)
    TextView text_sex;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cancel_button)
    Button cancel_button;
    @BindView(R.id.time_text)
    TextView time_text;
    @BindView(R.id.text_address)
    TextView text_address;
    @BindView(R.id.text_time)
    TextView text_time;
    @BindView(R.id.money_text)
    TextView money_text;
    @BindView(R.id.text_ps)
    TextView text_ps;


    /**
     * 200 is the marker for "no gender chosen". initSelect restores it, pushOrder refuses to
     * submit while it holds, and the select_sex click clears the popup instead of restoring a
     * choice.
     */
    private int sex = 200;
    private KProgressHUD mKProgressHUD;
    private List<String> mList = new ArrayList<>();
    private List<String> titleLists = new ArrayList<>();
    public AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mlocationClient;
    /**
     * Boxed so that null can mean no location fix yet. pushOrder checks both fields for null
     * before it builds the "latitude,longitude" string it sends.
     */
    private Double latitude;
    private Double longitude;

    private ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
    MarkerOptions markerOption = null;
    MarkerOptions markerOption1 = null;
    MarkerOptions markerOption2 = null;
    MarkerOptions markerOption3 = null;
    LatLng latLng = null;
    LatLng latLng1 = null;
    LatLng latLng2 = null;
    private BoyMainAdapter boyMainAdapter;
    /**
     * Backs boyMainAdapter. It is cleared on cancel and on a successful changeNext reply, and
     * appended on each serverGrabOrder message; every change is followed by notifyDataSetChanged.
     */
    private List<WhoGetOrder> mData = new ArrayList<>();
    /**
     * These three lists are the picker's columns, filled once in initData: three day labels, 24
     * hour labels and six minute labels.
     */
    ArrayList<String> options1Items = new ArrayList<>();
    ArrayList<String> options2Items = new ArrayList<>();
    ArrayList<String> options3Items = new ArrayList<>();
    OptionsPickerView pvOptions;
    SlideFromButtonPopup popup;
    SlideFromButtonTimePopup slideFromButtonTimePopup;
    SlideFromButtonMoneyPopup slideFromButtonMoneyPopup;
    SlideFromButtonAddressPopup slideFromButtonAddressPopup;
    /**
     * address1 holds the chosen place title and money1 the chosen hourly price. The popup
     * listeners set them and initSelect resets them to an empty string and 0.
     */
    private String address1;
    private int money1;
    private PopBase popBase;
    /**
     * 0 until a category tile is tapped, then 1 to 6 depending on the tile. Every select_* click
     * and pushOrder stop with a toast while it is still 0.
     */
    private int type;
    /**
     * The date and time parts are concatenated in pushOrder into the "yyyy-MM-dd HH:mm:ss"
     * pattern. Empty year or day means no time was picked, which is the only test pushOrder
     * applies to these fields.
     */
    private String year = "", month = "", day = "", hour1 = "", mint = "", miao = "";
    /**
     * The booking duration in whole hours, parsed from the duration popup's answer.
     */
    private int hour;
    SlideFromButtonPsPopup slideFromButtonPsPopup;
    /**
     * Stays null until a place is chosen; pushOrder treats null as "no place selected".
     */
    private LatLonPoint addressPoint;
    /**
     * data and list are rebuilt together by initMoneyPop for each category and handed to the money
     * popup.
     */
    HashMap<String, Boolean> data;
    List<String> list;
    @BindView(R.id.mine_qiandao)
    RelativeLayout qiandao;
    @BindView(R.id.text_qiandao)
    TextView text_qiandao;
    @BindView(R.id.my_mi_image)
    ImageView mi_mi_image;
    @BindView(R.id.main_sing_img)
    ImageView mainSingImg;
    @BindView(R.id.main_sing_txt)
    TextView mainSingTxt;
    @BindView(R.id.main_dapyou_img)
    ImageView mainDapyouImg;
    @BindView(R.id.main_dapyou_txt)
    TextView mainDapyouTxt;
    @BindView(R.id.main_sport_img)
    ImageView mainSportImg;
    @BindView(R.id.main_sport_txt)
    TextView mainSportTxt;
    @BindView(R.id.main_card_img)
    ImageView mainCardImg;
    @BindView(R.id.main_card_txt)
    TextView mainCardTxt;
    @BindView(R.id.main_eating_img)
    ImageView mainEatingImg;
    @BindView(R.id.main_eating_txt)
    TextView mainEatingTxt;
    @BindView(R.id.main_game_img)
    ImageView mainGameImg;
    @BindView(R.id.main_game_txt)
    TextView mainGameTxt;

    @OnClick(R.id.new_message)
    public void goMessage() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    /**
     * Resets all six category labels to dark gray, then highlights the tapped one. It rebuilds the
     * money popup with that category's five prices and the duration popup with its argument, opens
     * the gender popup and clears earlier answers. Example: the card tile gets prices 90, 100,
     * 150, 200, 300, the argument "2" and type 4. initSelect runs after the popup is shown, but
     * this handler returns on the UI thread before the popup listener can fire, so the answer
     * lands on cleared fields.
     */
    private void selectProject(View view) {
        mainSingTxt.setTextColor(Color.parseColor("#212121"));
        mainDapyouTxt.setTextColor(Color.parseColor("#212121"));
        mainSportTxt.setTextColor(Color.parseColor("#212121"));
        mainCardTxt.setTextColor(Color.parseColor("#212121"));
        mainEatingTxt.setTextColor(Color.parseColor("#212121"));
        mainGameTxt.setTextColor(Color.parseColor("#212121"));
        switch (view.getId()) {
            case R.id.main_sing_txt:
                mainSingTxt.setTextColor(Color.parseColor("#FFBC00"));
                // A new money popup object replaces the old one here, so later select_money clicks
                // and showNext open the list for this category.
                initMoneyPop("60", "100", "150", "200", "300");
                initWhPop("2");
                popup.showPopupWindow();
                type = 1;
                initSelect();
                break;
            case R.id.main_card_txt:
                mainCardTxt.setTextColor(Color.parseColor("#FFBC00"));
                initMoneyPop("90", "100", "150", "200", "300");
                initWhPop("2");
                popup.showPopupWindow();
                initSelect();
                type = 4;
                break;
            case R.id.main_dapyou_txt:
                mainDapyouTxt.setTextColor(Color.parseColor("#FFBC00"));
                initMoneyPop("100", "120", "150", "200", "300");
                initWhPop("3");
                popup.showPopupWindow();
                initSelect();
                type = 2;
                break;
            case R.id.main_eating_txt:
                mainEatingTxt.setTextColor(Color.parseColor("#FFBC00"));
                initMoneyPop("90", "100", "150", "200", "300");
                initWhPop("2");
                popup.showPopupWindow();
                initSelect();
                type = 5;
                break;
            case R.id.main_sport_txt:

                mainSportTxt.setTextColor(Color.parseColor("#FFBC00"));
                initMoneyPop("80", "100", "150", "200", "300");
                initWhPop("2");
                popup.showPopupWindow();
                initSelect();
                type = 3;
                break;
            case R.id.main_game_txt:

                mainGameTxt.setTextColor(Color.parseColor("#FFBC00"));
                initMoneyPop("90", "100", "150", "200", "300");
                initWhPop("2");
                popup.showPopupWindow();
                initSelect();
                type = 6;
                break;
            default:
                break;
        }
    }


    /**
     * Puts every summary label back to the exact placeholder text and clears the selection fields.
     * showNext compares against these same strings to find the next empty step, so a changed
     * placeholder must be changed in both places. month, hour1, mint, miao and type are left
     * alone; the time picker always rewrites all six date parts together.
     */
    private void initSelect() {
        text_sex.setText("选择性别");
        time_text.setText("选择时间");
        text_address.setText("选择地点");
        text_time.setText("选择时长");
        money_text.setText("选择金钱");
        text_ps.setText("备注");
        sex = 200;
        year = "";
        day = "";
        money1 = 0;
        address1 = "";
        addressPoint = null;
        hour = 0;

    }

    /**
     * Central click handler for the confirm, profile, drawer menu, form-field and cancel views.
     * The menu entries only start activities; the select_* entries open their picker once a
     * category is chosen.
     */
    @OnClick({R.id.button, R.id.image_user_head, R.id.mine_wallet, R.id.mine_dingdan, R.id.mine_help, R.id.mine_chengweidaka, R.id.mine_yaoqing, R.id.mine_yonghuxuzhi, R.id.mine_setting, R.id.select_sex, R.id.select_time, R.id.select_address, R.id.select_wh, R.id.select_money, R.id.select_ps, R.id.cancel_button})
    public void Click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.button:
                Log.e(TAG, "确认预约");
                // The permission request is asynchronous and pushOrder is called right away
                // without waiting for the answer. pushOrder does its own check, refusing to submit
                // while latitude or longitude is still null.
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1001 only shows up in onRequestPermissionsResult's log output.
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                            1001);
                }

                pushOrder();
                break;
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
                intent = new Intent(this, YongHuXuzhi.class);
                intent.putExtra("toolbar", 6);
                startActivity(intent);
                break;
            case R.id.mine_setting:
                startActivity(new Intent(this, MineSettingActivity.class));
                break;
            case R.id.select_sex:
                // Each field needs a category first, because the money and duration popups are
                // built per category in selectProject.
                if (type == 0) {
                    ToastUtils.showWithView(this, "请先选择项目");
                    break;

                }
                // Restores the earlier gender answer in the popup, or clears it when sex still
                // holds the 200 marker.
                if (sex != 200) {
                    popup.setSex(sex);

                } else {

                    popup.setSexNull();
                }

                popup.showPopupWindow();
                break;
            case R.id.select_time:
                if (type == 0) {
                    ToastUtils.showWithView(this, "请先选择项目");
                    break;

                }
                pvOptions.show();
                break;
            case R.id.select_address:
                if (type == 0) {
                    ToastUtils.showWithView(this, "请先选择项目");
                    break;

                }
                slideFromButtonAddressPopup.showPopupWindow();
                break;
            case R.id.select_wh:
                if (type == 0) {
                    ToastUtils.showWithView(this, "请先选择项目");
                    break;

                }
                slideFromButtonTimePopup.showPopupWindow();
                break;
            case R.id.select_money:
                if (type == 0) {
                    ToastUtils.showWithView(this, "请先选择项目");
                    break;

                }
                slideFromButtonMoneyPopup.showPopupWindow();
                break;
            case R.id.select_ps:
                if (type == 0) {
                    ToastUtils.showWithView(this, "请先选择项目");
                    break;

                }
                slideFromButtonPsPopup.showPopupWindow();
                break;
            case R.id.cancel_button:


                // Stops the CoreService that pushOrderSuccess started. It then swaps the candidate
                // list back to the form and empties mData so the adapter shows nothing.
                stopService(new Intent(this, CoreService.class));
                content.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                cancel_button.setVisibility(View.GONE);
                mData.clear();
                boyMainAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Any EMMessage posted on the bus shows the new-message badge. setV recomputes the badge from
     * the unread counts on restart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostMessageEvent(EMMessage event) {
        Log.e("ReceEvent", event.toString());
        newMessage.setVisibility(View.VISIBLE);

    }

    /**
     * A Logout event posted anywhere closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostMessageEvent(Logout event) {
        finish();
    }

    @Override
    public void signSuccess(Sign sign) {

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
    public void serverArriveSuccess(String content) {

    }

    @Override
    public void serverArriveError(String content) {

    }

    @Override
    public void cancelSuccess(String content) {

    }

    @Override
    public void cancelError(String content) {

    }

    @OnClick(R.id.my_mi_image)
    public void goMine() {
        startActivity(new Intent(this, MineMiFengActivity.class));
    }

    @Override
    protected void initPresenter() {
        // The cast requires my_mi_image's drawable to be an AnimationDrawable. Any other drawable
        // type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) mi_mi_image.getDrawable();
        animationDrawable.start();
        // Adds this activity to the application's list. onDestroy uses the size of that list to
        // decide whether to stop CoreService.
        MyApplication.getInstance().addActivity_(this);
        mPresenter = new MainPersonter();
        mPresenter.attachView(this);
        qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check-in call uses the user id from the stored login result.
                mPresenter.sign(GetLoginResultData.getLoginResult().getData().getUser_id());
            }
        });
        // The HUD must exist before getBanner, which shows it straight away.
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在加载中...");
        getBanner();
        initData();
        initSexPopup();
        // These are placeholder popups so the money and duration fields are non-null before any
        // category is chosen; selectProject replaces both. With five "0" arguments the map holds a
        // single key while the list holds five entries.
        initMoneyPop("0", "0", "0", "0", "0");
        initAddressPop();
        initPsPop();
        initWhPop("0");
        // Registration has to happen before any of the @Subscribe methods can receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        mainSingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProject(mainSingTxt);
            }
        });
        mainDapyouImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProject(mainDapyouTxt);
            }
        });
        mainSportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProject(mainSportTxt);
            }
        });
        mainCardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProject(mainCardTxt);
            }
        });
        mainEatingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProject(mainEatingTxt);
            }
        });
        mainGameImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProject(mainGameTxt);
            }
        });
        // Marks that no category is chosen yet, which blocks the field clicks and pushOrder.
        type = 0;
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // High-accuracy mode with a 2000 ms interval keeps onLocationChanged refreshing latitude
        // and longitude until onDestroy calls mlocationClient.onDestroy.
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditImageSuccess event) {
        LoginResult result = GetLoginResultData.getLoginResult();
        Glide.with(this)
                .load(result.getData().getAvatar())
                .placeholder(R.mipmap.ava)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(image_user_head);
        text_user_name.setText(result.getData().getNickname());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostMessageEvent(PushOrder event) {
        Log.e("ReceEvent", "ReceEvent");
    }

    /**
     * Shows the HUD before the banner request. setBanner or getBannerError dismisses it.
     */
    private void getBanner() {
        mKProgressHUD.show();
        mPresenter.getBanner();
    }

    @Override
    protected void configViews() {

        // Tapping the toolbar opens the navigation drawer from the start edge; onBackPressed
        // closes it again.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });
        // The header avatar and name are read from the "userInfo" object stored in
        // SharedPreferences.
        LoginResult loginResult = SharedPreferencesUtil.getInstance().getObject("userInfo", LoginResult.class);
        Glide.with(this)
                .load(loginResult.getData().getAvatar())
                .placeholder(R.mipmap.ava)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(image_user_head);
        text_user_name.setText(loginResult.getData().getNickname());
        setV();
        // The adapter's confirm callback posts a GetOrder with action userConfirmOrder and three
        // string arguments: own user id, the candidate's order_sn and the candidate's user id. The
        // change callback posts changeNext with own user id. ReceEvent acts on replies carrying
        // those action names.
        boyMainAdapter = new BoyMainAdapter(this, mData, new BoyMainAdapter.YesListener() {
            @Override
            public void yesListener(WhoGetOrder bean) {
                EventBus.getDefault().post(new GetOrder("Order", "userConfirmOrder", new String[]{GetLoginResultData.getLoginResult().getData().getUser_id() + "", bean.getData().getOrder_sn(), bean.getData().getUser_id() + ""}));
            }
        }, new BoyMainAdapter.ChangeListener() {
            @Override
            public void changeListener() {
                EventBus.getDefault().post(new GetOrder("Order", "changeNext", new String[]{GetLoginResultData.getLoginResult().getData().getUser_id() + ""}));
            }
        }, ids);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(boyMainAdapter);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recomputes the unread badge when the user comes back from another screen, for example
        // the message list.
        setV();
    }

    /**
     * Counts unread messages from the conversation named by R.string.kefu. The catch absorbs any
     * exception, including a missing conversation, and leaves the count at 0. It then adds up the
     * unread counts of every other conversation except kefu and xitong. Example: kefu has 2 unread
     * and the rest have 0, so the badge shows; xitong's unread messages never affect it.
     */
    private void setV() {
        int count = 0;
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(getResources().getString(R.string.kefu));
        try {
            count = conversation.getUnreadMsgCount();
        } catch (Exception e) {
        }
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        int count_all = 0;
        conversations.remove(getResources().getString(R.string.kefu));
        conversations.remove(getResources().getString(R.string.xitong));
        for (String key : conversations.keySet()) {
            count_all += conversations.get(key).getUnreadMsgCount();
        }
        if (count > 0 || count_all > 0) {
            newMessage.setVisibility(View.VISIBLE);
        } else {
            newMessage.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, the first back press closes it; only a second press reaches the
        // default behaviour.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Returns the current time formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time
     * zone.
     */
    public static String getTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();

        Log.e(date.getMonth() + "", date.getDay() + "");
        return df.format(new Date());
    }

    @Override
    public void getBannerError() {
        mKProgressHUD.dismiss();
    }

    @Override
    public void setBanner(BannerBean bannerBean) {
        mKProgressHUD.dismiss();
        mList.clear();
        titleLists.clear();
        for (int i = 0; i < bannerBean.getData().size(); i++) {
            mList.add(bannerBean.getData().get(i).getPicture());
            titleLists.add(bannerBean.getData().get(i).getName());
        }
        banner.setImageLoader(new GlideImageLoader(this));
        banner.setBannerStyle(3);
        banner.setDelayTime(3000);
        banner.setBannerTitles(titleLists);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(MainActivity.this, UrlActivity.class);
                // The click position is treated as one-based: position 1 opens entry 0's url and
                // name in UrlActivity.
                intent.putExtra("url", bannerBean.getData().get(position - 1).getUrl());
                intent.putExtra("name", bannerBean.getData().get(position - 1).getName());
                startActivity(intent);
                Log.e(TAG, "我点击了" + bannerBean.getData().get(position - 1).getUrl());
            }
        });
        banner.setImages(mList);
        Log.e(TAG, "titleLists" + titleLists);
        Log.e(TAG, "mList" + mList);
        banner.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessEvent(Event.SuccessEvent event) {
        Log.e("------------->", "ssssssssss");
        mKProgressHUD.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaildEvent(Event.FaildEvent event) {
        Log.e("------------->", "ssssssssss");
        mKProgressHUD.dismiss();
        stopService(new Intent(this, CoreService.class));
        ToastUtils.showWithView(this, "长连接建立失败！请稍后重试！");
    }

    /**
     * Validates in a fixed order (category, gender, time, location fix, place) and shows a toast
     * for the first one missing. Only when all are present does it build the date string and call
     * the presenter. Month and day are not zero-padded, for example "3" and "7". SimpleDateFormat
     * still parses them, because numeric fields accept any digit count when separated by '-'.
     */
    private void pushOrder() {
        Log.i(TAG, "latitude" + latitude);
        Log.i(TAG, "latLng" + longitude);
        if (type == 0) {
            ToastUtils.showWithView(this, "请先选择项目！");
        } else if (sex == 200) {
            ToastUtils.showWithView(this, "请先选择性别！");
        } else if (year.isEmpty() || day.isEmpty()) {
            ToastUtils.showWithView(this, "请先选择时间！");
        } else {
            if (latitude == null || longitude == null) {
                ToastUtils.showWithView(this, "请允许手机定位");
            } else if (addressPoint == null) {
                ToastUtils.showWithView(this, "请先选择地点！");
            } else {
                mKProgressHUD.show();
                LoginResult loginResult = SharedPreferencesUtil.getInstance().getObject("userInfo", LoginResult.class);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String strDate = year + "-" + month + "-" + day+ " " + hour1 + ":" + mint + ":" + miao;
                try {
                    Date date = sdf.parse(strDate);
                    // The arguments are sent in this order: user id, gender code, duration hours,
                    // hourly price, the remark list's toString, place title, place coordinates as
                    // text, start time in epoch seconds, the same start time as text, category
                    // code and the "lat,lng" of the device.
                    mPresenter.pushOrder(
                            String.valueOf(loginResult.getData().getUser_id()),
                            sex,
                            hour,
                            money1,
                            slideFromButtonPsPopup.getList2().toString(),
                            address1,
                            addressPoint.toString(),
                            DateToTimestamp(date).toString(),
                            strDate,
                            type, latitude.toString() + "," + longitude.toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "requestCode" + requestCode);
        Log.e(TAG, "permissions" + permissions);
        Log.e(TAG, "grantResults" + grantResults);
    }

    /**
     * An error code of 0 means a valid fix, which replaces the stored coordinates. Any other code
     * is only logged, and the last good fix is kept.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                Log.i(TAG, "getLatitude()" + aMapLocation.getLatitude());
                Log.i(TAG, "getLongitude()" + aMapLocation.getLongitude());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Starts CoreService and opens MineMiFengActivity with scroll set to 2. It then resets the
     * form, so a new booking begins from the placeholders.
     */
    @Override
    public void pushOrderSuccess() {
        mKProgressHUD.dismiss();
        ToastUtils.show(this, "发布预约成功！");
        startService(new Intent(this, CoreService.class));
        Intent intent = new Intent(this, MineMiFengActivity.class);
        intent.putExtra("scroll", 2);
        startActivity(intent);
        initSelect();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceEvent(Event.RecMessageEvent event) {
        Log.e("ReceEvent", event.message);
        Gson gson = new Gson();
        StartSocket startSocket = gson.fromJson(event.message, StartSocket.class);
        Log.e("StartSocket", startSocket.toString());
        if (startSocket.getAction().equals("changeNext")) {
            Log.e("StartSocket", startSocket.getAction().equals("changeNext") + "");
            if (startSocket.getCode() == 200) {
                mData.clear();
                boyMainAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showWithView(this, startSocket.getMessage());
            }
        } else if (startSocket.getAction().equals("userConfirmOrder")) {

            if (startSocket.getCode() == 200) {
                // Copies the order number, status and both parties' avatar, nickname, phone, user
                // id and age into extras for BoyStartOrderActivity. User ids and ages are sent as
                // strings.
                UserConfirmOrder userConfirmOrder = gson.fromJson(event.message, UserConfirmOrder.class);
                Intent intent = new Intent(this, BoyStartOrderActivity.class);
                intent.putExtra("order_sn", userConfirmOrder.getData().getOrder_sn());

                intent.putExtra("user_ava", userConfirmOrder.getData().getUser_info().getAvatar());
                intent.putExtra("service_ava", userConfirmOrder.getData().getServer_info().getAvatar());

                intent.putExtra("service_name", userConfirmOrder.getData().getServer_info().getNickname());
                intent.putExtra("user_name", userConfirmOrder.getData().getUser_info().getNickname());

                intent.putExtra("user_tel", userConfirmOrder.getData().getUser_info().getPhone());
                intent.putExtra("service_tel", userConfirmOrder.getData().getServer_info().getPhone());

                intent.putExtra("user_id",userConfirmOrder.getData().getUser_info().getUser_id()+"");
                intent.putExtra("status",userConfirmOrder.getData().getStatus());

                intent.putExtra("service_id",userConfirmOrder.getData().getServer_info().getUser_id()+"");


                intent.putExtra("user_age",userConfirmOrder.getData().getUser_info().getAge()+"");
                intent.putExtra("service_age",userConfirmOrder.getData().getServer_info().getAge()+"");
                startActivity(intent);
                // Closing this screen runs onDestroy. CoreService is stopped there only if the
                // application's activity list has become empty.
                finish();
            } else {
                ToastUtils.showWithView(this, startSocket.getMessage());
            }
        } else {
            try {
                // Messages with any other action fall through to here. Only serverGrabOrder
                // messages that are not the startSocket handshake add a candidate and its user id.
                // A parse failure is swallowed, so a malformed message leaves the list unchanged.
                whoGetOrder = gson.fromJson(event.message, WhoGetOrder.class);
                if (!startSocket.getAction().equals("startSocket") && whoGetOrder.getAction().equals("serverGrabOrder")) {
                    mData.add(whoGetOrder);
                    ids.add(whoGetOrder.getData().getUser_id() + "");
                    boyMainAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void pushOrderError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, "网络不好，请稍后重试！");
    }

    @Override
    public void showError() {
        ToastUtils.showWithView(this, "网络不好，请稍后重试！");
        mKProgressHUD.dismiss();
    }


    @Override
    public void complete() {
        mKProgressHUD.dismiss();
    }

    /**
     * Banner auto-play is tied to visibility: it starts in onStart and stops in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止轮播
        banner.stopAutoPlay();
    }

    /**
     * Releases what initPresenter set up: the presenter view, the location client, the EventBus
     * registration and this activity's place in the application list. CoreService is stopped only
     * when no registered activity remains.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        mlocationClient.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().RemoveActivity(this);
        // 最后一个界面关闭时停止长连接服务
        if (MyApplication.getInstance().getActivitys().size() == 0) {
            stopService(new Intent(this, CoreService.class));
        }

    }


    /**
     * Holds the context through a WeakReference, so the loader kept by the banner does not pin the
     * activity. displayImage loads through that stored context rather than the one passed in, and
     * uses the default image as both placeholder and error image.
     */
    public static final class GlideImageLoader extends ImageLoader {
        WeakReference<Context> mComtext;

        public GlideImageLoader(Context context) {
            mComtext = new WeakReference<>(context);
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(mComtext.get())
                    .load(path)
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .crossFade()
                    .into(imageView);
        }
    }

    /**
     * Converts milliseconds to whole epoch seconds by integer division and a cast to int. Example:
     * a Date 90,500 ms after the epoch gives 90.
     */
    public static Integer DateToTimestamp(Date time) {
        Timestamp ts = new Timestamp(time.getTime());
        Integer tt = (int) (ts.getTime() / 1000);
        return tt;
    }


    /**
     * Creates a new duration popup for each call. The listener parses the answer as whole hours,
     * for example "3" gives hour 3 and the label "3小时", then opens the next empty step.
     */
    private void initWhPop(String small) {
        slideFromButtonTimePopup = new SlideFromButtonTimePopup(this, small);
        slideFromButtonTimePopup.setListener(new SlideFromButtonTimePopup.YesListener() {
            @Override
            public void yesListener(String time1) {
                hour = Integer.parseInt(time1);
                text_time.setText(time1 + "小时");
                showNext();

            }
        });
    }

    /**
     * Offers five fixed remark options. The listener receives the count of checked items as a
     * string. "0" restores the "备注" placeholder and does not advance; any other count shows "N条"
     * and advances. The checked items themselves are read later in pushOrder through getList2.
     */
    private void initPsPop() {
        List<String> psList = new ArrayList<>();
        psList.add("要会喝酒");
        psList.add("歌要唱得好");
        psList.add("有小费");
        psList.add("要会撒娇");
        psList.add("要会跳舞");
        slideFromButtonPsPopup = new SlideFromButtonPsPopup(this, psList);
        slideFromButtonPsPopup.setListener(new SlideFromButtonPsPopup.YesListener() {
            @Override
            public void yesListener(String much) {
                if (Integer.parseInt(much) == 0) {
                    text_ps.setText("备注");
                } else {
                    text_ps.setText(much + "条");
                    showNext();
                }
            }
        });
    }



    /**
     * Stores the chosen POI's title and coordinates, shows the title, and moves on to the next
     * empty step.
     */
    private void initAddressPop() {
        slideFromButtonAddressPopup = new SlideFromButtonAddressPopup(this);
        slideFromButtonAddressPopup.setListener(new SlideFromButtonAddressPopup.OnSelectListener() {
            @Override
            public void selectListener(PoiItem item) {
                address1 = item.getTitle();
                addressPoint = item.getLatLonPoint();
                Log.i(TAG, "ggggggggggggggggggggggggg" + addressPoint);
                Log.i(TAG, "address1" + address1);
                text_address.setText(item.getTitle());
                showNext();


            }
        });
    }

    /**
     * Builds the price options twice: as a map from price to false (nothing selected) and as an
     * ordered list. Duplicate arguments collapse to one map key but stay as separate list entries.
     * The listener parses the chosen price, for example "150" gives money1 150 and the label
     * "150/小时".
     */
    private void initMoneyPop(String one, String two, String three, String four, String fine) {
        data = new HashMap<>();
        data.put(one, false);
        data.put(two, false);
        data.put(three, false);
        data.put(four, false);
        data.put(fine, false);
        list = new ArrayList<>();
        list.add(one);
        list.add(two);
        list.add(three);
        list.add(four);
        list.add(fine);
        //pop 展示圆形 未点击 默认传入 false

        slideFromButtonMoneyPopup = new SlideFromButtonMoneyPopup(this, list, data);
        slideFromButtonMoneyPopup.setListener(new SlideFromButtonMoneyPopup.YesListener() {
            @Override
            public void yesListener(String time) {
                money1 = Integer.parseInt(time);
                money_text.setText(time + "/" + "小时");
                showNext();
            }
        });
    }

    /**
     * The popup answers with a gender code. A 200 answer is ignored, so the label and the flow
     * stay where they were; any other code shows the text from ArraysUtils and advances.
     */
    private void initSexPopup() {
        popup = new SlideFromButtonPopup(this);
        popup.setListener(new SlideFromButtonPopup.YesListener() {
            @Override
            public void yesListener(int sex1) {
                sex = sex1;
                if (sex != 200) {
                    text_sex.setText("  " + ArraysUtils.getInstance().getSexWithKey(sex) + "       ");
                    showNext();
                }

            }
        });
    }

    // 依次弹出下一个尚未填写的选项
    private void showNext() {
        // Checks the labels in a fixed order (gender, time, place, duration, price, remarks) and
        // opens the picker for the first one still showing its placeholder. When every label has
        // been filled, it does nothing.
        if (text_sex.getText().equals("选择性别")) {
            popup.showPopupWindow();
        } else if (time_text.getText().equals("选择时间")) {
            pvOptions.show();
        } else if (text_address.getText().equals("选择地点")) {
            slideFromButtonAddressPopup.showPopupWindow();
        } else if (text_time.getText().equals("选择时长")) {
            slideFromButtonTimePopup.showPopupWindow();
        } else if (money_text.getText().equals("选择金钱")) {
            slideFromButtonMoneyPopup.showPopupWindow();
        } else if (text_ps.getText().equals("备注")) {
            slideFromButtonPsPopup.showPopupWindow();
        }
    }

    /**
     * Fills the picker columns. The hours are "00点" to "23点", padded to two digits so that
     * substring(0, 2) always yields the number. The minutes are "00分", then "10分" to "50分" for i
     * from 1 to 5.
     */
    private void initData() {
// 选项1
        options1Items.add("今天");
        options1Items.add("明天");
        options1Items.add("后天");

// 选项2
        for (int i = 0; i < 24; i++) {// 循环添加0-23点选项
            if (i < 10) {
                options2Items.add("0" + i + "点");
            } else {
                options2Items.add(i + "点");
            }

        }
// 选项3
        for (int i = 0; i < 6; i++) {// 循环添加0-50分选项
            if (i < 1) {
                options3Items.add("0" + i + "分");
            } else {
                options3Items.add((i * 10) + "分");
            }
        }

//条件选择器的初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Log.e("---------------->", options1 + "-" + option2 + "-" + options3);
                String date1;
                // options1 picks the day: 0 is today, 1 tomorrow, 2 the day after. For today, an
                // hour earlier than the current hour is refused with a toast. In the current hour,
                // the minute is compared too. Example: at 14:25, ho 14 with mi 20 is refused, mi
                // 30 is accepted, and ho 15 is accepted with any mi.
                if (options1 == 0) {//判断今天明天后天
                    Calendar c = Calendar.getInstance();
                    Log.e("" + (c.get(Calendar.MONTH) + 1), "" + c.get(Calendar.DAY_OF_MONTH));//获取日期
                    String hour = options2Items.get(option2).substring(0, 2);
                    String min = options3Items.get(options3).substring(0, 2);
                    Log.e((c.get(Calendar.MONTH) + 1) + "月", c.get(Calendar.DAY_OF_MONTH) + "日");
                    Log.e("" + hour, "" + min);
                    int ho = Integer.parseInt(options2Items.get(option2).substring(0, 2));
                    int mi = Integer.parseInt(options2Items.get(options3).substring(0, 2)) * 10;
                    Log.e("-------------------->", "" + c.get(Calendar.HOUR_OF_DAY));
                    Log.e("-------------------->", "" + ho);


                    // A minute value of 0 is shown as ":00" so the label reads "09:00" rather than
                    // "09:0".
                    if (mi == 0) {
                        date1 = (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日\n" + options2Items.get(option2).substring(0, 2) + ":00";
                    } else {
                        date1 = (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日\n" + options2Items.get(option2).substring(0, 2) + ":" + mi;
                    }
                    if (ho < c.get(Calendar.HOUR_OF_DAY)) {
                        ToastUtils.showWithView(MainActivity.this, "不能选择现在时间之前的时间！");
                    } else if (ho == c.get(Calendar.HOUR_OF_DAY)) {
                        if (mi < c.get(Calendar.MINUTE)) {
                            ToastUtils.showWithView(MainActivity.this, "不能选择现在时间之前的时间！");
                        } else {
                            year = c.get(Calendar.YEAR) + "";
                            month = (c.get(Calendar.MONTH) + 1) + "";
                            day = (c.get(Calendar.DAY_OF_MONTH)) + "";
                            // This stores the two-character hour label, for example "09". The
                            // later branches store ho as "9". Both parse to the same hour in
                            // pushOrder.
                            hour1 = options2Items.get(option2).substring(0, 2) + "";
                            mint = mi + "";
                            miao = "00";
                            time_text.setText(date1);
                            pvOptions.dismiss();
                        }
                    } else {
                        year = c.get(Calendar.YEAR) + "";
                        month = (c.get(Calendar.MONTH) + 1) + "";
                        day = (c.get(Calendar.DAY_OF_MONTH)) + "";
                        hour1 = options2Items.get(option2).substring(0, 2) + "";
                        mint = mi + "";
                        miao = "00";
                        time_text.setText(date1);
                        pvOptions.dismiss();
                    }
                } else if (options1 == 1) {
                    Date date = new Date();
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.setTime(date);
                    // add(DATE, 1) also rolls the month and the year, so the last day of a month
                    // moves to the first of the next one.
                    calendar.add(calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
                    Log.e((calendar.get(Calendar.MONTH) + 1) + "", calendar.get(Calendar.DAY_OF_MONTH) + "");
                    int ho = Integer.parseInt(options2Items.get(option2).substring(0, 2));
                    int mi = Integer.parseInt(options2Items.get(options3).substring(0, 2)) * 10;
                    if (mi == 0) {
                        date1 = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日\n" + options2Items.get(option2).substring(0, 2) + ":00";
                    } else {
                        date1 = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日\n" + options2Items.get(option2).substring(0, 2) + ":" + mi;
                    }
                    year = calendar.get(Calendar.YEAR) + "";
                    month = (calendar.get(Calendar.MONTH) + 1) + "";
                    day = calendar.get(Calendar.DAY_OF_MONTH) + "";
                    hour1 = ho + "";
                    mint = mi + "";
                    miao = "00";
                    time_text.setText(date1);
                    pvOptions.dismiss();
                } else if (options1 == 2) {
                    Date date = new Date();
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.setTime(date);
                    calendar.add(calendar.DATE, 2);//把日期往后增加两天
                    int ho = Integer.parseInt(options2Items.get(option2).substring(0, 2));
                    int mi = Integer.parseInt(options2Items.get(options3).substring(0, 2)) * 10;
                    Log.e((calendar.get(Calendar.MONTH) + 1) + "", calendar.get(Calendar.DAY_OF_MONTH) + "");
                    date1 = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日\n" + options2Items.get(option2).substring(0, 2) + ":" + mi;
                    year = calendar.get(Calendar.YEAR) + "";
                    month = (calendar.get(Calendar.MONTH) + 1) + "";
                    day = calendar.get(Calendar.DAY_OF_MONTH) + "";
                    hour1 = ho + "";
                    mint = mi + "";
                    miao = "00";
                    time_text.setText(date1);
                    time_text.setText(date1);
                    pvOptions.dismiss();
                }
                // Runs after every confirm. When today's time was refused, time_text still shows
                // "选择时间", so showNext reopens this picker.
                showNext();
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(0xFF000000)//确定按钮文字颜色
                .setCancelColor(0xFF000000)//取消按钮文字颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(22)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .isCenterLabel(false)
                .setCyclic(false, true, true)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部不dismiss
                .build();
        Log.e("Main", options1Items.toString() + options2Items.toString() + options3Items.toString());
        // The picker is non-linked, so the three columns are set as independent lists; the hour
        // and minute columns wrap and the day column does not.
        pvOptions.setNPicker(options1Items, options2Items, options3Items);
    }
}
