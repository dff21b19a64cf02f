/*
 * Shows the logged-in user's wallet messages. All setup happens in initPresenter: the back button,
 * the title, a reversed list, and one request for page 1 of MONEY_MESSAGE_TYPE messages. A
 * successful response is appended to the list that MoneyMessageAdapter shares and redrawn. A
 * failure of either kind only shows a toast.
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
 * 钱包消息
 */
public class MoneyMessageActivity extends BaseActivityWithStatusBar implements MessageListModel.View {
    /** The back end's type of money messages (order messages are 10). */
    static final int MONEY_MESSAGE_TYPE = 20;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView textView;
    /**
     * The adapter reads this same list, so appending here and notifying is enough to show new
     * rows.
     */
    private ArrayList<MessageListBeans.DataBean> lists = new ArrayList<>();
    private MoneyMessageAdapter mAdapter;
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
        // reverseLayout is true, so item 0 is drawn at the bottom and later items stack above it.
        // The first message in the response ends up lowest on screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true));
        mAdapter = new MoneyMessageAdapter(this, lists);
        recyclerView.setAdapter(mAdapter);
        // The presenter is kept only in this local variable. A single request for page 1 is made,
        // and there is no paging or refresh.
        MessageListPresenter presenter = new MessageListPresenter();
        presenter.attachView(this);
        presenter.messageList(GetLoginResultData.getLoginResult().getData().getUser_id(), MONEY_MESSAGE_TYPE, 1);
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
        // Rows are appended to the existing ones rather than replacing them.
        lists.addAll(messageListBeans.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void messageListError(String msg) {
        ToastUtils.showWithView(this, msg);
    }
}
