/*
 * Shows the logged-in user's profile page and lets the user upload gallery pictures, one video, a
 * new avatar and a new background image. configViews sets up the collapsing header and a
 * horizontal two-row grid, then asks MineInfoPresenter for the user's details, and the presenter
 * answers through SelectSuccess, SelectError or showError. Each picker starts with its own request
 * code (200 pictures, 512 video, 400 avatar, 300 background), and onActivityResult turns the
 * picked files into an UploadImage call. Picture and video uploads add to the MineInfo held by
 * MineInfoDanLi and redraw through SelectSuccess. Avatar and background uploads post EventBus
 * events that the main-thread onMessageEvent handlers apply to the views.
 */
package com.kk.sing.ui.all.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.adapter.ShowAdapter;
import com.kk.sing.base.BaseActivityNoStatusBar;
import com.kk.sing.beans.EditImageSuccess;
import com.kk.sing.beans.UpdateImage;
import com.kk.sing.beans.UpdateVideo;
import com.kk.sing.popup.PopSelectHead;
import com.kk.sing.popup.PopSelectPhoto;
import com.kk.sing.ui.all.activity.EditUserInfoActivity;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.ui.all.beans.MineInfoDanLi;
import com.kk.sing.ui.all.model.MineInfoModel;
import com.kk.sing.ui.all.presenter.MineInfoPresenter;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.DensityUtil;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.GlideImageLoader;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;
import com.kk.sing.util.UploadImage;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MineInfoModel.View so the presenter can report profile results back, and owns every
 * upload callback for the page.
 */
public class MineInfoActivity extends BaseActivityNoStatusBar<MineInfoPresenter> implements MineInfoModel.View {

    private static final String TAG = "MineInfoActivity";

    @BindView(R.id.age)
    TextView age;

    @BindView(R.id.city)
    TextView city;

    @BindView(R.id.image_background)
    ImageView background;

    @BindView(R.id.start)
    TextView start;

    @BindView(R.id.name)
    TextView user_name;

    @BindView(R.id.height)
    TextView height;

    @BindView(R.id.weight)
    TextView weight;

    @BindView(R.id.job)
    TextView job;

    @BindView(R.id.sex_image)
    ImageView sex_image;

    /**
     * Backing list for the videos in the grid, handed to ShowAdapter in configViews; SelectSuccess
     * clears and refills this same object rather than replacing it.
     */
    private List<MineInfo.DataBean.VideosBean> videosBeen = new ArrayList<>();

    /**
     * Backing list of picture URLs for the grid; like videosBeen, it is refilled in place so the
     * instance given to ShowAdapter stays the one that changes.
     */
    private List<String> images1 = new ArrayList<>();

    private Toolbar mToolbar;

    private TextView name;

    private CollapsingToolbarLayout mCollapsingToolbarLayout;


    private RelativeLayout head_layout;

    private RecyclerView show;

    /**
     * Latest profile passed to SelectSuccess; the upload callbacks instead read and change the
     * copy held by MineInfoDanLi.
     */
    private MineInfo mineInfo;

    LinearLayoutManager manager;

    /**
     * Opens the background picker popup, whose confirm callback (set in initPresenter) launches
     * the rectangular-crop picker with request code 300.
     */
    @OnClick(R.id.btn1)
    public void change() {
        selectPhoto.showPopupWindow();
    }

    @OnClick(R.id.bianji)
    public void bianji() {
        Intent intent = new Intent(MineInfoActivity.this, EditUserInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Refers to the ImagePicker instance obtained from getInstance; every launch path sets crop
     * style, mode and focus size again before starting the picker, because all of them share that
     * instance.
     */
    ImagePicker imagePicker;

    /**
     * Indeterminate HUD shown while the profile loads in configViews, and dismissed by
     * SelectSuccess, SelectError or showError.
     */
    private KProgressHUD mKProgressHUD;

    /**
     * Determinate bar HUD with a maximum of 100, shared by all four upload paths; inProgress
     * scales the library's 0..1 fraction onto it.
     */
    private KProgressHUD mKProgressHUD1;

    private PopSelectHead selectHead;

    private PopSelectPhoto selectPhoto;

    /**
     * Creates the presenter, HUDs and both popups and registers for EventBus. configViews calls
     * mPresenter and SelectSuccess uses arraysUtils, so this setup must be in place first.
     */
    @Override
    protected void initPresenter() {
        arraysUtils = ArraysUtils.getInstance();
        mPresenter = new MineInfoPresenter();
        mPresenter.attachView(this);
        // Registers the three @Subscribe handlers below; the matching unregister is in onDestroy,
        // so the activity stops receiving events once it is destroyed.
        EventBus.getDefault().register(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在加载！");
        mKProgressHUD1 = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                .setLabel("正在上传")
                .setMaxProgress(100);

        // Avatar popup: on confirm it sets up a single-pick, circle-crop picker and starts it with
        // request code 400, which onActivityResult routes to the avatar upload.
        selectHead = new PopSelectHead(this, new PopSelectHead.YesListener() {
            @Override
            public void yesListener() {
                imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setCrop(true);        //允许裁剪
                imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
                imagePicker.setMultiMode(false);
                // Square crop focus area of 400dp per side, converted to pixels for the current
                // screen density.
                imagePicker.setFocusHeight(DensityUtil.dp2px(MineInfoActivity.this, 400));
                imagePicker.setFocusWidth(DensityUtil.dp2px(MineInfoActivity.this, 400));
                Intent intent = new Intent(MineInfoActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 400);
                // Closes the popup once the picker has been started, so it is not left showing
                // under the picker screen.
                selectHead.dismiss();
            }
        });

        // Background popup: same setup as the avatar path, but with a rectangular crop and request
        // code 300, which routes to the background upload.
        selectPhoto = new PopSelectPhoto(this, new PopSelectPhoto.YesListener() {
            @Override
            public void yesListener() {
                imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setCrop(true);        //允许裁剪
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
                imagePicker.setMultiMode(false);
                // Square crop whose side equals the screen width, so the chosen background is cut
                // to a full-width square.
                imagePicker.setFocusHeight(getScreenW(MineInfoActivity.this));
                imagePicker.setFocusWidth(getScreenW(MineInfoActivity.this));
                Intent intent = new Intent(MineInfoActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 300);
                selectPhoto.dismiss();
            }
        });

    }

    /**
     * A MineInfo posted on EventBus is delivered on the main thread and shown through the same
     * SelectSuccess path the presenter uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MineInfo event) {
        SelectSuccess(event);
    }


    /**
     * Opens the avatar popup prepared in initPresenter.
     */
    @OnClick(R.id.change_head)
    public void showHead() {
        selectHead.showPopupWindow();
    }

    private ArraysUtils arraysUtils;

    /**
     * Starts the video picker with the camera option off and a limit of one video; the result
     * comes back as request code 512.
     */
    @OnClick(R.id.btn2)
    public void selectVideo() {
        Intent intent2 = new Intent(this, VideoPickActivity.class);
        intent2.putExtra("IsNeedCamera", false);
        intent2.putExtra("MaxNumber", 1);
        startActivityForResult(intent2, 512);
    }

    /**
     * Starts a multi-select picker for gallery pictures with request code 200. Every picked image
     * is uploaded in one request.
     */
    @OnClick(R.id.btn3)
    public void selectPhoto() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setMultiMode(true);
        imagePicker.setFocusHeight(getScreenW(this));
        imagePicker.setFocusWidth(getScreenW(this));
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, 200);
    }

    /**
     * Dispatches on request code and the picker's result code. 200 is checked on its own, and 512,
     * 400 and 300 form one if/else chain after it. A result that matches none of them, such as a
     * cancelled picker, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Turns each picked ImageItem path into a File for the multipart upload.
            List<File> files = new ArrayList<>();
            for (ImageItem imageItem : images) {
                files.add(new File(imageItem.path));
            }
            // Keys the upload by file name, so two picked files with the same name leave only the
            // later one in the map.
            Map<String, File> fileMap = new HashMap<>();
            for (File file : files) {
                fileMap.put(file.getName(), file);
            }
            Map<String, String> pa = new HashMap<>();
            // The user id comes from the stored login result and is sent as a string form field
            // alongside the files.
            pa.put("user_id", GetLoginResultData.getLoginResult().getData().getUser_id() + "");

            Log.e(TAG, "uploadMoreImage");
            UploadImage.UploadMoreImage(com.kk.sing.util.Constant.uploadMoreImage, fileMap, pa, new StringCallback() {

                @Override
                public void onBefore(Request request, int id) {
                    // Shows the shared bar HUD before the request is sent; onAfter and onError
                    // both dismiss it.
                    mKProgressHUD1.show();
                    setTitle("loading...");
                }

                @Override
                public void onAfter(int id) {
                    mKProgressHUD1.dismiss();
                    setTitle("Sample-okHttp");
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    mKProgressHUD1.dismiss();
                    ToastUtils.showWithView(MineInfoActivity.this, "上传失败！");
                }

                // Parses the upload reply and turns each returned picture into a MineInfo picture
                // entry. The reply's id is a string, so a non-numeric id makes Integer.parseInt
                // throw NumberFormatException.
                @Override
                public void onResponse(String response, int id) {
                    mKProgressHUD1.dismiss();
                    Log.i(TAG, response);
                    Gson gson = new Gson();
                    UpdateImage updateImage = gson.fromJson(response, UpdateImage.class);
                    Log.i(TAG, updateImage.toString());
                    List<UpdateImage.DataBean> dataBeanList = updateImage.getData();
                    List<MineInfo.DataBean.PicturesBean> picturesBeenList = new ArrayList<>();
                    /**
                     * 把 UpdateImage.DataBean 转换成 MineInfo 的图片条目
                     */
                    for (UpdateImage.DataBean data : dataBeanList) {
                        MineInfo.DataBean.PicturesBean picturesBean = new MineInfo.DataBean.PicturesBean();
                        picturesBean.setPicture(data.getPicture());
                        picturesBean.setId(Integer.parseInt(data.getId()));
                        picturesBeenList.add(picturesBean);
                    }

                    // Adds the new entries to the MineInfo held by MineInfoDanLi, so they survive
                    // the clear-and-refill that SelectSuccess does next.
                    MineInfoDanLi.getInstant().getMineInfo().getData().getPictures().addAll(picturesBeenList);

                    // Redraws the whole profile from the updated MineInfo, which rebuilds images1
                    // and videosBeen and notifies the adapter.
                    SelectSuccess(MineInfoDanLi.getInstant().getMineInfo());

                    // Scrolls to the last adapter position after the refresh; with 5 items it
                    // scrolls to position 4.
                    show.scrollToPosition(adapter.getItemCount() - 1);

                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    Log.e(TAG, "inProgress:" + progress);
                    // Progress arrives as a fraction, so 0.37 becomes 37 on the 0..100 bar; the
                    // int cast truncates, so 0.999 shows as 99.
                    mKProgressHUD1.setProgress((int) (100 * progress));
                }
            });
        }
        if (requestCode == 512 && resultCode == RESULT_OK) {
            // Only the first picked video is used, which matches the MaxNumber of 1 sent to the
            // picker.
            ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
            File file = new File(list.get(0).getPath());
            // A path that no longer exists on disk is only logged, and no upload starts.
            if (!file.exists()) {
                Log.e("sssssssss", "wenjianbucunzai");
            } else {
                Map<String, String> pa = new HashMap<>();
                pa.put("user_id", GetLoginResultData.getLoginResult().getData().getUser_id() + "");
                Log.e(TAG, "uploadVideo");
                UploadImage.UploadVideo(com.kk.sing.util.Constant.uploadVideo, file, pa, new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        setTitle("loading...");
                        mKProgressHUD1.show();
                    }

                    @Override
                    public void onAfter(int id) {
                        mKProgressHUD1.dismiss();
                        setTitle("Sample-okHttp");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        mKProgressHUD1.dismiss();
                        ToastUtils.showWithView(MineInfoActivity.this, "上传失败！");
                    }

                    // Converts the returned video entries (video, frame and parsed id) into
                    // MineInfo video entries, appends them to the MineInfoDanLi copy and redraws,
                    // as the picture path does.
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ssssssssssss", response);
                        mKProgressHUD1.dismiss();

                        Gson gson = new Gson();
                        UpdateVideo updateVideo = gson.fromJson(response, UpdateVideo.class);
                        List<UpdateVideo.DataBean> dataBeanList = updateVideo.getData();
                        List<MineInfo.DataBean.VideosBean> videosBeenList = new ArrayList<>();
                        /**
                         * 把 UpdateVideo.DataBean 转换成 MineInfo 的视频条目
                         */
                        for (UpdateVideo.DataBean data : dataBeanList) {
                            MineInfo.DataBean.VideosBean videosBean = new MineInfo.DataBean.VideosBean();
                            videosBean.setVideo(data.getVideo());
                            videosBean.setFrame(data.getFrame());
                            videosBean.setId(Integer.parseInt(data.getId()));
                            videosBeenList.add(videosBean);
                        }

                        MineInfoDanLi.getInstant().getMineInfo().getData().getVideos().addAll(videosBeenList);

                        SelectSuccess(MineInfoDanLi.getInstant().getMineInfo());

                        // Runs after SelectSuccess has refilled videosBeen, so the position is the
                        // new video count; with 3 videos it scrolls to position 3.
                        show.scrollToPosition(videosBeen.size());

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        mKProgressHUD1.setProgress((int) (100 * progress));
                    }
                });


            }

        } else if (requestCode == 400 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Avatar result: only the first picked image is uploaded, because the avatar picker
            // runs in single-pick mode.
            Log.e("----------------->", "" + data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
            //添加图片
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            Log.e("----------------->", "" + images.get(0).path);
            final File file = new File(images.get(0).path);

            // A missing file shows a toast and no upload starts.
            if (!file.exists()) {
                Toast.makeText(this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "上传图片ing" + "  " + 400);

                Map<String, String> pa = new HashMap<>();
                pa.put("user_id", GetLoginResultData.getLoginResult().getData().getUser_id() + "");
                Log.e(TAG, "editAva");
                // Uses a raw Callback, so the reply is handled in parseNetworkResponse and
                // onResponse is left empty.
                UploadImage.UploadOneImage(com.kk.sing.util.Constant.editAva, file, pa, new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        mKProgressHUD1.dismiss();
                        String string = response.body().string();
                        Gson gson = new Gson();
                        EditImageSuccess editImageSuccess = gson.fromJson(string, EditImageSuccess.class);
                        LoginResult result = GetLoginResultData.getLoginResult();
                        result.getData().setAvatar(editImageSuccess.getData().getUrl());
                        GetLoginResultData.updateLoginResult(result);
                        EventBus.getDefault().post(editImageSuccess);
                        return null;
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        mKProgressHUD1.show();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        mKProgressHUD1.dismiss();
                        ToastUtils.showWithView(MineInfoActivity.this, "上传失败!");
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Same 0..1 to 0..100 progress scaling as the other uploads.
                        mKProgressHUD1.setProgress((int) (progress * 100));
                    }
                });

            }
        } else if (requestCode == 300 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Background result: like the avatar path, but this path does not check whether the
            // file exists before uploading.
            Log.e("----------------->", "" + resultCode);
            File file = new File(images.get(0).path);
            Map<String, String> pa = new HashMap<>();
            pa.put("user_id", GetLoginResultData.getLoginResult().getData().getUser_id() + "");
            Log.e(TAG, "editBackground");
            UploadImage.UploadOneImage(com.kk.sing.util.Constant.editBackground, file, pa, new Callback() {

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    Log.e(TAG, "onBefore");
                    mKProgressHUD1.show();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "onError");
                    mKProgressHUD1.dismiss();
                }

                @Override
                public void onResponse(Object response, int id) {
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    mKProgressHUD1.setProgress((int) (progress * 100));
                }

                // Parses the reply and builds an Event.EditBackground with the new URL. It stores
                // the URL in the MineInfoDanLi copy first, then posts the event so the main-thread
                // handler loads the image into the header.
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    Log.e(TAG, "parseNetworkResponse");
                    mKProgressHUD1.dismiss();
                    String string = response.body().string();
                    Log.e(string, string);
                    Gson gson = new Gson();
                    EditImageSuccess editImageSuccess = gson.fromJson(string, EditImageSuccess.class);
                    Event.EditBackground editBackground = new Event.EditBackground();
                    editBackground.url = editImageSuccess.getData().getUrl();
                    //更新本地缓存
                    MineInfoDanLi.getInstant().getMineInfo().getData().setBackground(editBackground.url);
                    EventBus.getDefault().post(editBackground);

                    return null;
                }
            });
        }
    }

    NestedScrollView mNestedScrollView;

    /**
     * Looks up the header views and installs the toolbar. It wires the collapse and scroll
     * listeners, requests the profile and attaches ShowAdapter to the grid.
     */
    @Override
    protected void configViews() {
        AppBarLayout app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        show = (RecyclerView) findViewById(R.id.show);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.nsv);
        name = (TextView) findViewById(R.id.name);
        CollapsingToolbarLayout.LayoutParams params =
                (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height so it sits below the status bar instead
        // of under it.
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        mToolbar.setLayoutParams(params);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineInfoActivity.this.finish();

            }
        });
        head_layout = (RelativeLayout) findViewById(R.id.head_layout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        head_iv = (ImageView) findViewById(R.id.head_iv);
        // Shows a bundled circle-cropped image in the avatar view until the profile arrives and
        // SelectSuccess replaces it.
        Glide.with(this).load(R.mipmap.test).placeholder(R.mipmap.ava).bitmapTransform(new CropCircleTransformation(this)).into(head_iv);

        // verticalOffset is 0 when the header is fully expanded and grows more negative as it
        // collapses.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 折叠超过头部一半时隐藏昵称和头像
                if (verticalOffset <= -head_layout.getHeight() / 2) {
                    head_layout.setBackgroundColor(Color.parseColor("#7F7C77"));
                    name.setVisibility(View.GONE);
                    head_iv.setVisibility(View.GONE);

                } else {
                    name.setVisibility(View.VISIBLE);
                    head_iv.setVisibility(View.VISIBLE);
                    head_layout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height; for 2000px of content in an 800px view that is 1200.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    System.out.println("====自动加载");
                }
            }
        });
        // Asks the presenter for the logged-in user's details and shows the loading HUD; one of
        // SelectSuccess, SelectError or showError closes it.
        mPresenter.GetUserDetail(GetLoginResultData.getLoginResult().getData().getUser_id());
        mKProgressHUD.show();
        // Two spans laid out horizontally, so the grid shows two rows that scroll sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        // The adapter gets the videosBeen and images1 lists that SelectSuccess later refills in
        // place.
        adapter = new ShowAdapter(this, videosBeen, images1);
        show.setLayoutManager(layoutManager);
        show.setAdapter(adapter);

        // Turns off nested scrolling on the grid so vertical scrolling is left to the enclosing
        // NestedScrollView and the collapsing header.
        show.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the adapter's reset each time the screen is paused.
        adapter.reset();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_detail;
    }

    private ShowAdapter adapter;

    /**
     * Fills every profile view from mineInfo and rebuilds the grid lists. It also stores mineInfo
     * in MineInfoDanLi, which is the copy the upload callbacks later change and pass back in here.
     */
    @Override
    public void SelectSuccess(MineInfo mineInfo) {
        Log.e(TAG, "11111111111111111111111111111" + Thread.currentThread().getName());
        mKProgressHUD.dismiss();
        // Both grid lists are cleared before refilling, so calling this again, as each upload
        // does, never leaves duplicate entries.
        images1.clear();
        videosBeen.clear();

        this.mineInfo = mineInfo;
        MineInfoDanLi.getInstant().setMineInfo(mineInfo);

        user_name.setText(mineInfo.getData().getNickname());
        // Picks the sex icon by comparing the label from arraysUtils for the stored sex key; any
        // label other than the one compared here gets the second icon.
        if ("男".equals(arraysUtils.getSexWithKey(mineInfo.getData().getSex()))) {
            Glide.with(this).load(R.mipmap.butt_male_unsel).bitmapTransform(new CropCircleTransformation(this)).into(sex_image);
        } else {
            Glide.with(getApplicationContext()).load(R.mipmap.butt_famale_unsel).bitmapTransform(new CropCircleTransformation(this)).into(sex_image);
        }
        // Only an avatar string longer than 10 characters is loaded as a remote image; shorter
        // ones fall back to the bundled image.
        if (mineInfo.getData().getAvatar().length() > 10) {
            Glide.with(getApplicationContext()).load(mineInfo.getData().getAvatar()).placeholder(R.mipmap.ava).bitmapTransform(new CropCircleTransformation(this)).into(head_iv);
        } else {
            Glide.with(getApplicationContext()).load(R.mipmap.test).placeholder(R.mipmap.ava).bitmapTransform(new CropCircleTransformation(this)).into(head_iv);
        }
        Glide.with(getApplicationContext()).load(mineInfo.getData().getBackground()).into(background);
        // Height and weight below 1 count as not set; a height of 172 shows as 172 with the cm
        // suffix.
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

        age.setText("年龄:" + mineInfo.getData().getAge() + "岁");

        // Star sign keys are shown only in the range 1..12; 0 or anything outside that range shows
        // as not set.
        if (mineInfo.getData().getStar_sign() >= 1 && mineInfo.getData().getStar_sign() <= 12) {
            start.setText("星座:" + arraysUtils.getUserStartWithKey(mineInfo.getData().getStar_sign()));
        } else {
            start.setText("星座:未设置");
        }
        // City and job keys must fall in 1..N, where N is the length of the matching string array
        // resource; with 34 cities, key 35 shows as not set.
        if (mineInfo.getData().getCity() >= 1 && mineInfo.getData().getCity() <= getResources().getStringArray(R.array.city_arr).length) {
            city.setText("城市:" + arraysUtils.getcity_arrWithKey(mineInfo.getData().getCity()));
        } else {
            city.setText("城市:未设置");
        }

        if (mineInfo.getData().getJob() >= 1 && mineInfo.getData().getJob() <= getResources().getStringArray(R.array.job_arr).length) {
            job.setText("工作:" + arraysUtils.getJobWithKey(mineInfo.getData().getJob()));
        } else {
            job.setText("工作:未设置");
        }

        // Copies the picture URLs and the video entries into the adapter's lists, then notifies
        // the adapter once for the whole refresh.
        for (MineInfo.DataBean.PicturesBean picturesBean : mineInfo.getData().getPictures()) {
            images1.add(picturesBean.getPicture());
        }
        videosBeen.addAll(mineInfo.getData().getVideos());

        adapter.notifyDataSetChanged();
    }

    /**
     * Presenter failure path: closes the loading HUD and shows the message it was given.
     */
    @Override
    public void SelectError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, message);

    }

    @Override
    public void EditSuccess() {
    }

    /**
     * Network failure path: closes the loading HUD and shows a generic network-error toast.
     */
    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, "网络不好，请稍后重试！");
    }

    @Override
    public void complete() {

    }

    @BindView(R.id.head_iv)
    ImageView head_iv;

    /**
     * Runs on the main thread after the avatar upload posts EditImageSuccess. It reloads the
     * avatar from the URL stored in the login result and copies that URL into the MineInfoDanLi
     * profile, so a later SelectSuccess keeps the new avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditImageSuccess event) {
        ToastUtils.showWithView(this, event.getMessage());

        LoginResult result = GetLoginResultData.getLoginResult();

        Glide.with(this).load(result.getData().getAvatar()).placeholder(R.mipmap.ava).bitmapTransform(new CropCircleTransformation(this)).into(head_iv);
        MineInfoDanLi.getInstant().getMineInfo().getData().setAvatar
                (result.getData().getAvatar());

    }

    /**
     * Runs on the main thread after the background upload posts the new URL, and loads it into the
     * header image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.EditBackground event) {
        Glide.with(getApplicationContext()).load(event.url).into(background);

    }

    /**
     * Detaches the presenter and unregisters from EventBus, so no presenter result or posted event
     * reaches the activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the stop to the Glide request manager tied to this activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Glide.with(this).onStop();
    }

}
