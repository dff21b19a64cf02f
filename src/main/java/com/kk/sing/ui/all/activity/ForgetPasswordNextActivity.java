/*
 * Second step of password recovery. The phone number arrives in the "phone" extra, and filling the
 * VerificationCodeInput sends the number and the code to the presenter's testCode. On success,
 * gotoNext forwards the number to SetPasswordActivity. Leaving the screen goes through a PopBase
 * dialog: the toolbar arrow and the back key open it instead of closing the screen, and only its
 * BackListener finishes the activity. Like the first step, this screen also finishes when an
 * Event.RegisterSuccessEvent is posted.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalimao.corelibrary.VerificationCodeInput;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.popup.PopBase;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.model.RegisterNextModel;
import com.kk.sing.ui.all.presenter.RegisterNextPresenter;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordNextActivity extends BaseActivityWithStatusBar<RegisterNextPresenter> implements RegisterNextModel.View {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.yanzhengma)
    VerificationCodeInput mYanzhengma;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.tel)
    TextView mTel;
    private KProgressHUD mKProgressHUD;
    /**
     * Phone number from the previous step; it is sent with every code check and passed on to
     * SetPasswordActivity.
     */
    private String tel;
    private PopBase popBase;
    private CharSequence msg = "验证码有些延迟\n是否要返回";

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterNextPresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在验证");
        tel = getIntent().getStringExtra("phone");
        EventBus.getDefault().register(this);
        // YesListener only closes the dialog and BackListener finishes the activity; PopBase
        // decides which of its two buttons fires which callback.
        popBase = new PopBase(this, msg.toString(), "返回", "取消", new PopBase.YesListener() {
            @Override
            public void yesListener() {
                popBase.dismiss();
            }
        }, new PopBase.BackListener() {
            @Override
            public void backListener() {
                finish();
            }
        });
    }

    @Override
    protected void configViews() {
        mToolbarTitle.setText(getResources().getString(R.string.forget_password_next_title));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBase.showPopupWindow();
            }
        });
        // onComplete runs each time the input holds a full code, and each call shows the dialog
        // and starts a new check.
        mYanzhengma.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                mKProgressHUD.show();
                mPresenter.testCode(tel, content);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forget_password_next;
    }

    @Override
    public void testCodeError(String message) {
        ToastUtils.showWithView(this, message);
    }

    @Override
    public void gotoNext() {
        mKProgressHUD.dismiss();
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("phone", tel);
        startActivity(intent);
    }

    @Override
    public void ChangePhoneSuccess() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent successEvent) {
        finish();
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, "验证出错，请稍后重试！");
    }

    @Override
    public void complete() {
        mKProgressHUD.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back toggles the confirm dialog: a press while it is showing closes it, otherwise it opens.
     * Returning false without calling super stops the back key from finishing the activity, while
     * other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(popBase.isShowing()){
                popBase.dismiss();
            }else {
                popBase.showPopupWindow();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
