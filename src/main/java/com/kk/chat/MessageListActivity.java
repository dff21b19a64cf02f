/*
 * Hosts a MessageListFragment under a toolbar whose navigation button closes the screen.
 * initPresenter reads the bound toolbar field, so view binding must have run before it is called,
 * or setting the listener fails.
 */
package com.kk.chat;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;

public class MessageListActivity extends BaseActivityWithStatusBar {
    private MessageListFragment messageListFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.message_huanxin_list;
    }

    @Override
    protected void initPresenter() {
        // The list fragment is placed into R.id.fragment from the layout returned by getLayoutId;
        // after a recreation the restored one is kept.
        messageListFragment = (MessageListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (messageListFragment == null) {
            messageListFragment = new MessageListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, messageListFragment).commit();
        }
        // Back navigation just finishes this activity, and the hosted fragment goes away with it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.this.finish();
            }
        });
    }

    /**
     * No extra view setup is needed here because the fragment supplies the content.
     */
    @Override
    protected void configViews() {

    }
}
