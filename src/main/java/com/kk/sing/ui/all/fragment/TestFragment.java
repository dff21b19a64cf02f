/*
 * Loads the user's coupons with 1 as the second argument and also reports coupon totals by status.
 * Each successful response's count_list is scanned for the unused, used and expired totals, which
 * are posted on EventBus as an Event.ChangeNum. Unlike the other coupon fragments, it starts
 * loading right away in configView instead of on first visibility, and its failure handlers leave
 * the page counter unchanged. Pull-to-refresh requests the next page and appends its rows.
 */
package com.kk.sing.ui.all.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.adapter.DiyongquanOneAdapter;
import com.kk.sing.base.BaseFragment;
import com.kk.sing.beans.Coupon;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.model.GetCouponModel;
import com.kk.sing.ui.all.presenter.GetCouponPresenter;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFragment extends BaseFragment<GetCouponPresenter> implements GetCouponModel.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.wu)
    RelativeLayout wu;
    int page =1;

    private List<Coupon.DataBean.ListBean> dataBeen;
    private DiyongquanOneAdapter adapter;
    @Override
    protected void configView() {
        mPresenter =new GetCouponPresenter();
        // The presenter is created and attached first, so the GetCoupon call at the end of this
        // method has a view to report to.
        mPresenter.attachView(this);
        dataBeen =new ArrayList<>();
        adapter = new DiyongquanOneAdapter(getActivity(),dataBeen);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setProgressViewOffset(false,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page goes up before the request, and errors do not lower it. Example: if
                // page 2 fails, the next pull asks for page 3.
                page++;

                mPresenter.GetCoupon(GetLoginResultData.getLoginResult().getData().getUser_id(),1,page);
            }
        });
        // The first page is requested as soon as the view is configured, whether or not the
        // fragment is visible.
        mPresenter.GetCoupon(GetLoginResultData.getLoginResult().getData().getUser_id(),1,page);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Coupon coupon){
        Log.e("TestFragment","onMessageEvent");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void GetCouponError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),message);

    }

    @Override
    public void GetCouponSuccess(Coupon coupon) {
        // Adds this page's rows to the list shared with the adapter.
        dataBeen.addAll(coupon.getData().getList());
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        Event.ChangeNum num = new Event.ChangeNum();
        // Each total stays 0 unless count_list has an entry with the matching status.
        int unusedCount =0;
        int usedCount =0;
        int expiredCount=0;
        // Each status label is turned into its numeric code through ArraysUtils and compared with
        // the entry's status. Entries with any other status are ignored, and if a status appears
        // twice the later total wins. Example: entries (unused, 4) and (expired, 2) give one=4,
        // two=0, three=2.
        for (int i = 0; i < coupon.getData().getCount_list().size(); i++){
            if (coupon.getData().getCount_list().get(i).getStatus() ==
                    ArraysUtils.getInstance().getUserCouponStatusWithValue("未使用")){
                unusedCount = coupon.getData().getCount_list().get(i).getTotal();

            }else  if (coupon.getData().getCount_list().get(i).getStatus() ==
                    ArraysUtils.getInstance().getUserCouponStatusWithValue("已使用")){
                usedCount = coupon.getData().getCount_list().get(i).getTotal();
            }else if(coupon.getData().getCount_list().get(i).getStatus() ==
                    ArraysUtils.getInstance().getUserCouponStatusWithValue("已失效")){
                expiredCount = coupon.getData().getCount_list().get(i).getTotal();
            }
        }

        num.one =unusedCount;
        num.two =usedCount;
        num.three=expiredCount;
        // Posted after every successful load, pulls included, so subscribers always get the counts
        // from the latest response.
        EventBus.getDefault().post(num);

        // The placeholder replaces the list only when no rows have been loaded across all pages.
        if (dataBeen.size()<1){
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            wu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),"网络异常，请稍后重试！");
    }

    @Override
    public void complete() {

    }
}
