/*
 * Third sign-up step: the user enters a password and taps Next. Next opens WnaShanActivity with
 * the trimmed password and the phone number received from the code screen. It starts grey and
 * disabled, and a TextWatcher switches it on once the trimmed input reaches six characters. The
 * screen closes itself when a registration-success event arrives.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.util.ToastUtils;

import in.anshul.libray.PasswordEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterSetPasswordActivity extends BaseActivityWithStatusBar {
    private final String TAG = RegisterSetPasswordActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.login_password)
    PasswordEditText mLoginPassword;
    @BindView(R.id.forget_password)
    RelativeLayout mForgetPassword;
    @BindView(R.id.login_content)
    LinearLayout mLoginContent;
    String tel;

    @Override
    protected void initPresenter() {
        // Registered here and unregistered in onDestroy, so this screen is finished along with the
        // others when registration succeeds.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent event){
        finish();

    }

    @Override
    protected void configViews() {
        // The "phone" extra comes from RegisterCodeActivity and is only carried forward unchanged.
        tel = getIntent().getStringExtra("phone");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbarTitle.setText("创建密码");
        // Same grey the watcher uses for the disabled state, so the button looks the same before
        // any typing.
        mNext.setBackgroundColor(Color.parseColor("#C4C3C3"));
        mLoginPassword.addTextChangedListener(new UserNameEditChangedListener());
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(RegisterSetPasswordActivity.this,WnaShanActivity.class);
                intent.putExtra("phone",tel);
                // The password is trimmed when read, matching the trimmed length the watcher
                // checks.
                intent.putExtra("password", mLoginPassword.getText().toString().trim());
                startActivity(intent);
            }
        });
        // Must follow setOnClickListener, which itself makes the view clickable; otherwise Next
        // would work from the start.
        mNext.setClickable(false);
    }

    class UserNameEditChangedListener implements TextWatcher {
        private final int charMaxNum = 16;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            Log.i(TAG, "输入文本之前的状态");
            // temp holds the sequence handed to beforeTextChanged, and afterTextChanged measures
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
            // Six or more characters, not counting leading and trailing spaces (the next step
            // gets the trimmed password), enables the button. Over 16 only shows a toast, so 17
            // characters gives a toast and the button stays enabled.
            if(temp.toString().trim().length()>=6){
                mNext.setBackgroundColor(Color.parseColor("#212121"));
                mNext.setClickable(true);
            }else{
                mNext.setBackgroundColor(Color.parseColor("#C4C3C3"));
                mNext.setClickable(false);
            }
            if (temp.length() > 16) {
                ToastUtils.showWithView(RegisterSetPasswordActivity.this,"密码最多16位");
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.set_new_password;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initPresenter; without it EventBus would keep holding
        // this destroyed activity as a subscriber.
        EventBus.getDefault().unregister(this);

    }
}
