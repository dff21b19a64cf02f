/*
 * Shows one order's details, passed in through the Intent, together with the profile of the user
 * who posted it, and lets the viewer grab the order. initPresenter registers for EventBus, copies
 * the Intent extras into fields and order labels, then asks MineInfoPresenter for the user's
 * profile, which comes back through SelectSuccess or SelectError. Grabbing starts GrilCoreService
 * and posts a GetOrder onto EventBus. The socket reply comes back as an Event.RecMessageEvent, and
 * ReceEvent either updates isRob and the button or, on confirmation, swaps this screen for
 * GrilStartOrderActivity. isRob and the yes_action button's clickable flag are shared by yesAction
 * and ReceEvent.
 */
package com.kk.sing.ui.boy;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.chat.ChatActivity;
import com.kk.sing.R;
import com.kk.sing.adapter.ShowAdapter;
import com.kk.sing.base.BaseActivityNoStatusBar;
import com.kk.sing.beans.StartSocket;
import com.kk.sing.beans.UserConfirmOrder;
import com.kk.sing.service.GetOrder;
import com.kk.sing.service.GrilCoreService;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.ui.all.beans.MineInfoDanLi;
import com.kk.sing.ui.all.model.MineInfoModel;
import com.kk.sing.ui.all.presenter.MineInfoPresenter;
import com.kk.sing.ui.girl.GrilStartOrderActivity;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoyDetailActivity extends BaseActivityNoStatusBar<MineInfoPresenter>
        implements
        MineInfoModel.View {

    private CoordinatorLayout root_layout;
    private ImageView mImageView;
    private Toolbar mToolbar;
    private RelativeLayout head_layout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private RecyclerView show;
    private List<String> images1 = new ArrayList<>();
    private ShowAdapter adapter;
    private List<MineInfo.DataBean.VideosBean> videosBeen = new ArrayList<>();

    @BindView(R.id.head_iv)
    ImageView head_iv;

    @BindView(R.id.image_background)
    ImageView background;

    @BindView(R.id.height)
    TextView height;

    @BindView(R.id.weight)
    TextView weight;

    @BindView(R.id.age)
    TextView age;

    @BindView(R.id.start)
    TextView start;

    @BindView(R.id.sex_image)
    ImageView sex_image;

    @BindView(R.id.city)
    TextView city;

    @BindView(R.id.job)
    TextView job;

    @OnClick(R.id.btn_chat)
    public void chat() {
        // user_id comes from the Intent extras and falls back to 0 when the extra is absent, so
        // the chat id becomes the prefix followed by 0 in that case.
        startActivity(new Intent(BoyDetailActivity.this, ChatActivity.class).putExtra("userId", "kkyc" + user_id));
    }

    @BindView(R.id.hour)
    TextView hour_tv;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.ps)
    TextView ps;

    @BindView(R.id.baochou)
    TextView baochou;

    @BindView(R.id.address)
    TextView address1;

    NestedScrollView mNestedScrollView;

    private TextView name;
    private String remark;
    private String hour;
    private String address;
    private String money;

    LinearLayoutManager manager;
    private String start_time;
    private Button yes_action;
    private String order_sn;
    private Boolean isRob;
    private KProgressHUD mKProgressHUD;
    private int user_id;

    @BindView(R.id.name)
    TextView user_name;

    @Override
    protected int getLayoutId() {
        return R.layout.order_detail;
    }

    @Override
    public void complete() {

    }

    /**
     * isRob true means the order may still be grabbed. ReceEvent flips it to false after a 200
     * reply, so a later tap only shows the already-grabbed toast.
     */
    private void yesAction () {
        if (!isRob){
            ToastUtils.showWithView(this,"您已经抢过了这条单子！");
        }else {
            // The button is made unclickable before the request is posted, so repeated taps cannot
            // send duplicate grabs while a reply is pending. ReceEvent makes it clickable again
            // only on failure.
            yes_action.setClickable(false);
            startService(new Intent(BoyDetailActivity.this, GrilCoreService.class));//启动核心
            LoginResult loginResult = SharedPreferencesUtil.getInstance().getObject("userInfo", LoginResult.class);
           // The request arguments are, in order, the logged-in user's id from the stored
           // "userInfo" LoginResult and this screen's order_sn.
           String [] strings ={loginResult.getData().getUser_id()+"",order_sn};
            GetOrder order = new GetOrder("Order","serverGrabOrder",strings);
            EventBus.getDefault().post(order);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in initPresenter, so no more socket
        // events are delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * 初始化Presenter，这个方法里面是直接new出来的
     */
    @Override
    protected void initPresenter() {
        // Registration comes first so that grab and confirmation replies reach ReceEvent from the
        // start.
        EventBus.getDefault().register(this);
        // getIntentData writes into the bound TextViews, so view binding must already have run
        // when this is called.
        getIntentData();
        mPresenter = new MineInfoPresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在加载！");
        mKProgressHUD.show();
        // Both SelectSuccess and SelectError dismiss the HUD shown just above.
        mPresenter.GetUserDetail(user_id);
    }

    ///抢单结果及订单确认
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceEvent(Event.RecMessageEvent event) {
        Gson gson = new Gson();
        // Every incoming message is parsed as StartSocket first, and only its action string
        // decides which branch below handles it.
        StartSocket soc = gson.fromJson(event.message, StartSocket.class);
        if (soc.getAction().equals("serverGrabOrder")){
            if (soc.getCode() == 200){
                ToastUtils.showWithView(this,"抢单成功！");
                // Toggling turns the initial true into false, which blocks further grabs. The
                // button stays unclickable after success.
                isRob = !isRob;
            }else {
                ToastUtils.showWithView(this,"抢单失败,请重试");
                yes_action.setClickable(true);
            }

        }

        // On confirmation this screen closes and the provider's order screen opens in its place.
        if (soc.getAction().equals("userConfirmOrder")) {
            // The same message is parsed a second time as UserConfirmOrder to read the confirmed
            // order_sn for the next screen.
            finish();
            startActivity(new Intent(BoyDetailActivity.this, GrilStartOrderActivity.class)
                    .putExtra("order_sn", gson.fromJson(event.message, UserConfirmOrder.class).getData().getOrder_sn()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostEvent(GetOrder event) {
        // This activity posts GetOrder itself in yesAction, and since it is registered it also
        // receives that post here, where the only effect is a log line.
        Log.e("ReceEvent", "ReceEvent");
    }

    private void getIntentData() {
        // A missing isRob extra defaults to true, so the order counts as grabbable unless the
        // caller says otherwise.
        isRob = getIntent().getBooleanExtra("isRob",true);
        order_sn = getIntent().getStringExtra("order_sn");
        start_time = getIntent().getStringExtra("start_time");
        remark = getIntent().getStringExtra("remark");
        hour = getIntent().getStringExtra("hour");
        money = getIntent().getStringExtra("money");
        address = getIntent().getStringExtra("address");
        user_id = getIntent().getIntExtra("user_id",0);
        //设置数据
        time.setText("时间:  "+start_time);
        hour_tv.setText("时长:  "+hour+"小时");
        baochou.setText("报酬:  "+money+"元/小时");
        address1.setText("地点:  "+address);
        ps.setText("备注:  "+remark);


    }



    @Override
    protected void configViews() {
        yes_action = (Button) findViewById(R.id.yes_action);
        yes_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesAction();
            }
        });
        AppBarLayout app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        show = (RecyclerView) findViewById(R.id.show);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.nsv);
        // With HORIZONTAL orientation the span count of 2 means two rows that scroll sideways.
        StaggeredGridLayoutManager ma = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        // The adapter holds the same list objects that SelectSuccess clears and refills, which is
        // why notifyDataSetChanged alone is enough to show new media.
        adapter = new ShowAdapter(this, videosBeen, images1);
        show.setLayoutManager(ma);
        show.setAdapter(adapter);
        // Disabling nested scrolling lets the grid scroll together with the outer NestedScrollView
        // instead of capturing vertical drags.
        show.setNestedScrollingEnabled(false);
        manager = new LinearLayoutManager(this);

        name = (TextView) findViewById(R.id.name);
        sex_image = (ImageView) findViewById(R.id.sex_image);

        //根据沉浸式效果增加相应的高度
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        // The top margin equals the status bar height, so the toolbar sits below the status bar
        // area the layout draws under.
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        mToolbar.setLayoutParams(params);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        head_layout = (RelativeLayout) findViewById(R.id.head_layout);
        root_layout = (CoordinatorLayout) findViewById(R.id.root_layout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        // This local head_iv shadows the bound field for the rest of configViews. The offset
        // listener below toggles this local reference, and it shows a placeholder avatar until the
        // profile loads.
        ImageView head_iv = (ImageView) findViewById(R.id.head_iv);
        Glide.with(this).load(R.mipmap.test).bitmapTransform(new CropCircleTransformation(BoyDetailActivity.this)).into(head_iv);

        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. With a header height of 400, integer division gives 200, so any
                // offset of -200 or lower shows the collapsed state with the name moved into the
                // toolbar title.
                if (verticalOffset <= -head_layout.getHeight() / 2) {
                    head_layout.setBackgroundColor(Color.parseColor("#7F7C77"));
                    name.setVisibility(View.GONE);
                    head_iv.setVisibility(View.GONE);
                    mCollapsingToolbarLayout.setTitle(name.getText());
                    sex_image.setVisibility(View.GONE);
                } else {
                    name.setVisibility(View.VISIBLE);
                    sex_image.setVisibility(View.VISIBLE);
                    head_iv.setVisibility(View.VISIBLE);
                    head_layout.setBackgroundColor(Color.TRANSPARENT);
                    mCollapsingToolbarLayout.setTitle("");
                }
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, 2000 − 800 gives 1200. Only an exact match triggers, and
                // the branch only prints.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    System.out.println("====自动加载");
                }
            }

        });
    }

    @Override
    public void EditSuccess() {

    }

    @Override
    public void SelectSuccess(MineInfo mineInfo) {
        mKProgressHUD.dismiss();
        // Both lists are cleared before refilling, so a repeated load replaces the media instead
        // of appending duplicates.
        images1.clear();
        videosBeen.clear();
        MineInfoDanLi.getInstant().setMineInfo(mineInfo);
        user_name.setText(mineInfo.getData().getNickname());
        // The sex key is mapped to a label and compared with one value. Anything else, including a
        // key with no label, gets the second icon.
        if ("男".equals(ArraysUtils.getInstance().getSexWithKey(mineInfo.getData().getSex()))) {
            Glide.with(this).load(R.mipmap.butt_male_select).bitmapTransform(new CropCircleTransformation(BoyDetailActivity.this)).into(sex_image);
        } else {
            Glide.with(this).load(R.mipmap.icon_famale).bitmapTransform(new CropCircleTransformation(BoyDetailActivity.this)).into(sex_image);
        }

        // Avatar strings of 10 characters or fewer are treated as absent and replaced by the
        // placeholder image.
        if (mineInfo.getData().getAvatar().length() > 10) {
            Glide.with(this).load(mineInfo.getData().getAvatar()).bitmapTransform(new CropCircleTransformation(BoyDetailActivity.this)).into(head_iv);

        } else {
            Glide.with(this).load(R.mipmap.test).bitmapTransform(new CropCircleTransformation(BoyDetailActivity.this)).into(head_iv);

        }

        Glide.with(this).load(mineInfo.getData().getBackground()).into(background);

        // Height, weight and age values below 1 are shown as not set instead of as a number.
        if (mineInfo.getData().getHeight() < 1) {
            height.setText("身高:未设置");
        } else {
            height.setText("身高:" + mineInfo.getData().getHeight() + "cm");
        }

        if (mineInfo.getData().getWeight() < 1) {
            weight.setText("体重:未设置");
        } else {
            weight.setText("体重:" + mineInfo.getData().getWeight() + "kg");
        }

        if (mineInfo.getData().getAge() < 1) {
            age.setText("年龄:未设置");
        } else {
            age.setText("年龄:" + mineInfo.getData().getAge() + "岁");
        }

        // Only star sign keys 1 to 12 are looked up. Any other value, including 0, shows as not
        // set.
        if (mineInfo.getData().getStar_sign() >= 1 && mineInfo.getData().getStar_sign() <= 12) {
            start.setText("星座:" + ArraysUtils.getInstance().getUserStartWithKey(mineInfo.getData().getStar_sign()));
        } else {
            start.setText("星座:未设置");
        }

        // City and job keys are 1-based against their resource arrays. With five cities, 1 to 5
        // are looked up, while 0 or 6 show as not set.
        if (mineInfo.getData().getCity() < 1 || mineInfo.getData().getCity() > getResources().getStringArray(R.array.city_arr).length) {
            city.setText("城市:未设置");
        } else {
            city.setText("城市:" + ArraysUtils.getInstance().getcity_arrWithKey(mineInfo.getData().getCity()));
        }

        if (mineInfo.getData().getJob() < 1 || mineInfo.getData().getJob() > getResources().getStringArray(R.array.job_arr).length) {
            job.setText("工作:未设置");
        } else {
            job.setText("工作:" + ArraysUtils.getInstance().getJobWithKey(mineInfo.getData().getJob()));
        }


        for (MineInfo.DataBean.PicturesBean picturesBean : mineInfo.getData().getPictures()) {
            images1.add(picturesBean.getPicture());
        }

        videosBeen.addAll(mineInfo.getData().getVideos());
        // One notify after both lists are refilled updates the grid for images and videos
        // together.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void SelectError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, message);
    }

    @Override
    public void showError() {
        ToastUtils.showWithView(this, "网络异常，请稍后重试！");
    }





}
