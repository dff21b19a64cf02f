/*
 * Second sign-up step: shows the phone number received from the previous screen and checks the
 * code the user types. When the code input reports completion, a progress dialog shows and
 * RegisterNextPresenter tests the phone and code together. Its callbacks dismiss the dialog and
 * either show a message or open the password screen with the same number. A 60-second countdown
 * runs alongside; after it ends, the link below it becomes tappable and closes this screen. A
 * registration-success event also closes it.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.model.RegisterNextModel;
import com.kk.sing.ui.all.presenter.RegisterNextPresenter;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterCodeActivity extends BaseActivityWithStatusBar<RegisterNextPresenter> implements RegisterNextModel.View {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.tel)
    TextView mTel;
    @BindView(R.id.yanzhengma)
    VerificationCodeInput mYanzhengma;
    private KProgressHUD mKProgressHUD;
    @BindView(R.id.again_go)
    TextView again_go;
    @BindView(R.id.time)
    TextView time;
    private CountDownTimer timer;
    /**
     * Seconds shown by the countdown; each tick takes one off, so the first tick shows 59.
     */
    int timeNumber = 60;
    String tel = "";


    @Override
    protected void initPresenter() {
        mPresenter = new RegisterNextPresenter();
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void configViews() {
        // Stays inert until the countdown's onFinish makes it clickable.
        again_go.setClickable(false);
        tel = getIntent().getStringExtra("phone");
        mToolbarTitle.setText("验证手机");
        // The number is displayed with a "+86" prefix, while only the bare number is sent to the
        // presenter and passed on.
        mTel.setText("+86"+tel);
        mKProgressHUD = KProgressUtils.setKprogress(this,"正在验证验证码");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mYanzhengma.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                mKProgressHUD.show();
                // Runs as soon as the input reports a full code, so there is no separate submit
                // button.
                mPresenter.testCode(tel,content);
            }
        });
        // Runs for 60000 ms with a tick every 1000 ms; the ticks drive timeNumber rather than the
        // remaining milliseconds passed in l.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                timeNumber = timeNumber -1;
                time.setText(String.valueOf(timeNumber));

            }

            @Override
            public void onFinish() {
                time.setVisibility(View.GONE);
                again_go.setText("点击重新发送");
                again_go.setClickable(true);
                // Tapping the link finishes this activity, returning to whichever screen lies
                // beneath it.
                again_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        };

        timer.start();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.forget_password_next;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void testCodeError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(RegisterCodeActivity.this,message);
    }

    @Override
    public void gotoNext() {
        Intent intent = new Intent();
        intent.putExtra("phone", tel);
        intent.setClass(RegisterCodeActivity.this, RegisterSetPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void ChangePhoneSuccess() {

    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(RegisterCodeActivity.this,"验证码获取失败,请稍后重试!");
    }

    @Override
    public void complete() {
        mKProgressHUD.dismiss();
    }


    //注册成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
        // Cancelling the timer keeps onTick and onFinish from touching this destroyed screen's
        // views.
        timer.cancel();
    }
}
