/*
 * Checks the phone and password, asks LoginPresenter to log in, and on success stores the result
 * and credentials. It then logs into the chat client and asks the presenter for the user's current
 * order. The presenter answers through the View callbacks. selectOrderSuccess or loginError then
 * route through gotoHome, which needs mLoginResult to be set. Each answer callback dismisses the
 * progress HUD shown on submit.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.UserConfirmOrder;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.model.LoginModel;
import com.kk.sing.ui.all.presenter.LoginPresenter;
import com.kk.sing.ui.boy.BoyStartOrderActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.ui.girl.GrilFirstActivity;
import com.kk.sing.ui.girl.GrilStartOrderActivity;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录. On success the result is stored, the chat client logs in, and the user goes to the home
 * screen of their side, or to the order still in progress.
 */
public class LoginActivity extends BaseActivityWithStatusBar<LoginPresenter> implements LoginModel.View {
    @BindView(R.id.login_phone)
    EditText mPhone;
    @BindView(R.id.login_password)
    EditText mPassword;

    private KProgressHUD mKProgressHUD;
    /**
     * Set by loginSuccess; until then loginError reports a failed login.
     */
    private LoginResult mLoginResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this, this);
        // Registered here so onMessageEvent can fill in the fields when another screen posts back.
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在登录");
    }

    @Override
    protected void configViews() {
        // Logout removes the password but keeps the phone.
        mPhone.setText(SharedPreferencesUtil.getInstance().getString("phone", ""));
    }

    @OnClick({R.id.login_button, R.id.go_register, R.id.go_forget})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                String phone = mPhone.getText().toString().trim();
                String password = mPassword.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtils.showWithView(this, "请输入手机号");
                } else if (password.isEmpty()) {
                    ToastUtils.showWithView(this, "请输入密码");
                } else {
                    // Cleared before each attempt so that a failure of this attempt is not
                    // mistaken for a failed order lookup after an earlier success.
                    mLoginResult = null;
                    mKProgressHUD.show();
                    mPresenter.login(phone, password);
                }
                break;
            case R.id.go_register:
                mPresenter.gotoRegister();
                break;
            case R.id.go_forget:
                mPresenter.gotoForgetPassword();
                break;
        }
    }

    @Override
    public void loginSuccess(LoginResult loginResult) {
        mLoginResult = loginResult;
        // Read from the field again; it matches the submitted value only while the field is
        // unchanged.
        String password = mPassword.getText().toString().trim();
        // Stored so other code, such as NotificationClickReceiver, can see that a user is logged
        // in.
        GetLoginResultData.updateLoginResult(loginResult);
        SharedPreferencesUtil.getInstance().putString("phone", mPhone.getText().toString().trim());
        SharedPreferencesUtil.getInstance().putString("password", password);
        // Chat ids are "kkyc" + user id, as the chat buttons of the order screens use them.
        EMClient.getInstance().login("kkyc" + loginResult.getData().getUser_id(), password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("LoginActivity", "chat login ok");
            }

            @Override
            public void onError(int code, String error) {
                Log.e("LoginActivity", "chat login " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The user id is sent as a String along with the user's type. The answer arrives in
        // selectOrderSuccess, or in loginError.
        mPresenter.selectOrder(loginResult.getData().getUser_id() + "", loginResult.getData().getType());
    }

    /**
     * Also called when the order lookup after a good login fails; the user then goes home.
     */
    @Override
    public void loginError(String msg) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, msg);
        // Non-null only after loginSuccess of the current attempt, so a plain failed login stays
        // on this screen.
        if (mLoginResult != null) {
            gotoHome(null);
        }
    }

    @Override
    public void selectOrderSuccess(UserConfirmOrder userConfirmOrder) {
        mKProgressHUD.dismiss();
        UserConfirmOrder.DataBean data = userConfirmOrder.getData();
        // No data, or an empty order number, leads to the home screen.
        gotoHome(data == null ? null : data.getOrder_sn());
    }

    /**
     * Type 1 is the customer side, 2 the provider side. An order in progress opens its screen,
     * which reads the number under "order_sn".
     */
    private void gotoHome(String order_sn) {
        // Any type other than 1 goes to the provider's screens.
        boolean customer = mLoginResult.getData().getType() == 1;
        Intent intent;
        if (TextUtils.isEmpty(order_sn)) {
            intent = new Intent(this, customer ? MainActivity.class : GrilFirstActivity.class);
        } else {
            intent = new Intent(this, customer ? BoyStartOrderActivity.class : GrilStartOrderActivity.class);
            intent.putExtra("order_sn", order_sn);
        }
        startActivity(intent);
        // Finishing removes the login screen from the back stack.
        finish();
    }

    @Override
    public void gotoForgetPassword() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @Override
    public void gotoRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, "网络异常，请稍后重试！");
    }

    @Override
    public void complete() {
        mKProgressHUD.dismiss();
    }

    /**
     * Registration posts the new phone and password; the reset and change-phone flows post an
     * empty event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent event) {
        // Null fields are left as they are, so an empty event keeps whatever the user typed.
        if (event.tel != null) {
            mPhone.setText(event.tel);
        }
        if (event.password != null) {
            mPassword.setText(event.password);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter's hold on this view before the activity goes away.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
