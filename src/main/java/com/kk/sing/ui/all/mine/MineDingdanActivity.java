/*
 * Shows the logged-in user's orders and lets single rows be deleted. initPresenter reads the
 * LoginResult stored under "userInfo" and requests the list by user id and type. It builds the
 * adapter on the shared dataBeen list, and the adapter's delete callback remembers the row in pos
 * before asking the presenter to delete that order. Two HUDs separate loading from deleting. An
 * EvaluateSuccess event from the evaluation screen triggers a fresh load.
 */
package com.kk.sing.ui.all.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.adapter.DingDanAdapter;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.OrderList;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.model.GetOrderListModel;
import com.kk.sing.ui.all.presenter.GetOrderListPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.SharedPreferencesUtil;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineDingdanActivity extends BaseActivityWithStatusBar<GetOrderListPresenter> implements GetOrderListModel.View{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dingdan)
    RecyclerView dingdan;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.image1)
    ImageView imageView1;
    private DingDanAdapter dingDanAdapter;
    private List<OrderList.DataBean> dataBeen;
    /**
     * mKProgressHUD covers list loads and mKProgressHUD1 covers deletes, and showError dismisses
     * both because it is not told which request failed.
     */
    private KProgressHUD mKProgressHUD,mKProgressHUD1;
    /**
     * Index of the row whose delete is pending. deleteOrderSuccess removes that index, and a
     * second delete started before the first returns overwrites it.
     */
    private int pos;
    private static final String TAG = "MineDingdanActivity";


    @Override
    protected void initPresenter() {
        //获取订单列表的事件
        EventBus.getDefault().register(this);
        mKProgressHUD = KProgressUtils.setKprogress(this,"正在加载！");
        mPresenter = new GetOrderListPresenter();
        mPresenter.attachView(this);
        mKProgressHUD.show();
        mKProgressHUD1= KProgressUtils.setKprogress(this,"正在删除！");
        // Declared final so the anonymous delete listener below can use the same user id and type.
        final LoginResult loginResult = SharedPreferencesUtil.getInstance().getObject("userInfo",LoginResult.class);
        mPresenter.getOrderList(loginResult.getData().getUser_id(),loginResult.getData().getType());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataBeen = new ArrayList<>();
        dingdan.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares dataBeen, so clearing, refilling or removing from it here changes
        // what the adapter shows.
        dingDanAdapter = new DingDanAdapter(this,dataBeen, new DingDanAdapter.DeleteListener() {
            @Override
            public void listener(int position) {
                    pos = position;
                mKProgressHUD1.show();
                mPresenter.deleteOrder(loginResult.getData().getUser_id(),
                        dataBeen.get(position).getOrder_sn(),loginResult.getData().getType());
            }
        });

       dingdan.setAdapter(dingDanAdapter);
    }

    @Override
    protected void configViews() {
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dingdan_act;
    }



    @Override
    public void getOrderListError(String msg) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,msg);
    }

    @Override
    public void getOrderListSuccess(OrderList orderList) {
        mKProgressHUD.dismiss();
        // Logs the raw data list at error level on every successful load.
        Log.e("MineDingdan",orderList.getData().toString());
        dataBeen.clear();
        dataBeen.addAll(orderList.getData());
        dingDanAdapter.notifyDataSetChanged();
        // An empty result still clears the list and redraws, and then a toast tells the user that
        // no orders exist.
        if (orderList.getData().size()==0){
            ToastUtils.showWithView(this,"暂且没有订单");
        }
    }

    @Override
    public void deleteOrderSuccess() {
        mKProgressHUD1.dismiss();
        // remove(int) drops the element at index pos, so the rows after it shift up by one.
        dataBeen.remove(pos);
        dingDanAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteOderError(String msg) {
        mKProgressHUD1.dismiss();
        // Reuses the list-error path, which also dismisses the loading HUD and shows msg as a
        // toast.
        getOrderListError(msg);
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        mKProgressHUD1.dismiss();
        ToastUtils.showWithView(this,"网络异常,请稍后重试！");
    }

    @Override
    public void complete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The reload reads the login through GetLoginResultData rather than the stored "userInfo"
     * object, and the loading HUD shows until the list callback dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.EvaluateSuccess event){
        mPresenter.getOrderList(GetLoginResultData.getLoginResult().getData().getUser_id(),GetLoginResultData.getLoginResult().getData().getType());
        mKProgressHUD.show();
    }


}
