/*
 * Shows the logged-in user's order messages in a reversed vertical list. initPresenter sets up the
 * back button and title, attaches OrderMessageAdapter to the shared list, and asks
 * MessageListPresenter for page 1 of message type 10. A successful response is appended and
 * redrawn. A failure of either kind only shows a toast.
 */
package com.kk.sing.ui.all.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.MessageListBeans;
import com.kk.sing.ui.all.model.MessageListModel;
import com.kk.sing.ui.all.presenter.MessageListPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;

/**
 * 订单消息
 */
public class OrderMessageActivity extends BaseActivityWithStatusBar implements MessageListModel.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView textView;
    private MessageListPresenter mPresenter;
    /**
     * This list is shared with OrderMessageAdapter, and the success callback only appends to it.
     */
    private ArrayList<MessageListBeans.DataBean> lists = new ArrayList<>();
    /**
     * Nothing changes page after it is set, so only page 1 is ever requested.
     */
    int page = 1;
    private OrderMessageAdapter mAdapter;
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
        textView.setText("订单消息");
        // reverseLayout is true, so the first item is drawn at the bottom and newer positions
        // appear above it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mAdapter = new OrderMessageAdapter(this, lists);
        recyclerView.setAdapter(mAdapter);
        recyclerView.scrollToPosition(10);
        mPresenter = new MessageListPresenter();
        mPresenter.attachView(this);
        // 10 is the order-message type, matching the note beside MoneyMessageActivity's
        // MONEY_MESSAGE_TYPE of 20.
        mPresenter.messageList(GetLoginResultData.getLoginResult().getData().getUser_id(), 10, page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_outher;
    }

    @Override
    public void showError() {
        ToastUtils.showWithView(this, "网络不好，请稍后重试！");
    }

    @Override
    public void complete() {

    }

    @Override
    public void messageListSuccess(MessageListBeans messageListBeans) {
        // New rows are added after any existing rows, not in place of them.
        lists.addAll(messageListBeans.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void messageListError(String msg) {
        ToastUtils.showWithView(this, msg);

    }
}
