/*
 * Shows a paged list of the user's coupons, requested from GetCouponPresenter with 3 as the second
 * argument. Loading starts the first time the fragment becomes visible. After that, each
 * pull-to-refresh asks for the next page and appends it to the same list, so pulling loads more
 * rows instead of reloading. On any failure the page counter is rolled back so that the same page
 * is asked for again. If nothing has been loaded at all, the list is replaced by the empty-state
 * view wu.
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

public class CouponFragmentthree extends BaseFragment<GetCouponPresenter> implements GetCouponModel.View  {

    @BindView(R.id.recyclerView)
    RecyclerView  recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.wu)
    RelativeLayout wu;
    /**
     * Number of the last page requested. It starts at 1 and is raised before each pull request.
     */
    int page =1;

    /**
     * Backing list shared with the adapter. Rows are only ever added to it, so calling
     * notifyDataSetChanged after addAll is enough to refresh the view.
     */
    private List<Coupon.DataBean.ListBean> dataBeen;
    private DiyongquanOneAdapter adapter;
    @Override
    protected void configView() {
        dataBeen =new ArrayList<>();
        adapter = new DiyongquanOneAdapter(getActivity(),dataBeen);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setProgressViewOffset(false,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: after the first load page is 1, so the first pull requests page 2, and
                // a failure brings it back to 1.
                page++;
                mPresenter.GetCoupon(GetLoginResultData.getLoginResult().getData().getUser_id(),3,page);
            }
        });
        EventBus.getDefault().register(this);
        mPresenter = new GetCouponPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Stays true until the first visible load, so switching back to this fragment does not fetch
     * and append page 1 a second time.
     */
    private boolean isfirst=true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isfirst) {
            isfirst =false;
            // The spinner is turned on by hand because this request is not started by a pull
            // gesture.
            swipeRefreshLayout.setRefreshing(true);
            mPresenter.GetCoupon(GetLoginResultData.getLoginResult().getData().getUser_id(),3,page);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Coupon coupon){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void GetCouponError(String message) {
        // The page did not load, so the next pull asks for it again.
        page--;
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),message);

    }

    @Override
    public void GetCouponSuccess(Coupon coupon) {
        // Appends rather than replaces, to match the page-by-page fetch.
        dataBeen.addAll(coupon.getData().getList());
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        // The empty view appears only when the combined list is still empty, so an empty later
        // page that follows non-empty ones leaves the list on screen.
        if (dataBeen.size()<1){
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            wu.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showError() {
        // Network failures get the same page rollback as GetCouponError.
        page--;
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),"网络异常，请稍后重试！");
    }

    @Override
    public void complete() {

    }
}
