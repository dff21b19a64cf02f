/*
 * Collects an applicant's real name, ID card number, one ID photo, one portrait and one video, and
 * uploads them while a KProgressHUD shows progress. On start the presenter fetches the current
 * status, and getSuccess decides whether shenqing opens the form. The pick buttons in select start
 * pickers with request codes 200, 300 and 512, which onActivityResult uses to route each result
 * into images1 or videos1. The submit handler checks the fields in order and only then builds the
 * multipart request, finishing the activity after any server response.
 */
package com.kk.sing.ui.all.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.ToServiceStatus;
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
import com.kk.sing.ui.all.model.ToServiceStatusModel;
import com.kk.sing.ui.all.presenter.ToServicePresenter;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.GlideImageLoader;
import com.kk.sing.util.ToastUtils;
import com.kk.sing.util.UploadImage;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.optimus.edittextfield.EditTextField;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BecomeDakaActivity extends BaseActivityWithStatusBar<ToServicePresenter> implements ToServiceStatusModel.View {

    @BindView(R.id.image)
    ImageView imageView2;
    @BindView(R.id.xingxiang)
    ImageView imageView1;

    @BindView(R.id.image1)
    ImageView imageView;
    @BindView(R.id.idcrad)
    EditTextField idcard;
    @BindView(R.id.shenqing)
    TextView shenqing;
    @BindView(R.id.nodeScroll)
    NestedScrollView nodeScroll;
    @BindView(R.id.tiaoyue)
    LinearLayout tiaoyue;
    @BindView(R.id.become)
    TextView become;

    @BindView(R.id.shipin)
    RelativeLayout shipin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ImagePicker imagePicker;
    private KProgressHUD kProgressHUD;
    /**
     * Holds at most two files, the ID photo at index 0 and the portrait after it; the upload sends
     * indices 0 and 1.
     */
    private List<File> images1 = new ArrayList<>();
    /**
     * Only the most recently picked video; null until one is picked, and submitting is refused
     * while it is null.
     */
    private File videos1 = null;
    /** The ID photo and the portrait now in images1; a new pick of either replaces its own. */
    private File idPhoto, portrait;
    @BindView(R.id.login_name)
    EditTextField user_name;

    private static final String TAG = "BecomeDakaActivity";

    /**
     * 匹配身份证
     */
    public static final String REGEX_ID_CARD = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
    /**
     * Together the two patterns accept a 15-character form (non-zero first digit, seven digits,
     * month 00 to 12, a day up to 31, three digits) and an 18-character form (six-digit region
     * starting 1 to 9, four-digit year starting 1 to 9, month, day, three digits, then a digit or
     * X).
     */
    public static final String REGEX_ID_CARD1 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";

    /**
     * Pattern.matches needs the whole string to match, so an 18-character number passes only
     * through the second pattern; callers pass the trimmed field text.
     */
    public static boolean isIDCard(String idCard) {
        return Pattern.matches(REGEX_ID_CARD, idCard) || Pattern.matches(REGEX_ID_CARD1, idCard);
    }

    @OnClick({R.id.image, R.id.image1, R.id.xingxiang, R.id.become_privancy})
    public void select(View v) {
        // Request codes here must match the branches in onActivityResult: 200 for the ID photo,
        // 300 for the portrait, 512 for the video.
        switch (v.getId()) {
            case R.id.image1:
                // ImagePicker is a shared instance, so each branch sets crop and mode again; the
                // ID photo is a single image taken without cropping.
                imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());
                imagePicker.setCrop(false);
                imagePicker.setMultiMode(false);
                imagePicker.setFocusHeight(getScreenW(this));
                imagePicker.setFocusWidth(getScreenW(this));
                Intent intent1 = new Intent(this, ImageGridActivity.class);

                intent1.putExtra("TAKE", true);
                startActivityForResult(intent1, 200);
                break;

            case R.id.xingxiang:
                imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());
                // The portrait is a single image cropped to a rectangle whose sides are the screen
                // width.
                imagePicker.setCrop(true);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);
                imagePicker.setMultiMode(false);
                imagePicker.setFocusHeight(getScreenW(this));
                imagePicker.setFocusWidth(getScreenW(this));

                Intent intent2 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent2, 300); // 点击跳转到图片选择界面
                break;

            //视频
            case R.id.image:
                Intent intent3 = new Intent(this, VideoPickActivity.class);
                // Camera capture is off and at most one video can be chosen.
                intent3.putExtra("IsNeedCamera", false);
                intent3.putExtra("MaxNumber", 1);
                startActivityForResult(intent3, 512);
                break;


            case R.id.become_privancy:
                Intent intent = new Intent(this, YongHuXuzhi.class);
                intent.putExtra("toolbar", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ToServicePresenter();
        mPresenter.attachView(this);
        // The status request starts right away, and shenqing stays unclickable until getSuccess
        // decides what it does.
        mPresenter.GetServiceStatus(GetLoginResultData.getLoginResult().getData().getUser_id());

        shenqing.setClickable(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Determinate bar with a maximum of 100, matching the percentage computed in inProgress.
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                .setLabel("正在上传")
                .setMaxProgress(100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other resultCode, such as a cancelled pick, falls through every branch and leaves
        // the stored files unchanged.
        if (requestCode == 200 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            //添加图片返回
            Log.e("----------------->", "" + data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));

            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            Log.e("----------------->", "" + images.get(0).path);
            Glide.with(this).load(images.get(0).path).into(imageView);

            File  file = new File(images.get(0).path);
            // The ID photo takes slot 0 and the portrait the last slot; a new ID photo replaces the
            // earlier one, so the upload sends one of each.
            images1.remove(idPhoto);
            idPhoto = file;
            images1.add(0, file);
        } else if ((requestCode == 300 && resultCode == ImagePicker.RESULT_CODE_ITEMS)) {
            Log.e("----------------->", "" + data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));

            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            Log.e("----------------->", "" + images.get(0).path);
            Glide.with(this).load(images.get(0).path).into(imageView1);
            File file = new File(images.get(0).path);
            // Same replacement for the portrait, which is appended so it lands after the ID photo.
            images1.remove(portrait);
            portrait = file;
            images1.add(file);
            // Picking a portrait darkens the submit button and makes it clickable.
            become.setBackgroundColor(Color.parseColor("#212121"));
            become.setClickable(true);

        }else if (requestCode == 512) {
            if (resultCode == RESULT_OK) { // if is video
                // Only the first returned video is shown and kept; its thumbnail goes to
                // imageView2 and the preview area becomes visible.
                ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
                //支队一个视频进行显示
                Glide.with(this).load(list.get(0).getThumbnail()).into(imageView2);
                shipin.setVisibility(View.VISIBLE);
                File videos = new File(list.get(0).getPath());

                    videos1 = videos;
            }
        }
    }

    @Override
    protected void configViews() {
        become.setClickable(false);
        become.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //身份证号名字,视频,图片
                if (idcard.getText().toString().trim().length() < 15) {
                    ToastUtils.showWithView(BecomeDakaActivity.this, "请输入正确的身份证格式！");
                } else if (idcard.getText().toString().trim().length() >= 15 && !isIDCard(idcard.getText().toString().trim())) {
                    ToastUtils.showWithView(BecomeDakaActivity.this, "请输入正确的身份证格式！");
                } else if (user_name.getEditableText().toString().trim().length() < 1) {
                    ToastUtils.showWithView(BecomeDakaActivity.this, "用户真实姓名必填！");
                } else if (videos1 == null) {
                    ToastUtils.showWithView(BecomeDakaActivity.this, "视频必须上传！");
                } else if (images1.size()<2) {
                    ToastUtils.showWithView(BecomeDakaActivity.this, "身份证形象照必选！");
                } else {
                    kProgressHUD.show();
                    // Text fields go in pa, the two photos go in pa1 keyed by file name, and the
                    // video is passed on its own.
                    Map<String, String> pa = new HashMap<String, String>();
                    pa.put("user_id", GetLoginResultData.getLoginResult().getData().getUser_id() + "");
                    pa.put("real_name", user_name.getText().toString().trim());
                    pa.put("id_card", idcard.getText().toString().trim());
                    Map<String, File> pa1 = new HashMap<>();
                    pa1.put(images1.get(0).getName(), images1.get(0));
                    pa1.put(images1.get(1).getName(), images1.get(1));
                    Log.e(TAG, images1.get(0).getName() + ":" + images1.get(0));
                    Log.e(TAG, images1.get(1).getName() + ":" + images1.get(1));
                    Log.e(TAG, "pa1" + pa1.toString());
                    UploadImage.ToService(com.kk.sing.util.Constant.BecomeService, pa1, videos1, pa, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "onError" + e);
                            kProgressHUD.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            Log.e(TAG, "onResponse" + response);
                            // The server's message field is shown when the response parses as
                            // JSON; either way the HUD closes and the activity finishes.
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                ToastUtils.showWithView(BecomeDakaActivity.this, message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            kProgressHUD.dismiss();
                            finish();
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            Log.e(TAG, "inProgress" + progress);
                            // progress is a fraction scaled to the HUD range, so 0.42 becomes 42.
                            kProgressHUD.setProgress((int) (progress * 100));
                        }
                    });
                }
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.become_daka;
    }

    @Override
    public void getError(String message) {
        ToastUtils.showWithView(BecomeDakaActivity.this, message);
    }

    @Override
    public void getSuccess(ToServiceStatus serviceStatus) {
        // Status -1 lets shenqing reveal the form by hiding tiaoyue and showing nodeScroll.
        if (serviceStatus.getData().getStatus() == -1) {
            shenqing.setClickable(true);
            shenqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tiaoyue.setVisibility(View.GONE);
                    nodeScroll.setVisibility(View.VISIBLE);
                }
            });

        } else if (ArraysUtils.getInstance().getuser_auth_status_arrWithKey(serviceStatus.getData().getStatus()).equals("审核未通过")) {
            shenqing.setText("审核未通过！");
            shenqing.setClickable(true);
            shenqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tiaoyue.setVisibility(View.GONE);
                    nodeScroll.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Any other status shows its label and keeps shenqing unclickable.
            shenqing.setText(ArraysUtils.getInstance().getuser_auth_status_arrWithKey(serviceStatus.getData().getStatus()));

            shenqing.setClickable(false);
        }
    }

    @Override
    public void showError() {
        ToastUtils.showWithView(BecomeDakaActivity.this, "网络不好，请稍后重试！");
    }

    @Override
    public void complete() {

    }



}
