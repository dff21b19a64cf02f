/*
 * Feedback screen where the user picks up to nine photos into a sortable grid, types a description
 * and submits both in one multi-file upload. Picking goes out to the image picker's grid activity
 * under request code 200 and comes back through onActivityResult, which hands the chosen paths to
 * the grid. Push() validates the form, builds the form fields and file map, and passes them to
 * UploadImage with a MyStringCallback. That callback drives the shared progress dialog and closes
 * the screen once the server reports code 200.
 */
package com.kk.sing.ui.all.setting;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.EditSuccess;
import com.kk.sing.customview.BGASortableNinePhotoLayout;
import com.kk.sing.util.BigImagePagerActivity;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.GlideImageLoader;
import com.kk.sing.util.ToastUtils;
import com.kk.sing.util.UploadImage;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.optimus.edittextfield.EditTextField;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class FanKuiActivity extends BaseActivityWithStatusBar implements BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;
    @BindView(R.id.login_name)
    EditTextField editTextField;
    private ImagePicker imagePicker;
/**
 * Created once in initPresenter as a determinate bar with a 0–100 range; Push shows it and
 * MyStringCallback updates and dismisses it.
 */
private KProgressHUD kProgressHUD;
    @Override
    protected void initPresenter() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                .setLabel("正在上传")
                .setMaxProgress(100);
    }

    @Override
    protected void configViews() {
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setDelegate(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fankui;
    }

    @OnClick(R.id.message_submit)
    public void Push() {
        // Checks run in order, photos first and then description, so an empty form only reports
        // the missing photos.
        if (mPhotosSnpl.getData().size() < 1) {
            ToastUtils.showWithView(this, "请先选择图片！");

        }
else if (editTextField.getText().toString().isEmpty()) {
            ToastUtils.showWithView(this, "请输入描述信息！");
        }

        else {
            Map<String, String> strings = new HashMap<>();
            // The numeric user id of the logged-in user is sent as a string form field.
            strings.put("user_id", GetLoginResultData.getLoginResult().getData().getUser_id() + "");
            strings.put("description", editTextField.getText().toString());
            Map<String, File> fileMap = new HashMap<>();
            // Files are keyed by their bare name, so two selected paths ending in the same file
            // name leave only the later one in the map.
            for (String path : mPhotosSnpl.getData()) {
                File file=new File(path);
                fileMap.put(file.getName(),file);
            }
            UploadImage.UploadMoreImage(com.kk.sing.util.Constant.FanKui, fileMap,strings , new MyStringCallback());
            // The dialog is shown after the request is started; onError and onResponse both
            // dismiss it.
            kProgressHUD.show();
        }
    }

    //图片操作
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        Log.e("反馈", "onClickAddNinePhotoItem");
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCrop(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setMultiMode(true);//多选
        // Limits the new selection to the slots left: with four photos already in the grid, at
        // most five more can be picked.
        imagePicker.setSelectLimit(9-mPhotosSnpl.getData().size());

        imagePicker.setFocusHeight(getScreenW(this));
        imagePicker.setFocusWidth(getScreenW(this));
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 200 is the one onActivityResult checks before reading the picked items.
        startActivityForResult(intent, 200);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        Log.e("反馈", "onClickDeleteNinePhotoItem");
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        Log.e("反馈", "onClickNinePhotoItem");
        BigImagePagerActivity.startImagePagerActivity(this, models, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the picker launched above, carrying its items result code, is
        // handled; any other result leaves the grid unchanged.
        if (requestCode == 200 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            ArrayList<String> strings = new ArrayList<>();
            for (ImageItem imageItem : images) {
strings.add(imageItem.path);
            }
            mPhotosSnpl.addMoreData(strings);
        }
    }



    /**
     * Upload callback for Push: it reports progress into the shared dialog and decides from the
     * parsed reply whether to close the screen.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            setTitle("loading...");
        }

        @Override
        public void onAfter(int id) {
            setTitle("Sample-okHttp");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showWithView(FanKuiActivity.this, "上传失败");
            e.printStackTrace();
            kProgressHUD.dismiss();
        }

        @Override
        public void onResponse(String response, int id) {
            kProgressHUD.dismiss();
            Gson gson = new Gson();
            // The reply is parsed as EditSuccess, and only its code and message are read.
            EditSuccess editSuccess = gson.fromJson(response, EditSuccess.class);
// Code 200 counts as success and closes the screen; any other code keeps the form filled and shows
// the server's message.
if (editSuccess.getCode() == 200) {
            ToastUtils.showWithView(FanKuiActivity.this, "反馈成功");
    finish();
                }
else {
    ToastUtils.showWithView(FanKuiActivity.this,editSuccess.getMessage());
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // progress is a 0–1 fraction scaled to the dialog's 0–100 range and truncated, so
            // 0.456 becomes 45.
            kProgressHUD.setProgress((int)(progress*100));
        }
    }
}
