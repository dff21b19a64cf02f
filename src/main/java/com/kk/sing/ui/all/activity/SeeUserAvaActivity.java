/*
 * Full-screen image view with a button that closes it and another that opens an image picker set
 * up to choose a single picture cropped to a circle.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityNoStatusBar;
import com.kk.sing.util.DensityUtil;
import com.kk.sing.util.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

public class SeeUserAvaActivity extends BaseActivityNoStatusBar {
    @Override
    protected void initPresenter() {

    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the exit animation with a fade-out each time this screen closes, including
        // through the floating button.
        overridePendingTransition(0,R.anim.fade_out);
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_image;
    }

    @OnClick(R.id.floatingActionButton)
    public void fin(){
        finish();
    }
    @OnClick(R.id.head)
    public void head(){

    }
    ImagePicker imagePicker;
    @OnClick(R.id.changge)
    public void changge(){
        // ImagePicker.getInstance returns a shared object, so the settings below are made on that
        // shared picker.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setMultiMode(false);           //单选模式
        imagePicker.setFocusHeight(DensityUtil.dp2px(SeeUserAvaActivity.this,400));
        imagePicker.setFocusWidth(DensityUtil.dp2px(SeeUserAvaActivity.this,400));
        Intent intent1 = new Intent(SeeUserAvaActivity.this, ImageGridActivity.class);
        // The picker opens ImageGridActivity for a result under request code 300.
        startActivityForResult(intent1,300);
    }
}
