/*
 * Settings screen that routes eight rows through one click handler, masks the stored phone number
 * for display, shows and clears the app's internal cache, and logs the user out. initPresenter
 * fills the cache label and the cache field. configViews builds the clear-cache popup, whose
 * message embeds whatever cache holds at that moment, and the huancun row only shows that popup.
 * Logging out clears stored credentials, signs out of the chat client, opens the login screen and
 * posts a Logout event, which PostMessageEvent also answers by finishing this screen.
 */
package com.kk.sing.ui.all.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.Logout;
import com.kk.sing.popup.PopBase;
import com.kk.sing.ui.all.activity.ForgetPasswordActivity;
import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
import com.kk.sing.ui.all.changephonenum.ChangePhoneStartActivity;
import com.kk.sing.ui.all.setting.FanKuiActivity;
import com.kk.sing.ui.all.setting.SettingTongzhiActivity;
import com.kk.sing.util.DataCleanManager;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSettingActivity extends BaseActivityWithStatusBar {

    @BindView(R.id.my_phone)
    TextView myPhone;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.setting_size_tv)
    TextView settingSizeTv;
    private PopBase popupWindow;

    private String cache;

    @OnClick({R.id.forget_password, R.id.change_phone, R.id.tongzhi, R.id.huancun, R.id.haoping, R.id.about, R.id.fankui,
            R.id.logout})
    public void Click(View view) {
        // The action is chosen by the clicked view's id, so each id listed in @OnClick needs a
        // case here; an id without a case does nothing.
        switch (view.getId()) {
            case R.id.forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.change_phone:
                startActivity(new Intent(this,ChangePhoneStartActivity.class));
                break;
            case R.id.tongzhi:
                startActivity(new Intent(this,SettingTongzhiActivity.class));
                break;
            case R.id.huancun:
                // Relies on configViews having already created popupWindow.
                popupWindow.showPopupWindow();
                break;
            case R.id.haoping:
                ToastUtils.showWithView(this, "给我好评");
                break;
            case R.id.about:
                Intent intent = new Intent(this, YongHuXuzhi.class);
                intent.putExtra("toolbar", 5);
                startActivity(intent);
                break;
            case R.id.fankui:
                startActivity(new Intent(this,FanKuiActivity.class));
                break;
            case R.id.logout:
//                退出登录
                SharedPreferencesUtil.getInstance().remove("userInfo");
                SharedPreferencesUtil.getInstance().remove("password");
                EMClient.getInstance().logout(true);
                startActivity(new Intent(this, LoginActivity.class));
                // The event is posted after startActivity so other screens subscribed to Logout
                // can close, leaving the login screen; finish also closes this one directly.
                EventBus.getDefault().post(new Logout());
                finish();

                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_setting;
    }

    @Override
    protected void initPresenter() {
        cache="0kb";
        toolbar.setNavigationOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // "123456" is the default returned when no phone is stored, so a match means no number was
        // saved, and the user is told to sign in again.
        String num = SharedPreferencesUtil.getInstance().getString("phone", "123456");
        if ("123456".equals(num)) {
            ToastUtils.showWithView(MineSettingActivity.this, "出现异常，请重新登录!");
        } else {
            // Only numbers longer than six characters are masked and shown; shorter ones leave
            // myPhone with its layout text.
            if (!TextUtils.isEmpty(num) && num.length() > 6) {
                //处理手机号特殊显示
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < num.length(); i++) {
                    char c = num.charAt(i);
                    // Positions 3 to 6 become asterisks, so "13812345678" shows as "138****5678".
                    if (i >= 3 && i <= 6) {
                        stringBuilder.append('*');
                    } else {
                        stringBuilder.append(c);
                    }
                }
                //设置显示
                myPhone.setText(stringBuilder.toString());


            }
        }
        try {
            // Measures the internal cache directory, the one the clear button empties. On failure
            // the label is not updated and cache stays "0kb".
            cache = DataCleanManager.getCacheSize(getCacheDir()).toString();
            settingSizeTv.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 消息事件处理
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostMessageEvent(Logout messageEvent) {
        finish();
    }

    @Override
    protected void configViews() {
        // The message is built once here by string concatenation, so it shows cache as it was when
        // configViews ran; clearing the cache later does not change this text.
        popupWindow = new PopBase(MineSettingActivity.this, "是否清理缓存\n共" + cache, "取消", "确定", new PopBase.YesListener() {
            @Override
            public void yesListener() {
                popupWindow.dismiss();
                // After cleaning, the label is set to "0kb" directly instead of measuring the
                // directory again.
                DataCleanManager.cleanInternalCache(MineSettingActivity.this);
                try {
                    settingSizeTv.setText("0kb");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        },
                new PopBase.BackListener() {
                    @Override
                    public void backListener() {
                        popupWindow.dismiss();
                    }
                });
    }
}
