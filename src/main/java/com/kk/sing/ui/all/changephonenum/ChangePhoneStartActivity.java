/*
 * Entry screen of the phone-change flow: reads the saved phone number, shows it with its middle
 * digits masked, and its change button opens ChangePhoneActivity. It listens on EventBus for
 * RegisterSuccessEvent and finishes, so a successful change later in the flow also closes this
 * screen.
 */
package com.kk.sing.ui.all.changephonenum;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePhoneStartActivity extends BaseActivityWithStatusBar {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text)
    TextView textView;
    /**
     * Saved number, or "123456" when the "phone" preference is absent; Changge checks it before
     * going on.
     */
    private String num;

    @Override
    protected int getLayoutId() {
        return R.layout.settring_change_phone;
    }

    @Override
    protected void initPresenter() {
        EventBus.getDefault().register(this);
        // "123456" is the fallback when nothing is saved under "phone", so equality with it is
        // treated below as missing login data.
        num = SharedPreferencesUtil.getInstance().getString("phone", "123456");
        Log.e("ChangePhoneStartActivity", num);
        if (num.equals("123456")) {
            ToastUtils.showWithView(this, "出现异常，请重新登录!");
        } else {
            if (!TextUtils.isEmpty(num)) {
                // Numbers of 6 characters or fewer are not shown, leaving the text as the layout
                // has it.
                if (num.length() > 6) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < num.length(); i++) {
                        char c = num.charAt(i);
                        // Positions 3 to 6 become '*', so 12345678901 shows as 123****8901.
                        if (i >= 3 && i <= 6) {
                            stringBuilder.append('*');
                        } else {
                            stringBuilder.append(c);
                        }
                    }
                    textView.setText("你当前的手机号是" + stringBuilder.toString());
                }
            }
        }


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent event) {
        finish();
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Only an empty saved number stops the move on; the "123456" fallback still opens
     * ChangePhoneActivity.
     */
    @OnClick(R.id.change)
    public void Changge() {
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showWithView(this, "出现异常，请重新登录!");
        } else {
            startActivity(new Intent(ChangePhoneStartActivity.this, ChangePhoneActivity.class));
        }
    }
}
