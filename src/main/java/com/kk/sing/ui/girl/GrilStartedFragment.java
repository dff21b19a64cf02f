/*
 * Shows the logged-in user's orders in a pull-to-refresh list, loaded through a GetOrderDatas
 * presenter that calls back into the View methods here. configView must run first. It registers
 * for EventBus events, attaches the presenter, wires up the adapter and spinner, and requests page
 * 1. SelectSuccess with an IngOrderBean appends rows and passes the response on to
 * GrilMineFengActivity, while SelectError and showError only stop the spinner. A pull or an
 * Event.ConfimeService clears the rows and asks for page 1 again, and onDestroy undoes the
 * registration and the attachment.
 */
package com.kk.sing.ui.girl;

import android.content.Intent;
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

public class GrilStartedFragment extends BaseFragment<GetOrderDatas> implements GoingOrderModel.View {
    private static final String TAG = "GrilStartedFragment";
    GoingOrderAdapter adapter;
    /**
     * Rows given to the adapter; every clear or addAll on this list is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<IngOrderBean.DataBean.ListBean> data = new ArrayList();
    /**
     * Page number sent to Select; within this class it is only ever set to 1.
     */
    int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;
    }

    protected void configView() {
        // Paired with unregister in onDestroy, so onMessageEvent receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
        this.mPresenter = new GetOrderDatas();
        this.mPresenter.attachView(this);
        this.adapter = new GoingOrderAdapter(getActivity(), this.data, new GoingOrderAdapter.OnItemClick() {
            // A tap opens GrilStartOrderActivity with the tapped row's order number under the
            // "order_sn" extra.
            public void OnItemClickListener(IngOrderBean.DataBean.ListBean data) {
                Intent intent = new Intent(GrilStartedFragment.this.getActivity(), GrilStartOrderActivity.class);
                intent.putExtra("order_sn", data.getOrder_sn());
                GrilStartedFragment.this.startActivity(intent);
            }
        }, 1);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        this.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        this.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 24 dp in pixels. For example, density 2.0 gives 48 px.
        this.swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, getResources().getDisplayMetrics()));
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1, replacing the rows shown.
                GrilStartedFragment.this.data.clear();
                GrilStartedFragment.this.adapter.notifyDataSetChanged();
                GrilStartedFragment.this.page = 1;
                GrilStartedFragment.this.mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), GrilStartedFragment.this.page, 3);
            }
        });
        // The spinner shows before the first request and stops in SelectSuccess, SelectError or
        // showError.
        this.swipeRefreshLayout.setRefreshing(true);
        // The user id is read from the saved login on each call; the pull and event reloads send
        // the same id, page and third argument 3.
        this.mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), this.page, 3);
    }

    public void showError() {
        this.swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(), "网络异常，稍后重试！");
    }

    public void complete() {
    }

    public void SelectSuccess(IngOrderBean orderBean) {
        this.swipeRefreshLayout.setRefreshing(false);
        // Appends without clearing, so an empty list adds no rows. A pull and onMessageEvent
        // empty data before they request page 1.
        this.data.addAll(orderBean.getData().getList());
        this.adapter.notifyDataSetChanged();
        // Gets the whole response, not just its list, after the rows are added.
        GrilMineFengActivity.postCounts(orderBean);
    }

    public void SelectSuccess(GoingOrderBean orderBean) {
    }

    public void SelectError(String message) {
        this.swipeRefreshLayout.setRefreshing(false);
    }

    public void getServiceSuccess(GetServiceInfo serviceInfo) {
    }

    public void getServiceError(String message) {
    }

    public void confimServiceSuccess(String userConfirmOrder) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.ConfimeService event) {
        // Same reload as a pull, but the spinner is not switched on here; SelectSuccess or
        // SelectError still switch it off.
        this.data.clear();
        this.adapter.notifyDataSetChanged();
        this.page = 1;
        this.mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), this.page, 3);
    }

    /**
     * Undoes the EventBus registration and the presenter attachment made in configView.
     */
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.mPresenter.detachView();
    }
}
