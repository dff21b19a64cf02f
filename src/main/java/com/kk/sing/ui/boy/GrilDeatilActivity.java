/*
 * Shows one user's profile on a collapsing-header screen. The user id and an ordered list of ids
 * come from the launching intent, and a progress HUD is shown while MineInfoPresenter fetches the
 * details. SelectSuccess fills the text fields and images, then refills the picture and video
 * lists that ShowAdapter reads. Two menu items move to the previous or next id in the list and
 * fetch again through the same presenter call. Tapping the broadcast background opens a chat with
 * the user currently shown.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.chat.ChatActivity;
import com.kk.sing.R;
import com.kk.sing.adapter.PingJiaAdapter;
import com.kk.sing.adapter.ShowAdapter;
import com.kk.sing.base.BaseActivityNoStatusBar;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.ui.all.beans.MineInfoDanLi;
import com.kk.sing.ui.all.model.MineInfoModel;
import com.kk.sing.ui.all.presenter.MineInfoPresenter;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GrilDeatilActivity extends BaseActivityNoStatusBar<MineInfoPresenter> implements MineInfoModel.View {
    private ImageView mImageView;
    private TextView name;
private RelativeLayout head_layout;
    private Toolbar mToolbar;
    private RecyclerView show;
    private CoordinatorLayout root_layout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
 private    ShowAdapter adapter;
    @BindView(R.id.name)
    TextView user_name;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.start)
    TextView start;
NestedScrollView mNestedScrollView;

    @BindView(R.id.weight)
    TextView weight;
@BindView(R.id.image_background)
ImageView background;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    /**
     * Picture URLs for ShowAdapter. This same list object goes to the adapter, so it is cleared
     * and refilled in place rather than replaced, or the adapter would keep showing stale data.
     */
    private List<String> images1=new ArrayList<>();
@BindView(R.id.sex_image)
ImageView sex_image;
    /**
     * Video entries for ShowAdapter, shared with the adapter in the same way as images1.
     */
    private List<MineInfo.DataBean.VideosBean> videosBeen=new ArrayList<>();
    /**
     * Id of the user now on screen, 0 if the intent carries none. Previous/next changes it before
     * each new fetch, and chat() reads it.
     */
    private int user_id;
    /**
     * Shown before every detail request and dismissed in SelectSuccess and SelectError.
     */
    private KProgressHUD mKProgressHUD;
    @Override
    protected void initPresenter() {
        mPresenter=new MineInfoPresenter();
        mPresenter.attachView(this);
        user_id=getIntent().getIntExtra("user_id",0);
        // Previous/next find the current user by comparing each entry with ""+user_id, so entries
        // must be plain decimal text, e.g. "42".
        ids=getIntent().getStringArrayListExtra("ids");
        mKProgressHUD=KProgressUtils.setKprogress(this,"正在加载！");
        mKProgressHUD.show();
        mPresenter.GetUserDetail(user_id);
    }
    private RecyclerView pingjia;
    LinearLayoutManager  manager;
    private ArrayList<String> ids;
    @Override
    protected void configViews() {
        AppBarLayout app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
       show= (RecyclerView) findViewById(R.id.show);
        pingjia= (RecyclerView) findViewById(R.id.pingjia);
        mNestedScrollView= (NestedScrollView) findViewById(R.id.nsv);
        // Two rows scrolling horizontally, so items fill column by column across the two rows.
        StaggeredGridLayoutManager ma = new StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.HORIZONTAL);
        adapter = new ShowAdapter(this,videosBeen,images1);
        show.setLayoutManager(ma);
        show.setAdapter(adapter);
        // With nested scrolling off, the NestedScrollView scrolls this list as part of the page
        // instead of the list scrolling on its own.
        show.setNestedScrollingEnabled(false);
        manager=new LinearLayoutManager(this);

        pingjia.setLayoutManager(manager);
        pingjia.setAdapter(new PingJiaAdapter(this));
        pingjia.setNestedScrollingEnabled(false);

        // The same R.id.name view as user_name. The offset listener copies its text, set in
        // SelectSuccess, into the collapsed title.
        name = (TextView) findViewById(R.id.name);
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar
                .getLayoutParams();
        // Moves the toolbar down by the status bar height so the status bar does not cover it.
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        mToolbar.setLayoutParams(params);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        head_layout= (RelativeLayout) findViewById(R.id.head_layout);
        root_layout= (CoordinatorLayout) findViewById(R.id.root_layout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
      // Shadows the bound head_iv, but both resolve R.id.head_iv, so the listener and
      // SelectSuccess act on one view. The circular placeholder shows until an avatar loads.
      final   ImageView head_iv= (ImageView) findViewById(R.id.head_iv);
        Glide.with(this).load(R.mipmap.test).bitmapTransform(new CropCircleTransformation(this)).into(head_iv);
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
               // verticalOffset is 0 when fully expanded and goes negative as the bar collapses.
               // With head_layout 400px high, an offset of -200 or less gives the header a solid
               // gray background, hides the name and avatar, and moves the name into the toolbar
               // title. Any smaller offset reverses all of this and clears the title.
               if (verticalOffset<=-head_layout.getHeight()/2){
                   head_layout.setBackgroundColor(Color.parseColor("#7F7C77"));
                   name.setVisibility(View.GONE);
                   head_iv.setVisibility(View.GONE);
                   mCollapsingToolbarLayout.setTitle(name.getText());
               }else {
                   name.setVisibility(View.VISIBLE);
                   head_iv.setVisibility(View.VISIBLE);
                   head_layout.setBackgroundColor(Color.TRANSPARENT);
                   mCollapsingToolbarLayout.setTitle("");
               }
            }
        });



        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
              // Scrolled to the bottom of the content
              if(scrollY  == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    System.out.println("====自动加载");
              }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gril_detail;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        String msg="";
        switch (id){
            // Previous. If the first id is the current one, a toast is shown and nothing loads.
            // Otherwise the loop finds the current index and loads the entry before it, e.g. ids
            // ["5","9","12"] with user 9 loads 5. If the id is not in the list, no request is
            // made.
            case R.id.webview:
                msg +=  "上一个" ;
                for (int i=0;i<ids.size();i++){
                    if (ids.get(0).equals(""+user_id)){
                        Toast.makeText(this, "没有上一个了", Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        if (ids.get(i).equals(""+user_id)){
                            user_id=Integer.parseInt(ids.get(i-1));
                            mKProgressHUD.show();
                            mPresenter.GetUserDetail(user_id);
                            break;
                        }
                    }
                }
                break;
            // Next, mirroring previous. The last entry blocks with a toast. With ["5","9","12"]
            // and user 9, i=1 loads 12.
            case R.id.weibo:
                msg +=  "下一个";
                for (int i=0;i<ids.size();i++){
                  if (ids.get(ids.size()-1).equals(""+user_id)){
                      Toast.makeText(this, "没有下一个了", Toast.LENGTH_SHORT).show();
                      break;
                  }else{
                        if(ids.get(i).equals(""+user_id)){
                            user_id=Integer.parseInt(ids.get(i+1));
                            mKProgressHUD.show();
                            mPresenter.GetUserDetail(user_id);
                            break;
                        }
                  }
                }
                break;
        }




        return super.onOptionsItemSelected(item);
    }

    @Override
    public void SelectSuccess(MineInfo mineInfo) {
        // Both lists are cleared before refilling, so loading another user replaces the previous
        // user's pictures and videos instead of appending to them.
        mKProgressHUD.dismiss();
        images1.clear();
        videosBeen.clear();

        MineInfoDanLi.getInstant().setMineInfo(mineInfo);
        user_name.setText(mineInfo.getData().getNickname());
        // ArraysUtils turns the sex key into a label. Only the label "男" picks the male icon;
        // every other result, including unknown keys, shows the female icon.
        if ("男".equals(ArraysUtils.getInstance().getSexWithKey(mineInfo.getData().getSex()))){
            Glide.with(this).load(R.mipmap.butt_male_select).bitmapTransform(new CropCircleTransformation(this)).into(sex_image);
        }else {
            Glide.with(this).load(R.mipmap.icon_famale).bitmapTransform(new CropCircleTransformation(this)).into(sex_image);
        }
        // An avatar string of 10 characters or fewer counts as absent and shows the placeholder.
        // The avatar must be non-null because length() is called on it.
        if (mineInfo.getData().getAvatar().length()>10){
            Glide.with(this).load(mineInfo.getData().getAvatar()).bitmapTransform(new CropCircleTransformation(this)).into(head_iv);
        }else {
            Glide.with(this).load(R.mipmap.test).bitmapTransform(new CropCircleTransformation(this)).into(head_iv);
        }
        Glide.with(this).load(mineInfo.getData().getBackground()).into(background);
        // Zero or negative means not set ("未设置"). For example, height 170 shows "身高:170cm". Weight
        // and age below follow the same rule.
        if (mineInfo.getData().getHeight()<1){
            height.setText("身高:未设置");
        }else {
            height.setText("身高:"+mineInfo.getData().getHeight()+"cm");
        }
        if (mineInfo.getData().getWeight()<1){
            weight.setText("体重:未设置");
        }else {
            weight.setText("体重:"+mineInfo.getData().getWeight()+"kg");
        }
        if (mineInfo.getData().getAge()<1){
            age.setText("年龄:未设置");
        }else {
            age.setText("年龄:"+mineInfo.getData().getAge()+"岁");
        }
        // Star sign keys are accepted only from 1 to 12; anything else shows not set.
        if (mineInfo.getData().getStar_sign()>=1&&mineInfo.getData().getStar_sign()<=12){
            start.setText("星座:"+ ArraysUtils.getInstance().getUserStartWithKey(mineInfo.getData().getStar_sign()));
        }else {
            start.setText("星座:未设置");
        }


        // City keys are valid from 1 up to the size of city_arr. With 30 cities, key 30 is looked
        // up and 31 shows not set. Job below uses job_arr the same way.
        if (mineInfo.getData().getCity()>=1&&mineInfo.getData().getCity()<=getResources().getStringArray(R.array.city_arr).length){
            city.setText("城市:"+ ArraysUtils.getInstance().getcity_arrWithKey(mineInfo.getData().getCity()));
        }else {
            city.setText("城市:未设置");
        }

        if (mineInfo.getData().getJob()>=1&&mineInfo.getData().getJob()<=getResources().getStringArray(R.array.job_arr).length){
            job.setText("工作:"+ ArraysUtils.getInstance().getJobWithKey(mineInfo.getData().getJob()));
        }else {
            job.setText("工作:未设置");
        }
        // getPictures() and getVideos() must be non-null, since one is iterated and the other
        // passed to addAll.
        for(MineInfo.DataBean.PicturesBean picturesBean:mineInfo.getData().getPictures()){
            images1.add(picturesBean.getPicture());
        }
      videosBeen.addAll(mineInfo.getData().getVideos());
        // A single refresh after both lists are refilled redraws the grid with the new user's
        // media.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void SelectError(String message) {
        // On failure, the HUD is dismissed and the presenter's message is shown.
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,message);
    }

    @Override
    public void EditSuccess() {

    }

    @Override
    public void showError() {
        ToastUtils.showWithView(this,"网络异常，请稍后重试！");
    }

    @Override
    public void complete() {

    }
    /**
     * Opens ChatActivity with a "userId" extra of "kkyc" plus the current id, e.g. 42 gives
     * "kkyc42". Because it reads user_id at click time, after previous/next it chats with the user
     * now shown.
     */
    @OnClick(R.id.broadcast_background)
    public void chat(){
      startActivity(new Intent(this, ChatActivity.class).putExtra("userId","kkyc"+user_id));
    }
}
