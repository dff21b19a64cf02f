/*
 * Screen for editing the signed-in user's profile. It shows the avatar as a circle and sends taps
 * on four rows to a profile-data screen, an avatar picker, a background picker and a showcase
 * screen. The avatar normally comes from the MineInfo cached in MineInfoDanLi; if reading or
 * drawing it throws, the presenter fetches the user detail and SelectSuccess or SelectError
 * finishes that request. Picked images come back through onActivityResult, keyed by request code
 * 100 for the avatar and 200 for the background, and are uploaded with UploadImage. The parsed
 * reply updates the stored login result or the cached MineInfo and is posted on EventBus.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.EditImageSuccess;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.ui.all.beans.MineInfoDanLi;
import com.kk.sing.ui.all.mine.ZhanShiActivity;
import com.kk.sing.ui.all.model.MineInfoModel;
import com.kk.sing.ui.all.presenter.MineInfoPresenter;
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
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUserInfoActivity extends BaseActivityWithStatusBar<MineInfoPresenter> implements MineInfoModel.View {
    /**
     * Picker instance from ImagePicker.getInstance(). Settings made on it stay on the instance
     * between picks, so each picker case sets its crop style, mode and frame size before
     * launching.
     */
    private ImagePicker imagePicker;
    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created only in the fallback path of initPresenter, when the cached profile cannot be used.
     * SelectSuccess, SelectError and showError dismiss it.
     */
    private KProgressHUD mKProgressHUD;
    /**
     * Profile snapshot read from the MineInfoDanLi singleton when the screen starts.
     */
    private MineInfo mineInfo;

    /**
     * Handles the four rows wired by the generated view binding. The avatar and background cases
     * differ in crop style and in request code, and onActivityResult uses that code to pick the
     * upload endpoint.
     */
    @OnClick({R.id.jibenziliao, R.id.touxiang, R.id.beijing, R.id.zhanshi})
    public void onClickUser(View view) {
        switch (view.getId()) {
            case R.id.jibenziliao:
                Intent intent = new Intent(this, EditUserData.class);
                startActivity(intent);
                break;
            case R.id.touxiang:
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setCrop(true);        //允许裁剪（单选才有效）
                imagePicker.setStyle(CropImageView.Style.CIRCLE);
                imagePicker.setMultiMode(false);  //单选模式
                imagePicker.setSaveRectangle(false);   //是否按矩形区域保存
                imagePicker.setFocusHeight(DensityUtil.dp2px(this, 300));   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusWidth(DensityUtil.dp2px(this, 300));   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                // Request code 100 marks an avatar pick for onActivityResult.
                startActivityForResult(intent1, 100);
                break;
            case R.id.beijing:
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setCrop(true);        //允许裁剪（单选才有效）
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                imagePicker.setMultiMode(false);  //单选模式
                // The background is saved at 800 by 800 pixels, while its crop frame is a square
                // whose side is getScreenW(this).
                imagePicker.setOutPutX(800);//保存文件的宽度。单位像素
                imagePicker.setOutPutY(800);//保存文件的高度。单位像素
                imagePicker.setSaveRectangle(true);   //是否按矩形区域保存
                imagePicker.setFocusHeight(getScreenW(this));   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusWidth(getScreenW(this));   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                Intent intent2 = new Intent(this, ImageGridActivity.class);
                // Request code 200 marks a background pick for onActivityResult.
                startActivityForResult(intent2, 200);
                break;
            case R.id.zhanshi:
                startActivity(new Intent(this,ZhanShiActivity.class));
                break;
        }
    }

    /**
     * Attaches the presenter, takes the picker instance, then draws the avatar from the cached
     * profile. An avatar string longer than 10 characters is loaded as an image source; a shorter
     * one, such as an empty string of length 0, shows the bundled test image instead.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new MineInfoPresenter();
        mPresenter.attachView(this);
        imagePicker = ImagePicker.getInstance();
        // Any exception while reading or drawing the cached profile jumps to the catch block. That
        // block shows a progress dialog and asks the presenter for the user detail by the
        // logged-in user's id.
        try {
            mineInfo = MineInfoDanLi.getInstant().getMineInfo();
            Log.e("EditUser",mineInfo.toString());
                if (mineInfo.getData().getAvatar().length() > 10) {
                    Glide.with(this).load(mineInfo.getData().getAvatar())
                            .bitmapTransform(new CropCircleTransformation(this))
                            .into(user_image);
                } else {
                    Glide.with(this).load(R.mipmap.test).bitmapTransform(new CropCircleTransformation(this)).into(user_image);
                }
        } catch (Exception e) {
            mKProgressHUD = KProgressUtils.setKprogress(this,"正在加载！");
            mKProgressHUD.show();
            mPresenter.GetUserDetail(GetLoginResultData.getLoginResult().getData().getUser_id());
        }
        // EventBus needs at least one @Subscribe method on a registered class, and onMessageEvent
        // is that method; onDestroy unregisters.
        EventBus.getDefault().register(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void configViews() {
    }

    /**
     * Acts only on results that ImagePicker marks with RESULT_CODE_ITEMS, so a cancelled pick
     * matches neither branch and does nothing. Single-select mode returns one image, so both
     * branches take the item at index 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            Log.e("----------------->", "" + data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            Log.e("----------------->", "" + images.get(0).path);
            // The picked file is shown at once, before the upload runs, so the avatar on this
            // screen changes whatever the upload result.
            Glide.with(this).load(images.get(0).path).bitmapTransform(new CropCircleTransformation(this)).into(user_image);
            File file = new File(images.get(0).path);
            // A missing file stops here with a toast, and no upload is sent.
            if (!file.exists()) {
                Toast.makeText(this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
                return;
            }
            // The upload sends user_id, taken from the stored login result, as a form field next
            // to the file.
            Map<String, String> pa = new HashMap<>();
            pa.put("user_id", GetLoginResultData.getLoginResult().getData().getUser_id() + "");
            String IMAGE_ACTION = com.kk.sing.util.Constant.editAva;
            UploadImage.UploadOneImage(IMAGE_ACTION, file, pa, new Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showWithView(EditUserInfoActivity.this, "上传失败!");
                }

                @Override
                public void onResponse(Object response, int id) {
                }

                // All handling happens in parseNetworkResponse, which okhttputils calls on the
                // network thread before onResponse; onError, also for a body it cannot parse, only
                // tells the user. onResponse stays empty.
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // body().string() consumes the response body, so it can be read only once.
                    String s = response.body().string();
                    Gson gson = new Gson();
                    EditImageSuccess editImageSuccess = gson.fromJson(s, EditImageSuccess.class);
                    LoginResult result = GetLoginResultData.getLoginResult();
                    // The new avatar URL is written into the stored login result and saved back.
                    // The parsed reply is then posted so that EditImageSuccess subscribers can
                    // redraw.
                    result.getData().setAvatar(editImageSuccess.getData().getUrl());
                    GetLoginResultData.updateLoginResult(result);
                    EventBus.getDefault().post(editImageSuccess);
                    return null;
                }
            });
        } else if (requestCode == 200 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // The background is not previewed here; other screens learn the new URL only from the
            // Event.EditBackground posted after the upload.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            Log.e("----------------->", "" + resultCode);
            File file = new File(images.get(0).path);
            Map<String, String> pa = new HashMap<>();
            pa.put("user_id", GetLoginResultData.getLoginResult().getData().getUser_id() + "");
            String IMAGE_ACTION = com.kk.sing.util.Constant.editBackground;
            UploadImage.UploadOneImage(IMAGE_ACTION, file, pa, new Callback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showWithView(EditUserInfoActivity.this, "上传失败!");
                }

                @Override
                public void onResponse(Object response, int id) {
                }

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String s = response.body().string();
                    Gson gson = new Gson();
                    EditImageSuccess editImageSuccess = gson.fromJson(s, EditImageSuccess.class);
                    Event.EditBackground editBackground = new Event.EditBackground();
                    editBackground.url = editImageSuccess.getData().getUrl();
                    // The background URL goes into the cached MineInfo rather than into the login
                    // result.
                    MineInfoDanLi.getInstant().getMineInfo().getData().setBackground(editBackground.url);
                    // post is called from the network thread, but EventBus still delivers to
                    // subscribers declared with ThreadMode.MAIN on the main thread.
                    EventBus.getDefault().post(editBackground);
                    return null;
                }
            });
        }
    }

    /**
     * Receives on the main thread the EditImageSuccess posted after each avatar upload; the body
     * takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditImageSuccess imageSuccess) {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_user_data;
    }

    /**
     * Called with the profile fetched in the fallback path. It applies the same 10-character rule
     * as initPresenter and closes the dialog shown there.
     */
    @Override
    public void SelectSuccess(MineInfo mineInfo) {
        mKProgressHUD.dismiss();
        if (mineInfo.getData().getAvatar().length() > 10) {
            Glide.with(this).load(mineInfo.getData().getAvatar()).bitmapTransform(new CropCircleTransformation(this)).into(user_image);
        } else {
            Glide.with(this).load(R.mipmap.test).bitmapTransform(new CropCircleTransformation(this)).into(user_image);
        }
    }

    @Override
    public void SelectError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,message);
    }

    @Override
    public void EditSuccess() {

    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,"网络不好，请稍后重试！");
    }

    @Override
    public void complete() {

    }

    /**
     * Detaches the presenter and unregisters from EventBus, pairing the two registrations made in
     * initPresenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
