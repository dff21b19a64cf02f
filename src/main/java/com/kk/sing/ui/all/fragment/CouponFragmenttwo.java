/*
 * Lists the user's coupons fetched through GetCouponPresenter with 2 as the second argument, in
 * pages of the presenter's choosing. The first request is sent only when the fragment first
 * becomes visible to the user. Every later pull-to-refresh raises the page number and adds that
 * page's rows below the earlier ones. A failed request lowers the page number again, and a result
 * that leaves the list empty swaps the list for the placeholder wu.
 */
package com.kk.sing.ui.all.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.adapter.DiyongquanOneAdapter;
import com.kk.sing.base.BaseFragment;
import com.kk.sing.beans.Coupon;
import com.kk.sing.ui.all.model.GetCouponModel;
import com.kk.sing.ui.all.presenter.GetCouponPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponFragmenttwo extends BaseFragment<GetCouponPresenter> implements GetCouponModel.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.wu)
    RelativeLayout wu;
    /**
     * Page most recently asked for. Pulls raise it first, and failures undo that raise.
     */
    int page = 1;

    /**
     * Shared with the adapter created below. Rows are only appended, so the adapter always sees
     * every page loaded so far.
     */
    private List<Coupon.DataBean.ListBean> dataBeen;
    private DiyongquanOneAdapter adapter;

    @Override
    protected void configView() {
        dataBeen = new ArrayList<>();
        adapter = new DiyongquanOneAdapter(getActivity(), dataBeen);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Created before the refresh listener is set. Pulls only happen after configView returns,
        // so mPresenter is set by then.
        mPresenter = new GetCouponPresenter();

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: with page at 1, a pull asks for page 2. If that request fails, page
                // returns to 1, and the next pull asks for 2 again.
                page++;
                mPresenter.GetCoupon(GetLoginResultData.getLoginResult().getData().getUser_id(), 2, page);
            }
        });
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Coupon coupon) {

    }


    /**
     * Guards the lazy first load so that it happens once, however often the fragment is shown
     * again.
     */
    private boolean isfirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isfirst) {
            isfirst = false;
            // The spinner is shown by hand here, since no swipe started this request.
            swipeRefreshLayout.setRefreshing(true);
            mPresenter.GetCoupon(GetLoginResultData.getLoginResult().getData().getUser_id(), 2, page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made at the end of configView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void GetCouponError(String message) {
        // The page did not load, so the next pull asks for it again.
        page--;
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(), message);
    }

    @Override
    public void GetCouponSuccess(Coupon coupon) {
        // New rows are added after the existing ones, keeping earlier pages visible.
        dataBeen.addAll(coupon.getData().getList());
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        // Checks the total loaded so far, so only a fragment that has never received a row shows
        // the placeholder.
        if (dataBeen.size() < 1) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            wu.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showError() {
        // Same rollback as GetCouponError, used when the request fails at the network level.
        page--;
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(), "网络异常，请稍后重试！");
    }

    @Override
    public void complete() {

    }
}
