/*
 * Message hub screen: the toolbar's back arrow closes it, and each of three entries opens its own
 * activity, the chat one from the separate chat module. It holds no presenter; initPresenter only
 * wires the toolbar, and configViews has nothing to set up.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.chat.MessageListActivity;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.message.MoneyMessageActivity;
import com.kk.sing.ui.all.message.OrderMessageActivity;

/**
 * 消息中心: order messages, money messages and the chat conversations.
 */
public class MessageActivity extends BaseActivityWithStatusBar {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initPresenter() {
        // The navigation icon finishes this screen.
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

    @OnClick({R.id.order_message, R.id.money_message, R.id.chat_message})
    public void Click(View view) {
        // The ids in this switch must match the @OnClick list; ids not listed there never reach
        // this method.
        switch (view.getId()) {
            case R.id.order_message:
                startActivity(new Intent(this, OrderMessageActivity.class));
                break;
            case R.id.money_message:
                startActivity(new Intent(this, MoneyMessageActivity.class));
                break;
            case R.id.chat_message:
                startActivity(new Intent(this, MessageListActivity.class));
                break;
        }
    }
}
