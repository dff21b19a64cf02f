/*
 * Runs the final step of changing the phone number. The user types a verification code for the
 * number tel, and the presenter checks it with testCode. When the presenter calls gotoNext, the
 * activity asks for the logged-in user's number to be changed; ChangePhoneSuccess or showError
 * then ends the step. A confirmation popup stands in the way of leaving, since both toolbar
 * navigation and the back key open it. The screen stays registered on EventBus from initPresenter
 * until onDestroy.
 */
package com.kk.sing.ui.all.activity;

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
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePhoneFinish  extends BaseActivityWithStatusBar<RegisterNextPresenter> implements RegisterNextModel.View {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.tel)
    TextView mTel;
    @BindView(R.id.yanzhengma)
    VerificationCodeInput mYanzhengma;
    /**
     * Phone number read from the "phone" intent extra. The code check and the change request both
     * use it, and it is saved to preferences after success.
     */
    private String tel;
    private KProgressHUD mKProgressHUD;
    private CharSequence msg = "验证码有些延迟\n是否要返回";
    /**
     * Confirm-leave popup. One of its callbacks only dismisses the popup, and the other finishes
     * the activity.
     */
    private PopBase popBase;

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterNextPresenter();
        mPresenter.attachView(this);
        // The HUD is created here but shown only when the code is complete; ChangePhoneSuccess,
        // showError and complete dismiss it.
        mKProgressHUD = KProgressUtils.setKprogress(ChangePhoneFinish.this, "正在验证");
        tel = getIntent().getStringExtra("phone");
        // This registration must be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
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
        mYanzhengma.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                mKProgressHUD.show();
                // The full code goes to the presenter together with tel; its answer arrives
                // through testCodeError, gotoNext, showError or complete.
                mPresenter.testCode(tel, content);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.forget_password_next;
    }


    @Override
    public void testCodeError(String error) {
        ToastUtils.showWithView(ChangePhoneFinish.this, error);
    }

    @Override
    public void gotoNext() {
        // Uses the user id from the stored login result. The HUD shown at code completion is not
        // dismissed here, so it stays up through this second request.
        mPresenter.changePhone(GetLoginResultData.getLoginResult().getData().getUser_id(), tel);
    }

    @Override
    public void ChangePhoneSuccess() {
        mKProgressHUD.dismiss();
        // The new number is saved under "phone" before the event is posted.
        SharedPreferencesUtil.getInstance().putString("phone", tel);
        // The post also reaches this activity's own onMessageEvent, which calls finish as well.
        EventBus.getDefault().post(new Event.RegisterSuccessEvent());
        finish();
    }

    /**
     * Closes the screen on the main thread whenever any RegisterSuccessEvent arrives, including
     * the one posted by ChangePhoneSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent event) {
        finish();
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(ChangePhoneFinish.this, "验证出错，请稍后重试！");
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super: it toggles the confirm popup and returns false. Every
        // other key goes to the default handling.
        boolean re = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popBase.isShowing()) {
                popBase.dismiss();
            } else {
                popBase.showPopupWindow();
            }
        } else {
            re = super.onKeyDown(keyCode, event);
        }
        return re;
    }

}
