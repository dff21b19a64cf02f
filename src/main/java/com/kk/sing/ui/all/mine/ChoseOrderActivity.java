/*
 * Lists the logged-in user's orders so one can be picked, and picking a row opens Tuikuan with
 * that order's order_sn. initPresenter registers with EventBus, attaches the presenter, requests
 * orders by user id and shows a loading HUD. The presenter callbacks dismiss the HUD and then
 * either refill the shared list or show a toast. A TousuSuccess event closes the screen, and
 * onDestroy detaches the presenter and unregisters.
 */
package com.kk.sing.ui.all.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.adapter.ChoseOrderAdapter;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.OrderList;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.model.GetImplaOrderModel;
import com.kk.sing.ui.all.presenter.GetImplaOrder;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoseOrderActivity extends BaseActivityWithStatusBar<GetImplaOrder> implements GetImplaOrderModel.View{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView ;
    private ChoseOrderAdapter adapter;
    private List<OrderList.DataBean> dataBeen;
    private KProgressHUD mKProgressHUD;

    /**
     * The notchoseorder view opens MineTouSuActivity directly, without choosing an order first.
     */
    @OnClick(R.id.notchoseorder)
    public void goTouSu(){
        startActivity(new Intent(this,MineTouSuActivity.class));
    }

    @Override
    protected void initPresenter() {
        mKProgressHUD = KProgressUtils.setKprogress(this,"正在加载中...");
        // Registered here so that onMessageEvent receives TousuSuccess, and unregistered in
        // onDestroy to match.
        EventBus.getDefault().register(this);
        mPresenter = new GetImplaOrder();
        mPresenter.attachView(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter.GetOrder(GetLoginResultData.getLoginResult().getData().getUser_id());
        mKProgressHUD.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBeen = new ArrayList<>();
        // The adapter is handed the same dataBeen instance that GetOrderSuccess refills, so the
        // list is changed in place and is never reassigned.
        adapter = new ChoseOrderAdapter(this, new ChoseOrderAdapter.ChoseListener() {
            @Override
            public void yesListener(int position) {
                Intent intent = new Intent(ChoseOrderActivity.this,Tuikuan.class);
                // The position indexes dataBeen directly, which matches the adapter rows because
                // both use the same list.
                intent.putExtra("order_sn",dataBeen.get(position).getOrder_sn());
                startActivity(intent);
            }
        },dataBeen);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.chose_order;
    }

    @Override
    public void GetOrderSuccess(OrderList orderList) {
        mKProgressHUD.dismiss();
        // clear then addAll keeps the list object shared with the adapter, and
        // notifyDataSetChanged then redraws every row.
        dataBeen.clear();
        dataBeen.addAll(orderList.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void GetOrderError(String msg) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,msg);
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,"网络异常，请稍后重试！");
    }

    @Override
    public void complete() {

    }

    /**
     * Delivered on the main thread, so finish runs from the UI thread when a complaint elsewhere
     * reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.TousuSuccess success){
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here keeps the presenter from calling back into a destroyed activity.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }
}
