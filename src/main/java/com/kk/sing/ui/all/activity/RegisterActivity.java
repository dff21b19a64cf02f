/*
 * First step of sign-up: the user types a phone number and taps Next to have GetCodePresenter
 * request a verification code. A TextWatcher keeps Next disabled until the field holds at least 11
 * characters. The click handler then checks emptiness, length and format before showing a progress
 * dialog and calling the presenter. The presenter answers through the GetCodeModel.View methods,
 * which dismiss the dialog, show an error or open RegisterCodeActivity with the number. The screen
 * closes itself when a registration-success event arrives on EventBus.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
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

public class RegisterActivity extends BaseActivityWithStatusBar<GetCodePresenter> implements GetCodeModel.View {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tel_num)
    EditTextField mTelNum;
    @BindView(R.id.next)
    Button mNext;

    /**
     * Last number read from the field; it is set on each Next click and passed on by gotoNext, so
     * it must be filled before the presenter reports success.
     */
    String monileNo;

    private KProgressHUD mKProgressHUD;
    @Override
    protected void initPresenter() {
        mPresenter = new GetCodePresenter();
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);
        // The dialog is created once here, then shown by the click handler and dismissed by the
        // presenter callbacks.
        mKProgressHUD = KProgressUtils.setKprogress(this,"正在获取验证码");
        mToolbarTitle.setText("注册");
    }

    @Override
    protected void configViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTelNum.addTextChangedListener(new UserNameEditChangedListener());
        monileNo = mTelNum.getText().toString().trim();
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the field on every click, since the value read earlier in configViews
                // reflects only the starting text.
                monileNo = mTelNum.getText().toString().trim();
                Log.e(TAG,monileNo.toString());
                // Length is checked before format, so "123" gets the length toast and never
                // reaches isMobileNO.
                if (monileNo.isEmpty() || monileNo.length() < 11) {
                    ToastUtils.showWithView(RegisterActivity.this,"手机号必须11位");
                } else if (!ClassPathResource.isMobileNO(monileNo)) {
                    ToastUtils.showWithView(RegisterActivity.this,"手机号格式不正确");
                } else {
                    mKProgressHUD.show();
                    mPresenter.getCode(monileNo,1);
                }

            }
        });
        // setOnClickListener makes a view clickable, so disabling has to come after it for Next to
        // start inactive.
        mNext.setClickable(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void getCodeError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(RegisterActivity.this,message);
    }

    @Override
    public void gotoNext() {
        // Only the phone number is passed on, and the next screen reads it under the "phone" key.
        Intent intent = new Intent();
        intent.putExtra("phone",monileNo);
        intent.setClass(RegisterActivity.this,RegisterCodeActivity.class);
        startActivity(intent);
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
    }

    @Override
    public void complete() {
        mKProgressHUD.dismiss();
    }


    @OnClick({R.id.userProtocol})
    public void Click(View view){
        switch (view.getId()){
            case R.id.userProtocol:

                Intent intent = new Intent(this,YongHuXuzhi.class);
                intent.putExtra("toolbar",4);
                startActivity(intent);

                break;
        }
    }

    //注册成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent event){
        // This screen, the code screen and the password screen all subscribe to this event, so one
        // success post closes each of them.
        finish();
    }

    class UserNameEditChangedListener implements TextWatcher {
        private final int charMaxNum = 11;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            Log.i(TAG, "输入文本之前的状态");
            // temp keeps the sequence handed to beforeTextChanged, and afterTextChanged measures
            // it.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态");

            // Going over 11 characters only warns, and the next check still enables Next. A
            // 12-character entry therefore gets the toast and an active button, and the click
            // handler's checks still run on it.
            if (temp.length() > 11) {
                ToastUtils.showWithView(RegisterActivity.this,"手机号码最多11位");
            }

            if(temp.length()>=11){
                mNext.setBackgroundColor(Color.parseColor("#000000"));
                mNext.setClickable(true);
            }else{
                mNext.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mNext.setClickable(false);
            }


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from this view and unregisters from EventBus, pairing the attach
        // and register calls in initPresenter.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
