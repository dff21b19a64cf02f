package com.kk.sing.ui.all.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;

/**
 * 钱包消息
 */
public class MoneyMessageActivity extends BaseActivityWithStatusBar {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView textView;
    @Override
    protected void configViews() {

    }
    @Override
    protected void initPresenter() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setText("钱包消息");
        // reverseLayout is true, so position 0 is drawn at the bottom and later items stack
        // upward.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true));
        recyclerView.setAdapter(new MoneyMessageAdapter(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_outher;
    }
}
