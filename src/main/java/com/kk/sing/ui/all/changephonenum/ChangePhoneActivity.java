/*
 * First step of changing the bound phone number: the user types a new number, it is checked
 * locally, and the presenter is asked for a verification code. On success the presenter calls
 * gotoNext, which opens ChangePhoneFinish with the number; failures come back through getCodeError
 * or showError. The screen listens on EventBus for RegisterSuccessEvent and finishes itself when
 * one arrives, so a success later in the flow closes it too.
 */
package com.kk.sing.ui.all.changephonenum;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.activity.ChangePhoneFinish;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.model.GetCodeModel;
import com.kk.sing.ui.all.presenter.GetCodePresenter;
import com.kk.sing.util.ClassPathResource;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;
import com.optimus.edittextfield.EditTextField;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入号码的界面
 */
public class ChangePhoneActivity extends BaseActivityWithStatusBar<GetCodePresenter> implements GetCodeModel.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Log tag, resolved per instance from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.tel_num)
    EditTextField mTelNum;
    @BindView(R.id.next)
    Button mNext;
    private KProgressHUD mKProgressHUD;

    @OnClick(R.id.next)
    public void goNext() {
        // Trimmed before both validation and sending, and gotoNext trims again, so stray spaces
        // never reach the presenter or the next screen.
        String tel = mTelNum.getText().toString()
                .trim();
        // Only numbers accepted by isMobileNO start a request; anything else only shows the format
        // toast and leaves the HUD hidden.
        if (ClassPathResource.isMobileNO(tel)) {
            mKProgressHUD.show();
            // The second argument 3 is passed to the presenter as it stands.
            mPresenter.getCode(tel, 3);

        } else {
            ToastUtils.showWithView(this, "手机号格式错误");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forget_password;
    }

    @Override
    protected void initPresenter() {
        mToolbarTitle.setText("绑定手机账号");
        mPresenter = new GetCodePresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(ChangePhoneActivity.this, "正在获取");
        // Registered here and unregistered in onDestroy; the pairing keeps EventBus from holding
        // this activity after it is destroyed.
        EventBus.getDefault().register(this);

    }

    /**
     * Watches the number field and warns with a toast when the text is longer than 11 characters;
     * it shows a message only and does not cut the text.
     */
    class UserNameEditChangedListener implements TextWatcher {
        private CharSequence temp;
        private final int charMaxNum = 11;


        UserNameEditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i(TAG, "输入文本之前的状态");
            // Keeps the text as it was just before the change; afterTextChanged measures this
            // saved value, not the new Editable.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s,
                                  int start, int before, int count) {
            Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态");
            if (temp.length() > charMaxNum) {
                ToastUtils.showWithView(ChangePhoneActivity.this, "手机号码最多11位");
            }
        }
    }

    @Override
    protected void configViews() {
        mTelNum.addTextChangedListener(new UserNameEditChangedListener());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void getCodeError(String message) {
        ToastUtils.showWithView(this, message);
    }

    @Override
    public void gotoNext() {
        mKProgressHUD.dismiss();
        Intent intent = new Intent(ChangePhoneActivity.this, ChangePhoneFinish.class);
        // Read again from the field at this moment, so a number edited after tapping next is what
        // gets passed on as the "phone" extra.
        intent.putExtra("phone", mTelNum.getText().toString().trim());
        startActivity(intent);

    }

    @Override
    public void showError() {
        ToastUtils.showWithView(this, "获取验证码失败,请稍后重试！");
        mKProgressHUD.dismiss();
    }

    @Override
    public void complete() {
        mKProgressHUD.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops later presenter callbacks from reaching this
        // destroyed view.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so finish runs there; any RegisterSuccessEvent posted anywhere
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent registerSuccessEvent) {
        finish();
    }
}
