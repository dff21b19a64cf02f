/*
 * Shows the logged-in user's order list in a RecyclerView with pull-to-refresh, loading pages
 * through a GetOrderDatas presenter. configView registers on EventBus, attaches the presenter,
 * builds the adapter over data, styles the swipe spinner and requests page 1. The answer comes
 * back through the GoingOrderModel.View callbacks: SelectSuccess appends the rows and passes the
 * totals to GrilMineFengActivity.postCounts for the tab badges, while the error callbacks stop the
 * spinner and show a toast. A pull or an Event.ConfimeService starts a full reload, and onDestroy
 * unregisters and detaches the presenter.
 */
package com.kk.sing.ui.girl;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.adapter.GoingOrderAdapter;
import com.kk.sing.base.BaseFragment;
import com.kk.sing.beans.GetServiceInfo;
import com.kk.sing.beans.GoingOrderBean;
import com.kk.sing.beans.IngOrderBean;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.mifengfragment.GoingOrderModel;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrilNotStartedFragment extends BaseFragment<GetOrderDatas> implements GoingOrderModel.View {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    GoingOrderAdapter adapter;
    /**
     * Passed to the adapter and mutated in place; each change here is followed by
     * notifyDataSetChanged.
     */
    private List<IngOrderBean.DataBean.ListBean> data = new ArrayList<>();

    /**
     * 1-based page number passed to Select; onRefresh and onMessageEvent reset it to 1.
     */
    private int pager = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;
    }

    @Override
    protected void configView() {
        // Registered here and unregistered in onDestroy, so reload events are received for the
        // whole life of the fragment's view setup.
        EventBus.getDefault().register(GrilNotStartedFragment.this);
        // The presenter is created and attached before the first Select call below, which depends
        // on it.
        mPresenter = new GetOrderDatas();
        mPresenter.attachView(this);

        // The item-click callback is empty, so tapping a row does nothing in this fragment.
        adapter = new GoingOrderAdapter(getActivity(), data, new GoingOrderAdapter.OnItemClick() {
            @Override
            public void OnItemClickListener(IngOrderBean.DataBean.ListBean data) {
            }
        }, 2);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 设置进度view下拉的起始点和结束点，并决定是否需要放大或缩小动画
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload order is to clear, notify, reset the page and then request; the spinner
                // is stopped by SelectSuccess, SelectError or showError.
                data.clear();
                adapter.notifyDataSetChanged();
                pager = 1;
                mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), pager, 1);

            }
        });
        // The initial load uses the same page and final argument, 1, as every reload in this
        // class.
        mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), pager, 1);
    }

    @Override
    public void showError() {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(), "网络异常，稍后重试！");
    }

    @Override
    public void complete() {

    }

    @Override
    public void SelectSuccess(IngOrderBean orderBean) {
        swipeRefreshLayout.setRefreshing(false);
        // Appends rather than replaces, so a reload from page 1 has to clear data first, as
        // onRefresh and onMessageEvent do.
        data.addAll(orderBean.getData().getList());
        adapter.notifyDataSetChanged();
        // Forwards the totals so the host activity's tab badges match the list that was just
        // loaded.
        GrilMineFengActivity.postCounts(orderBean);
    }

    @Override
    public void SelectSuccess(GoingOrderBean orderBean) {
    }

    @Override
    public void SelectError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(), message);
    }

    @Override
    public void getServiceSuccess(GetServiceInfo serviceInfo) {
        ToastUtils.showWithView(getContext(), "网络异常，稍后重试！");
    }

    @Override
    public void getServiceError(String message) {

    }

    @Override
    public void confimServiceSuccess(String userConfirmOrder) {
    }

    /**
     * Confirming a service elsewhere invalidates this list, so it is rebuilt from page 1 in the
     * same way as a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.ConfimeService event) {
        data.clear();
        adapter.notifyDataSetChanged();
        pager = 1;
        mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), pager, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches after unregistering, so no later event can drive a request through a presenter
        // with no view.
        mPresenter.detachView();
    }
}
