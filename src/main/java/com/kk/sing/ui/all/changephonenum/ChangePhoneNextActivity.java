/*
 * Second step of changing the bound phone number: reads the number passed in as "phone" and sends
 * it with the code the user enters to the presenter for checking. Leaving through the toolbar or
 * the back key first shows a confirm popup whose back choice finishes the screen and whose other
 * choice just dismisses it. Like the other screens in this flow, it finishes when a
 * RegisterSuccessEvent is posted on EventBus.
 */
package com.kk.sing.ui.all.changephonenum;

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

/**
 * 绑定输入验证码的界面
 */
public class ChangePhoneNextActivity extends BaseActivityWithStatusBar<RegisterNextPresenter> implements RegisterNextModel.View {


    private String tel;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tel)
    TextView mTel;
    @BindView(R.id.yanzhengma)
    VerificationCodeInput mYanzhengma;
    @BindView(R.id.text)
    TextView mText;
    private KProgressHUD mKProgressHUD;
    private PopBase popBase;
    /**
     * Popup message asking whether to go back because the code is delayed; the line break splits
     * it over two lines.
     */
    private CharSequence msg = "验证码有些延迟\n" +
            "是否要返回";

    @Override
    protected int getLayoutId() {
        return R.layout.forget_password_next;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterNextPresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(ChangePhoneNextActivity.this, "正在验证");
        // Number from ChangePhoneActivity's "phone" extra; it is sent unchanged with every code
        // check.
        tel = getIntent().getStringExtra("phone");
        EventBus.getDefault().register(this);
        // Built once and reused: yesListener only dismisses the popup, while backListener finishes
        // the activity.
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
            public void onClick(View view) {
                // The navigation button does not close the screen directly; it asks through the
                // popup first.
                popBase.showPopupWindow();
            }
        });


        mYanzhengma.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                mKProgressHUD.show();
                // Fires once the code input reports a complete code; the HUD stays up until
                // gotoNext, showError or complete dismisses it.
                mPresenter.testCode(tel, content);

            }
        });


    }


    @Override
    public void testCodeError(String message) {
        ToastUtils.showWithView(this, message);

    }

    /**
     * Only hides the HUD; moving on is left to whoever posts RegisterSuccessEvent.
     */
    @Override
    public void gotoNext() {
        mKProgressHUD.dismiss();
    }

    /**
     * Required by RegisterNextModel.View; nothing happens here.
     */
    @Override
    public void ChangePhoneSuccess() {
    }

    /**
     * Closes this step when the flow reports success; registration is in initPresenter and removal
     * in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent event) {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popBase.isShowing()) {
                popBase.dismiss();
            } else {
                popBase.showPopupWindow();
            }
            // The back key toggles the popup instead of going to super, so it never closes the
            // screen directly; only the popup's back choice does.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
