/*
 * First step of password recovery. It takes a phone number, checks its format and asks the
 * presenter for a verification code. On success, gotoNext opens ForgetPasswordNextActivity and
 * passes the number in the "phone" extra. One progress dialog, created in initPresenter, is shown
 * for each request and closed by gotoNext, showError and complete. The screen also finishes itself
 * when an Event.RegisterSuccessEvent is posted; it registers for that in initPresenter and
 * unregisters in onDestroy.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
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

public class ForgetPasswordActivity extends BaseActivityWithStatusBar<GetCodePresenter> implements GetCodeModel.View {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tel_num)
    EditTextField mTelNum;
    @BindView(R.id.next)
    Button mNext;
    private final String TAG = getClass().getSimpleName();
    /**
     * Created once in initPresenter and reused for every code request.
     */
    private KProgressHUD mKProgressHUD;

    /**
     * Sends only a trimmed number that passes ClassPathResource.isMobileNO; any other input gets a
     * format toast. The second argument of getCode is passed through unchanged.
     */
    @OnClick(R.id.next)
    public void goNext() {
        String tel = mTelNum.getText().toString().trim();
        if (ClassPathResource.isMobileNO(tel)) {
            mKProgressHUD.show();
            mPresenter.getCode(tel, 2);
        } else {
            ToastUtils.showWithView(this, "手机号格式错误");
        }
    }


    @Override
    protected void initPresenter() {
        mPresenter = new GetCodePresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在获取");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void configViews() {
        // Listens for the length warning; pressing Done on the keyboard triggers goNext, set up
        // below.
        mTelNum.addTextChangedListener(new UserNameEditChangedListener());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTelNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e(TAG, actionId + "");
                // Pressing Done on the keyboard submits the same way the Next button does.
                // Returning false keeps the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    goNext();
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forget_password;
    }

    @Override
    public void getCodeError(String message) {
        ToastUtils.showWithView(this, message);
    }

    @Override
    public void gotoNext() {
        mKProgressHUD.dismiss();
        Intent intent = new Intent(this, ForgetPasswordNextActivity.class);
        // The number is read again from the field at this point rather than saved from goNext, so
        // an edit made while the request was running is what goes to the next screen.
        intent.putExtra("phone", mTelNum.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void showError() {
        ToastUtils.showWithView(this,"获取验证码失败,请稍后重试！");
        mKProgressHUD.dismiss();
    }

    @Override
    public void complete() {
        mKProgressHUD.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When an Event.RegisterSuccessEvent is posted, this screen finishes. The next step subscribes
     * the same way, so both leave the back stack together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent successEvent){
        finish();
    }

    /**
     * Shows a toast while the field holds more than charMaxNum (11) characters, measured through
     * temp, the text reference saved in beforeTextChanged. It only warns and never shortens the
     * input, so the toast repeats on each edit while the text stays too long.
     */
    class UserNameEditChangedListener implements TextWatcher {
        private CharSequence temp;
        private final int charMaxNum = 11;

        public UserNameEditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i(TAG, "输入文本之前的状态");
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态");
            if (temp.length() > charMaxNum) {
                ToastUtils.showWithView(ForgetPasswordActivity.this, "手机号码最多11位");
            }
        }
    }

}
