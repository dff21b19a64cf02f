/*
 * Shows a pull-to-refresh list of order rows loaded through GoingOrderPresenter, and lets the user
 * confirm a grab entry and then opens BoyStartOrderActivity for that order. The first load waits
 * until the fragment is both visible and has a view, which isfirst and iscreated track. Later
 * loads come from pull-down or a ConfimeService event, and each clears dataBeanList and requests
 * page 1. SelectSuccess appends one DataBean per returned entry to the list the adapter shares and
 * posts a MineMiChangeNum with totals by status. The presenter is attached in configView and
 * detached in onDestroy, next to the EventBus registration.
 */
package com.kk.sing.ui.all.mifengfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.adapter.TestAdapter;
import com.kk.sing.base.BaseFragment;
import com.kk.sing.beans.GetServiceInfo;
import com.kk.sing.beans.GoingOrderBean;
import com.kk.sing.beans.IngOrderBean;
import com.kk.sing.expand.DataBean;
import com.kk.sing.expand.RecyclerAdapter;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.boy.BoyStartOrderActivity;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwoOrderFragment extends BaseFragment<GoingOrderPresenter> implements GoingOrderModel.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerAdapter mAdapter;
    /**
     * Same list object the adapter renders, so every add or clear here must be followed by
     * notifyDataSetChanged.
     */
    private List<DataBean> dataBeanList;
    private DataBean dataBean;
    /**
     * Page sent with each query; every load path resets it to 1 and nothing here increments it.
     */
    int  page=1;
    /**
     * Order number of the last clicked grab entry, kept so confimServiceSuccess can pass it to
     * BoyStartOrderActivity.
     */
    private String order_sn;
    /**
     * iscreated turns true in onViewCreated and isfirst turns false at the first visible hint;
     * together they make the first moment that is both visible and created trigger one load.
     */
    private boolean iscreated = false;
    private boolean isfirst = true;

    @Override
    protected void configView() {
        // Registered before any request is made, so the count and confirm events posted below
        // reach this fragment; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter = new GoingOrderPresenter();
        mPresenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置下拉刷新换短的背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉刷新换短的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设置加载区域
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, this.getResources().getDisplayMetrics()));
        //设置顶部刷新事件监听即下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads from page 1; SelectSuccess appends the new rows to
                // dataBeanList, so it is emptied first.
                page=1;
                dataBeanList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.SelectGoing(GetLoginResultData.getLoginResult().getData().getUser_id(),page,2);
            }

        });

        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;

    }

    private void initData() {
        dataBeanList = new ArrayList<>();

        // Each click stores the entry's order number and asks the presenter to confirm that order
        // for the logged-in user and the entry's user_id.
        mAdapter = new RecyclerAdapter(getContext(), dataBeanList, new TestAdapter.YaoYue() {
            @Override
            public void OnClickLis(GoingOrderBean.DataBean.ListBean.GrabListBean bean) {
                Log.e("ssssssssssss","点击邀约");
                order_sn=bean.getOrder_sn();
                mPresenter.userConfimOrder(GetLoginResultData.getLoginResult().getData().getUser_id(), bean.getOrder_sn(),
                        bean.getUser_id());

            }
        });
        recyclerView.setAdapter(mAdapter);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the view exists first, this branch loads page 1 when the fragment first becomes
        // visible; if visibility comes first, the else branch only clears isfirst and
        // onViewCreated does the load.
        if (isVisibleToUser && isfirst && iscreated) {
            isfirst=false;
            swipeRefreshLayout.setRefreshing(true);

            mPresenter.SelectGoing(GetLoginResultData.getLoginResult().getData().getUser_id(),1,2);
        }else if(isVisibleToUser&& isfirst){
            isfirst=false;
        }


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iscreated = true;
        // Runs once visibility was already reported; because isfirst never returns to true, every
        // later view creation also requests page 1 with the spinner shown.
        if (!isfirst && iscreated) {
            swipeRefreshLayout.setRefreshing(true);

            mPresenter.SelectGoing(GetLoginResultData.getLoginResult().getData().getUser_id(),1,2);
        }
    }

    @Override
    public void SelectSuccess(IngOrderBean orderBean) {

    }

    @Override
    public void SelectSuccess(GoingOrderBean orderBean) {
        Log.e("ssssss"+orderBean.getData().getList().size(),orderBean.toString());
        swipeRefreshLayout.setRefreshing(false);
        // Rows are appended, not replaced, so callers that want a fresh list clear dataBeanList
        // before the request; each entry becomes a type-0 DataBean whose ID is its index within
        // this response.
        for (int i = 0; i <orderBean.getData().getList().size(); i++) {
            dataBean=new DataBean();
            dataBean.setID(""+i);
            dataBean.setType(0);
            dataBean.setGrabListBean(orderBean.getData().getList().get(i).getGrab_list());
            dataBean.setGoingOrderBean(orderBean.getData().getList().get(i));
            dataBean.setChildBean(dataBean);
            dataBeanList.add(dataBean);
        }
        mAdapter.notifyDataSetChanged();
        int goingCount = 0, choosingCount = 0, waitingCount = 0;
        Event.MineMiChangeNum num = new Event.MineMiChangeNum();
        // Totals are chosen by status: 3 goes to num.one, 2 to num.two, 1 to num.three; other
        // statuses are ignored, an absent status leaves its count at 0, and a repeated status
        // keeps the last total.
        for (int i = 0; i < orderBean.getData().getCount_list().size(); i++) {

            if (orderBean.getData().getCount_list().get(i).getStatus() == 3) {
                goingCount = orderBean.getData().getCount_list().get(i).getTotal();
            } else if (orderBean.getData().getCount_list().get(i).getStatus() == 2) {
                choosingCount = orderBean.getData().getCount_list().get(i).getTotal();
            } else if (orderBean.getData().getCount_list().get(i).getStatus() == 1) {
                waitingCount = orderBean.getData().getCount_list().get(i).getTotal();
            }

        }
        num.one = goingCount;
        num.two = choosingCount;
        num.three = waitingCount;
        EventBus.getDefault().post(num);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }

    /**
     * Receives the MineMiChangeNum objects this fragment posts itself and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MineMiChangeNum event) {
    }



    @Override
    public void SelectError(String message) {
        // Stops the spinner so a failed load does not leave it running, then shows the server
        // message.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),message);
    }

    @Override
    public void getServiceSuccess(GetServiceInfo serviceInfo) {

    }

    @Override
    public void getServiceError(String message) {

    }

    @Override
    public void confimServiceSuccess(String userConfirmOrder) {
        // This event also reaches this fragment's own subscriber below, which clears the list and
        // reloads page 1.
        EventBus.getDefault().post(new Event.ConfimeService());
        Intent intent =new Intent(getActivity(), BoyStartOrderActivity.class);
        intent.putExtra("order_sn",order_sn);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.ConfimeService event) {
        page=1;
        dataBeanList.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.SelectGoing(GetLoginResultData.getLoginResult().getData().getUser_id(),page,2);


    }
    @Override
    public void showError() {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),"网络异常，稍后重试！");
    }

    @Override
    public void complete() {

    }
}
