/*
 * Collects one image, and optionally one video, as evidence for an order and submits them as a
 * complaint upload. The order number comes from the launching intent. The submit button starts
 * disabled and grey and is enabled only when the image picker returns, which is also where the
 * upload progress dialog is built. selectImage and selectVideo start pickers with request codes
 * 200 and 512, and onActivityResult stores what they return in images and video. push sends both
 * with the form fields, then posts a TousuSuccess event and finishes when the server answers code
 * 200.
 */
package com.kk.sing.ui.all.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.GlideImageLoader;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Tuikuan extends BaseActivityWithStatusBar {


    private ImagePicker imagePicker;

    /**
     * Picked image files keyed by the picker item's name; the map is cleared on each new image
     * result, so only the latest pick is uploaded.
     */
    private Map<String,File> images = new HashMap<>();
    /**
     * Assigned only in onActivityResult; push() can show it because the submit button becomes
     * clickable only after an image result has arrived.
     */
    private KProgressHUD kProgressHUD;
    @BindView(R.id.push)
    TextView push;
    @BindView(R.id.image_select)
    ImageView imageView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video_select)
    ImageView video_select;
    /**
     * The picked video, or null until a video result comes back; it is passed to the upload as is,
     * so a video is optional.
     */
    private File video;
    private String order_sn;

    @OnClick(R.id.image_select)
    public void selectImage(){
        // The shared picker is set up again on every tap: cropping on, one image at most, and a
        // rectangular crop frame as tall and as wide as the screen width, which makes it square.
        // Request code 200 routes the result back to onActivityResult.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setFocusHeight(getScreenW( Tuikuan.this));//裁剪框的高度
        imagePicker.setFocusWidth(getScreenW(Tuikuan.this));
        Intent intent = new Intent(Tuikuan.this, ImageGridActivity.class);
        startActivityForResult(intent, 200);

    }


    @OnClick(R.id.video_select)
    public void selectVideo(){
        // Opens the video picker without a camera option and allows at most one file; request code
        // 512 is matched in onActivityResult.
        Intent intent=new Intent(Tuikuan.this, VideoPickActivity.class);
        intent.putExtra("IsNeedCamera", false);
        intent.putExtra("MaxNumber", 1);
        startActivityForResult(intent, 512);
    }


    @Override
    protected void initPresenter() {
        EventBus.getDefault().register(this);
        // The order number from the intent is sent unchanged as order_sn with the upload.
        order_sn =getIntent().getStringExtra("order_sn");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submit stays unclickable and grey until an image is picked; onActivityResult then makes
        // it clickable and dark.
        push.setClickable(false);
        push.setBackgroundColor(Color.parseColor("#CDCDCD"));
    }

    @Override
    protected void configViews() {

    }


    /**
     * Receives TousuSuccess on the main thread with an empty body; push() posts this same event
     * just before finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.TousuSuccess event) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.shangchuan_pingzheng;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // A new determinate 0–100 dialog is built on every activity result, whatever the request
         // code, and replaces the previous one.
         kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                .setLabel("正在上传")
                .setMaxProgress(100);
        // The image picker result is matched on RESULT_CODE_ITEMS, not RESULT_OK.
        if (requestCode == 200 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {  //添加图片返回
            // Only the first item is previewed; with the select limit of 1 the list normally holds
            // a single entry.
            ArrayList<ImageItem> images1 = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            Glide.with(this).load(images1.get(0).path).into(imageView);
            images.clear();
            for(ImageItem imageItem : images1){
                images.put(imageItem.name,new File(imageItem.path));
            }
            push.setClickable(true);
            push.setBackgroundColor(Color.parseColor("#080808"));
        }
        // The video branch needs RESULT_OK; only the first returned file is kept, and its
        // thumbnail replaces the video button's image.
        if (requestCode == 512 ) {
            if (resultCode == RESULT_OK) {
                ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
                video =  new File(list.get(0).getPath());
                Glide.with(this).load(list.get(0).getThumbnail()).into(video_select);

            }
        }
    }

    @OnClick(R.id.push)
    public void push(){
        if (images==null){
            ToastUtils.showWithView(this,"图片必须上传");
        }else{
            Map<String,String> pa = new HashMap<>();
            // Form fields are the logged-in user's id, the order number from the intent and a
            // fixed type of "1".
            pa.put("user_id",""+ GetLoginResultData.getLoginResult().getData().getUser_id());
            pa.put("order_sn",order_sn);
            pa.put("type","1");
            kProgressHUD.show();
            UploadImage.TouSu(com.kk.sing.util.Constant.TouSu, images,video,pa, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    kProgressHUD.dismiss();
                    ToastUtils.showWithView(Tuikuan.this,e.toString());

                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    // progress is a fraction scaled to the dialog's 0–100 range, so 0.37 shows as
                    // 37.
                    kProgressHUD.setProgress((int)(progress*100));
                }

                @Override
                public void onResponse(String response, int id) {
                    kProgressHUD.dismiss();
                    Log.e("上传凭证onResponse",response);
                    Gson gson = new Gson();
                    // Only code 200 counts as success; any other code shows the server's message
                    // and leaves the screen open so the user can submit again.
                    EditSuccess editSuccess = gson.fromJson(response,EditSuccess.class);
                    if (editSuccess.getCode() ==  200){
                        ToastUtils.showWithView(Tuikuan.this,"投诉成功!");
                        EventBus.getDefault().post(new Event.TousuSuccess());
                        finish();
                    }else {
                        ToastUtils.showWithView(Tuikuan.this,editSuccess.getMessage());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
