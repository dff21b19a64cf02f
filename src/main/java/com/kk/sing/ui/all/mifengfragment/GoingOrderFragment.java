/*
 * Shows the orders fetched with status 3 for the user id from GetLoginResultData's login result in
 * a pull-to-refresh list, and posts per-status order totals over EventBus. configView wires the
 * GoingOrderPresenter, adapter and refresh layout, then starts the first load. The presenter
 * answers through SelectSuccess, SelectError or showError on the main thread. The data list is
 * owned here and shared with GoingOrderAdapter, so every change to it is followed by
 * notifyDataSetChanged. Both reload paths, a pull and a ConfimeService event, reset page to 1 and
 * clear data first, because results are appended.
 */
package com.kk.sing.ui.all.mifengfragment;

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
import com.kk.sing.ui.boy.BoyStartOrderActivity;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoingOrderFragment extends BaseFragment<GoingOrderPresenter> implements GoingOrderModel.View {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter; it is created in configView just before the adapter,
     * so nothing may use it earlier.
     */
    private List<IngOrderBean.DataBean.ListBean> data;
    private static final String TAG = GoingOrderFragment.class.getSimpleName();

    GoingOrderAdapter adapter;

    /**
     * The page sent to the presenter; it is only ever set to 1 here, so each load fetches the
     * first page.
     */
    int page = 1;
    /**
     * Opens BoyStartOrderActivity for the tapped order, passing its order_sn under the "order_sn"
     * extra.
     */
    private GoingOrderAdapter.OnItemClick onItemClick = new GoingOrderAdapter.OnItemClick() {
        @Override
        public void OnItemClickListener(IngOrderBean.DataBean.ListBean data) {
            Intent intent = new Intent(getActivity(), BoyStartOrderActivity.class);
            intent.putExtra("order_sn",data.getOrder_sn());
            startActivity(intent);
        }
    };

    @Override
    protected void configView() {
        // Paired with unregister in onDestroy; EventBus rejects a registering class that has no
        // @Subscribe methods.
        EventBus.getDefault().register(this);
        mPresenter = new GoingOrderPresenter();
        mPresenter.attachView(this);
        data = new ArrayList<>();
        adapter = new GoingOrderAdapter(getActivity(), data,onItemClick,1);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Moves the spinner's resting position to 24dp in pixels for this screen, e.g. 72px at a
        // density of 3.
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
                        page,3);
            }
        });
        // Shows the spinner for the first load; SelectSuccess, SelectError and showError each hide
        // it.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), page,3);
    }

    //显示的布局
    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;
    }


    /**
     * A ConfimeService event does the same reset-and-reload as a pull, and also shows the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.ConfimeService event)  {
        page = 1;
        data.clear();
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.Select(GetLoginResultData.getLoginResult().getData().getUser_id(), page,3);
    }

    @Override
    public void SelectSuccess(IngOrderBean orderBean) {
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

    /**
     * Only GoingOrderPresenter.SelectGoing delivers this overload, and this fragment only calls
     * Select.
     */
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
     * Receives the count events posted by SelectSuccess, its own included, and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MineMiChangeNum event)  {
    }


    /**
     * Called from the presenter's onError; it hides the spinner and shows a fixed toast.
     */
    @Override
    public void showError() {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),"网络异常，稍后重试！");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this destroyed fragment, then detaches it from
        // the presenter.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }

    @Override
    public void complete() {

    }


}
