/*
 * Lets the user set a password for the phone number passed in the intent extra "phone", and
 * submits it through SetPasswordPresenter. initPresenter registers this activity on EventBus,
 * attaches the presenter and starts the Next button grey and unclickable. A TextWatcher enables
 * the button once the field holds six or more characters. The presenter answers through showError,
 * complete, setError or gotoLogin. On success, gotoLogin posts a RegisterSuccessEvent with the
 * phone and password and then finishes. onDestroy undoes initPresenter by unregistering from
 * EventBus and detaching the presenter.
 */
package com.kk.sing.ui.all.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.model.SetPasswordModel;
import com.kk.sing.ui.all.presenter.SetPasswordPresenter;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import in.anshul.libray.PasswordEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *设置密码
 */
public class SetPasswordActivity extends BaseActivityWithStatusBar<SetPasswordPresenter> implements SetPasswordModel.View {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.login_content)
    LinearLayout mLoginContent;
    @BindView(R.id.login_password)
    PasswordEditText mLoginPassword;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.forget_password)
    RelativeLayout mForgetPassword;

    private String tel;

    private KProgressHUD mKProgressHUD;

    @Override
    protected void initPresenter() {
        EventBus.getDefault().register(this);
        mPresenter = new SetPasswordPresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(this,"正在设置");
        tel = getIntent().getStringExtra("phone");
        mNext.setBackgroundColor(Color.parseColor("#C4C3C3"));
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is trimmed before sending, while the enabling check below measures
                // the text as typed.
                mPresenter.setPassword(tel, mLoginPassword.getText().toString().trim());
            }
        });
        // This must come after setOnClickListener, because setting a listener makes the view
        // clickable again.
        mNext.setClickable(false);
        mLoginPassword.addTextChangedListener(new UserNameEditChangedListener());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent event) {
    }

    @Override
    protected void configViews() {
        mToolbarTitle.setText(getString(R.string.set_password_title));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_new_password;
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, "设置密码错误，请稍后重试！");
    }

    @Override
    public void complete() {
        mKProgressHUD.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }

    @Override
    public void setError(String message) {
        ToastUtils.showWithView(this, message);
    }

    @Override
    public void gotoLogin() {
        ToastUtils.showWithView(this, "修改成功！");
        mKProgressHUD.dismiss();
        // The password is read from the field again at success time rather than taken from the
        // submitted value.
        Event.RegisterSuccessEvent event = new Event.RegisterSuccessEvent();
        event.tel = tel;
        event.password = mLoginPassword.getText().toString().trim();
        // The event is posted before finish so that a listening screen gets the phone and password
        // while this activity closes.
        EventBus.getDefault().post(event);
        finish();


    }

    /**
     * Turns Next on or off as the password field changes, and warns when the text gets too long.
     */
    class UserNameEditChangedListener implements TextWatcher {
        private CharSequence temp;
        private final int charMaxNum = 16;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, "12345" (length 5) keeps the button grey and unclickable, and "123456"
            // turns it dark and clickable.
            if(temp.length()>=6){
                mNext.setBackgroundColor(Color.parseColor("#212121"));
                mNext.setClickable(true);
            }else{
                mNext.setBackgroundColor(Color.parseColor("#C4C3C3"));
                mNext.setClickable(false);
            }
            // Input is not cut off here. A length of 17 or more shows the toast again after every
            // edit, while exactly 16 passes silently.
            if (temp.length() > charMaxNum) {
                ToastUtils.showWithView(SetPasswordActivity.this, "密码最多16位");
            }
        }
    }
}
