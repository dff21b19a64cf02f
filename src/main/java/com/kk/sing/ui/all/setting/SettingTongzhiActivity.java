/*
 * Notification settings screen that shows two switch buttons from the mine_tongzhi layout; no
 * switch state is read or stored here.
 */
package com.kk.sing.ui.all.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingTongzhiActivity extends BaseActivityWithStatusBar {

    @BindView(R.id.one)
    SwitchButton one;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.two)
    SwitchButton two;
    @Override
    protected void initPresenter() {
        // The back arrow simply finishes the activity without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_tongzhi;
    }
}
