/*
 * Manages the user's showcase of photos and videos, listing, uploading and deleting them against
 * the shared profile held by MineInfoDanLi. initPresenter copies the shared picture and video
 * lists into local lists, which back a three-column photo grid and a horizontal video strip.
 * Picker uploads append the server-returned items to both the local lists and the shared profile.
 * Deletions go through DeletePresenter, and its EditSuccess callback prunes the shared profile and
 * rebuilds the local lists from it. After each change the shared MineInfo is posted on EventBus so
 * other subscribers can refresh.
 */
package com.kk.sing.ui.all.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.adapter.ZhanShiVideoAdapter;
import com.kk.sing.adapter.ZhanshiImageAdapter;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.UpdateImage;
import com.kk.sing.beans.UpdateVideo;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.ui.all.beans.MineInfoDanLi;
import com.kk.sing.ui.all.model.DeleteModel;
import com.kk.sing.ui.all.presenter.DeletePresenter;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhanShiActivity extends BaseActivityWithStatusBar<DeletePresenter> implements DeleteModel.View{
    @BindView(R.id.yes_action)
    TextView yes;
    @BindView(R.id.video_recycler)
    RecyclerView video_recycler;
    private ZhanshiImageAdapter adapter;
    private ZhanShiVideoAdapter adapter1;
    @BindView(R.id.photo_recycler)
    RecyclerView photo_recycler;
    /**
     * Edit-mode flag, toggled by bianji and cleared by EditSuccess; while it is true the two
     * placeholder items sit at the end of the lists.
     */
    private Boolean show = false;
    /**
     * Placeholder items appended in edit mode; List.remove matches these exact instances, so each
     * is created once for the activity and reused.
     */
    private MineInfo.DataBean.VideosBean videosBean1 = new MineInfo.DataBean.VideosBean();
    private MineInfo.DataBean.PicturesBean picturesBean = new MineInfo.DataBean.PicturesBean();
    /**
     * Local lists backing the adapters: the shared profile's items plus, in edit mode, the
     * placeholders.
     */
    List<MineInfo.DataBean.PicturesBean> photos = new ArrayList<>();
    List<MineInfo.DataBean.VideosBean> video = new ArrayList<>();

    /**
     * Selections captured by delete() and read in EditSuccess, where they are compared with
     * picture and video ids in string form.
     */
    private List<String> im_del = new ArrayList<>();
    private List<String> vi_del = new ArrayList<>();
    /**
     * mKProgressHUD is the loading dialog for deletion; mKProgressHUD1 is the 0–100 bar for
     * uploads.
     */
    private KProgressHUD mKProgressHUD;
    private KProgressHUD mKProgressHUD1;

    @OnClick(R.id.fanhui)
    public  void fin (){
        finish();
    }
    @BindView(R.id.shangchuan)
    LinearLayout shangchuan;
    @BindView(R.id.shanchu)
    RelativeLayout shanchu;
    @OnClick(R.id.bianji)
    public void bianji(){
        // Entering edit mode appends the placeholders to the end of both lists, hides the
        // image-upload view, shows the delete view and relabels the toggle. Leaving removes those
        // same instances and swaps the views back. Both adapters are refreshed in either case.
        show = !show;
        if (show){
            photos.add(picturesBean);
            video.add(videosBean1);
            yes.setText("取消");
            shangchuan.setVisibility(View.GONE);
            shanchu.setVisibility(View.VISIBLE);
        }else{
            yes.setText("编辑");
            video.remove(videosBean1);
            photos.remove(picturesBean);
            shangchuan.setVisibility(View.VISIBLE);
            shanchu.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();

    }

    @OnClick(R.id.shangchuan)
    public void setShangchuan(){
        // No select limit is set here, so several images may come back and go up together in one
        // request.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setMultiMode(true);
        imagePicker.setFocusHeight(getScreenW(ZhanShiActivity.this));//裁剪框的高度
        imagePicker.setFocusWidth(getScreenW(ZhanShiActivity.this));
        Intent intent = new Intent(ZhanShiActivity.this, ImageGridActivity.class);

        startActivityForResult(intent, 200);

    }

    @OnClick(R.id.Shangchuan)
    public void Shangchuan(){
        // One video at most, no camera option; request code 512 is handled in onActivityResult.
        Intent intent=new Intent(ZhanShiActivity.this, VideoPickActivity.class);
        intent.putExtra("IsNeedCamera", false);
        intent.putExtra("MaxNumber", 1);
        startActivityForResult(intent, 512);
    }


    private ImagePicker imagePicker;
    @Override
    protected void initPresenter() {
        mKProgressHUD = KProgressUtils.setKprogress(this,"正在加载！");
        mKProgressHUD1 = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                .setLabel("正在上传")
                .setMaxProgress(100);
        EventBus.getDefault().register(this);
        // The presenter is attached here before delete() can use it and is detached in onDestroy.
        mPresenter = new DeletePresenter();
        mPresenter.attachView(this);
        // placeholder entries shown as the delete slot while editing
        videosBean1.setVideo("删除");
        picturesBean.setPicture("删除");

        video_recycler.setLayoutManager(new LinearLayoutManager(ZhanShiActivity.this,LinearLayoutManager.HORIZONTAL,false));

        // The adapters get new lists filled from the shared ones, so placeholders added in edit
        // mode stay out of the shared profile.
        photos.addAll(MineInfoDanLi.getInstant().getMineInfo().getData().getPictures());
        video.addAll(MineInfoDanLi.getInstant().getMineInfo().getData().getVideos());
        adapter = new ZhanshiImageAdapter(this,photos);
        adapter1 = new ZhanShiVideoAdapter(this,video);
        video_recycler.setAdapter(adapter1);
        // Photos use a vertical staggered grid of three columns.
        photo_recycler.setLayoutManager(new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL));
        photo_recycler.setAdapter(adapter);
    }

    @OnClick(R.id.shanchu)
    public void delete(){
        // Both adapters' selections are saved for EditSuccess and joined with commas: selections
        // "3" and "7" give "3,7", a single "3" gives "3", and no selection gives an empty string.
        im_del = adapter.getWhos();
        vi_del = adapter1.getWhos();
        StringBuffer buffer1 = new StringBuffer();
        StringBuffer buffer2 = new StringBuffer();
        for (int i=0;i<adapter.getWhos().size();i++){
            if (i<adapter.getWhos().size()-1){
                buffer1.append(adapter.getWhos().get(i)+",");
            }else {
                buffer1.append(adapter.getWhos().get(i));
            }
        }

        for (int i=0;i<adapter1.getWhos().size();i++){
            if (i<adapter1.getWhos().size()-1){
                buffer2.append(adapter1.getWhos().get(i)+",");
            }else {
                buffer2.append(adapter1.getWhos().get(i));
            }
        }
        // The request carries the user id and both id strings. The reply arrives in EditSuccess,
        // EditError or showError, and each of these dismisses the loading dialog shown below.
        mPresenter.Delete(GetLoginResultData.getLoginResult().getData().getUser_id(),buffer1.toString(),buffer2.toString());
        mKProgressHUD.show();

    }
    @Override
    protected void configViews() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images are keyed by file name, so two picks with the same name end up as one
        // entry in the upload map.
        if (requestCode == 200 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {  //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            List<File> files = new ArrayList<>();
            for (ImageItem imageItem : images) {
                files.add(new File(imageItem.path));
            }
            Map<String,File> fileMap = new HashMap<>();
            for (File file:files) {
                fileMap.put(file.getName(),file);
            }
            Map<String,String> pa = new HashMap<>();
            pa.put("user_id",""+GetLoginResultData.getLoginResult().getData().getUser_id());
            UploadImage.UploadMoreImage(com.kk.sing.util.Constant.uploadMoreImage,fileMap,pa, new StringCallback() {
                @Override
                public void onBefore(Request request,int id) {
                    mKProgressHUD1.show();
                }

                @Override
                public void onAfter(int id) {
                    setTitle("Sample-okHttp");
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    mKProgressHUD1.dismiss();
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    mKProgressHUD1.dismiss();
                    Log.e("sssssssssssss",response);
                    Gson gson = new Gson();
                    UpdateImage updateImage = gson.fromJson(response,UpdateImage.class);
                    Log.e("sssssssssssss",updateImage.toString());
                    // Each returned item becomes a PicturesBean, with its id parsed from a string
                    // to an int. The new items are appended to the local list and to the shared
                    // profile. Then the shared MineInfo is posted and the grid scrolls to its last
                    // item.
                    List<UpdateImage.DataBean> dataBeanList  = updateImage.getData();
                    List<MineInfo.DataBean.PicturesBean> picturesBeenList = new ArrayList<>();
                    for (UpdateImage.DataBean data:dataBeanList) {
                        MineInfo.DataBean.PicturesBean picturesBean = new MineInfo.DataBean.PicturesBean();
                        picturesBean.setPicture(data.getPicture());
                        picturesBean.setId(Integer.parseInt(data.getId()));
                        picturesBeenList.add(picturesBean);
                    }
                    photos.addAll(picturesBeenList);
                    adapter.notifyDataSetChanged();
                    MineInfoDanLi.getInstant().getMineInfo().getData().getPictures().addAll(picturesBeenList);
                    EventBus.getDefault().post(MineInfoDanLi.getInstant().getMineInfo());
                    photo_recycler.scrollToPosition(adapter.getItemCount()-1);

                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    mKProgressHUD1.setProgress((int)(100*progress));
                }
            });
        }
        if (requestCode == 512 ) {
            if (resultCode == RESULT_OK) {
                ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
                final File file = new File(list.get(0).getPath());
                // If the picked path no longer exists, it is only logged and nothing is uploaded.
                if (!file.exists()){
                    Log.e("sssssssss","wenjianbucunzai");
                }else{
                    Map<String,String> pa = new HashMap<>();
                    pa.put("user_id",""+GetLoginResultData.getLoginResult().getData().getUser_id());
                    UploadImage.UploadVideo(com.kk.sing.util.Constant.uploadVideo,file,pa, new StringCallback() {
                        @Override
                        public void onBefore(Request request,int id) {
                            mKProgressHUD1.show();
                            setTitle("loading...");
                        }

                        @Override
                        public void onAfter(int id) {
                            setTitle("Sample-okHttp");
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mKProgressHUD1.dismiss();
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            mKProgressHUD1.dismiss();
                            Log.e("ssssssssssss",response);
                            Gson gson = new Gson();
                            UpdateVideo updateVideo = gson.fromJson(response,UpdateVideo.class);
                            // Same steps as the image upload, but each VideosBean also keeps the
                            // returned frame along with the video and parsed id.
                            List<UpdateVideo.DataBean> dataBeanList  = updateVideo.getData();
                            List<MineInfo.DataBean.VideosBean> videosBeenList = new ArrayList<>();
                            for (UpdateVideo.DataBean data:dataBeanList) {
                                MineInfo.DataBean.VideosBean videosBean = new MineInfo.DataBean.VideosBean();
                                videosBean.setVideo(data.getVideo());
                                videosBean.setFrame(data.getFrame());
                                videosBean.setId(Integer.parseInt(data.getId()));
                                videosBeenList.add(videosBean);
                            }
                            video.addAll(videosBeenList);
                            adapter1.notifyDataSetChanged();
                            MineInfoDanLi.getInstant().getMineInfo().getData().getVideos().addAll(videosBeenList);
                            EventBus.getDefault().post(MineInfoDanLi.getInstant().getMineInfo());
                            video_recycler.scrollToPosition(adapter1.getItemCount()-1);
                        }
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            Log.e("ssssssssssssssssss","progress"+progress);

                            // Fraction to percent for the 0–100 bar: 0.5 shows as 50.
                            mKProgressHUD1.setProgress((int)(100*progress));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void EditSuccess() {
        mKProgressHUD.dismiss();
        // Each selected id string is compared with the string form of each shared picture id, and
        // matching entries are removed from the shared profile; the video loop below works the
        // same way.
        for (int i=0;i<im_del.size();i++){
            for (int j=0;j<MineInfoDanLi.getInstant().getMineInfo().getData().getPictures().size();j++){
                if (im_del.get(i).equals(""+MineInfoDanLi.getInstant().getMineInfo().getData().getPictures().get(j).getId())){
                    MineInfoDanLi.getInstant().getMineInfo().getData().getPictures().remove(j);
                }
            }
        }
        for (int i=0;i<vi_del.size();i++){
            for (int j=0;j<MineInfoDanLi.getInstant().getMineInfo().getData().getVideos().size();j++){
                if (vi_del.get(i).equals(""+MineInfoDanLi.getInstant().getMineInfo().getData().getVideos().get(j).getId())){
                    MineInfoDanLi.getInstant().getMineInfo().getData().getVideos().remove(j);
                }
            }
        }
        // The local lists are rebuilt from the pruned shared lists, which also drops the edit-mode
        // placeholders.
        photos.clear();
        video.clear();
        photos.addAll(MineInfoDanLi.getInstant().getMineInfo().getData().getPictures());
        video.addAll(MineInfoDanLi.getInstant().getMineInfo().getData().getVideos());
        adapter.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();
        EventBus.getDefault().post(MineInfoDanLi.getInstant().getMineInfo());

        // Edit mode then ends: the flag is cleared, the image-upload view returns, the delete view
        // hides and the toggle is relabelled.
        show = false;
        video.remove(videosBean1);
        photos.remove(picturesBean);
        shangchuan.setVisibility(View.VISIBLE);
        shanchu.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();

        yes.setText("编辑");

    }



    /**
     * Registered on EventBus with an empty handler; this activity posts MineInfo itself after each
     * upload and deletion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineInfo event) {

    }

    @Override
    public void EditError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,message);
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,"网络异常，请稍后重试！");
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and the EventBus registration set up in initPresenter.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
        adapter1.reset();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.geren_zhanshi;
    }
}
