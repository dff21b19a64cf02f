/*
 * Shows status-1 orders in a pull-to-refresh list and loads them only once the page is both
 * visible and has a view. It shares GoingOrderPresenter and GoingOrderAdapter with
 * GoingOrderFragment and appends results into one data list owned here. After each successful load
 * it posts the same per-status count event. A pull or a ConfimeService event clears the list and
 * reloads page 1.
 */
package com.kk.sing.ui.all.mifengfragment;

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
import com.kk.sing.adapter.GoingOrderAdapter;
import com.kk.sing.base.BaseFragment;
import com.kk.sing.beans.GetServiceInfo;
import com.kk.sing.beans.GoingOrderBean;
import com.kk.sing.beans.IngOrderBean;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotGoingOrderFragment extends BaseFragment<GoingOrderPresenter> implements GoingOrderModel.View {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<IngOrderBean.DataBean.ListBean> data = new ArrayList<>();
    private static final String TAG = NotGoingOrderFragment.class.getSimpleName();

    GoingOrderAdapter adapter;
    int page = 1;
    /**
     * isfirst stays true until the page is first shown, and iscreated turns true in onViewCreated.
     * Together they decide which callback starts the first load.
     */
    private boolean isfirst = true;
    private boolean iscreated = false;

    @Override
    protected void configView() {
        EventBus.getDefault().register(this);
        mPresenter = new GoingOrderPresenter();
        mPresenter.attachView(this);
        // Taps on this list do nothing; the last argument is 2 where GoingOrderFragment passes 1.
        adapter = new GoingOrderAdapter(getActivity(), data, new GoingOrderAdapter.OnItemClick() {
            @Override
            public void OnItemClickListener(IngOrderBean.DataBean.ListBean data) {

            }
        }, 2);

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from page 1; the list is emptied first because SelectSuccess
                // appends.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                mPresenter.Select(
                        GetLoginResultData.getLoginResult().getData().getUser_id(),
                        page, 1);
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isfirst && iscreated) {
            isfirst = false;
            mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), 1, 1);
            // The RecyclerView gets its layout manager and adapter only when a load starts, so
            // until then the list shows nothing.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }else if (isVisibleToUser && isfirst){
            isfirst = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iscreated = true;
        if ( !isfirst && iscreated) {
            data.clear();
            mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), 1, 1);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    //显示的布局
    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;
    }


    @Override
    public void SelectSuccess(IngOrderBean orderBean) {
        // First-time and event loads never start the spinner, so this only stops one started by a
        // pull.
        swipeRefreshLayout.setRefreshing(false);
        data.addAll(orderBean.getData().getList());
        adapter.notifyDataSetChanged();

        Event.MineMiChangeNum num = new Event.MineMiChangeNum();
        int goingCount = 0;
        int choosingCount = 0;
        int waitingCount = 0;
        for (int i = 0; i < orderBean.getData().getCount_list().size(); i++) {
            if (orderBean.getData().getCount_list().get(i).getStatus() == 3) {
                goingCount = orderBean.getData().getCount_list().get(i).getTotal();
            }else if (orderBean.getData().getCount_list().get(i).getStatus() == 2) {
                choosingCount = orderBean.getData().getCount_list().get(i).getTotal();
            }else if (orderBean.getData().getCount_list().get(i).getStatus() == 1) {
                waitingCount = orderBean.getData().getCount_list().get(i).getTotal();
            }
        }
        num.one = goingCount;
        num.two = choosingCount;
        num.three = waitingCount;
        EventBus.getDefault().post(num);
    }

    @Override
    public void SelectSuccess(GoingOrderBean orderBean) {

    }

    @Override
    public void SelectError(String message) {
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

    }

    /**
     * Ignores count events, including those this fragment posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MineMiChangeNum event)  {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.ConfimeService event)  {
        Log.i("NotGoingOrderFragment","ConfimeService数据启动了5555555555555555555555555");
        data.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), 1, 1);
    }

    @Override
    public void showError() {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),"网络异常，稍后重试！");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }

    @Override
    public void complete() {

    }
}
