/*
 * Shows the logged-in user's coupons in a pull-to-refresh list so one can be picked and returned
 * to the caller. initPresenter attaches the presenter, wires the adapter over the shared dataBeen
 * list and starts loading page 1. The presenter answers through the GetCouponModel.View callbacks,
 * which stop the spinner and append results. Tapping a coupon returns its amount and id with
 * result code 1, while the back button returns code 1 with an empty amount.
 */
package com.kk.sing.ui.boy;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.sing.R;
import com.kk.sing.adapter.DiyongquanOneAdapter;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.Coupon;
import com.kk.sing.ui.all.model.GetCouponModel;
import com.kk.sing.ui.all.presenter.GetCouponPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyCouponActivity extends BaseActivityWithStatusBar<GetCouponPresenter> implements GetCouponModel.View {
    private static final String TAG = "ApplyCouponActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.wu)
    RelativeLayout wu;
    /**
     * Backing list owned by this activity and shared with the adapter, so changes show only after
     * notifyDataSetChanged.
     */
    private List<Coupon.DataBean.ListBean> dataBeen;
    private DiyongquanOneAdapter adapter;
    int page = 1;

    @Override
    protected void initPresenter() {
        mPresenter = new GetCouponPresenter();
        mPresenter.attachView(this);
        dataBeen = new ArrayList<>();
        adapter = new DiyongquanOneAdapter(this, dataBeen);
        // The listener reads from dataBeen by adapter position, so the list and the adapter must
        // stay in step.
        adapter.setOnItemClickListener(new DiyongquanOneAdapter.OnItemClickListener() {
            @Override
            public void onTtemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("amount", dataBeen.get(position).getAmount());
                intent.putExtra("coupon_id", dataBeen.get(position).getId());
                Log.e(TAG, "amount" + dataBeen.get(position).getAmount());
                Log.e(TAG, "coupon_id" + dataBeen.get(position).getCoupon_id());
                setResult(1, intent);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner's end position is 24dp converted to pixels, for example 72px on a display
        // density of 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down fetches the next page rather than reloading: the first pull
                // requests page 2, and its results are appended below page 1.
                page++;
                mPresenter.GetCoupon(GetLoginResultData.getLoginResult().getData().getUser_id(), 1, page);
            }
        });
        // The spinner covers the first load, and its answer turns it off.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.GetCoupon(GetLoginResultData.getLoginResult().getData().getUser_id(), 1, page);
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_coupon;
    }


    @Override
    public void complete() {

    }

    @Override
    public void GetCouponError(String error) {
        // Both error callbacks stop the spinner but leave the current list as it is.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(this, error);
    }

    @Override
    public void showError() {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(this,"网络异常，请稍后重试！");
    }

    @Override
    public void GetCouponSuccess(Coupon coupon) {
        swipeRefreshLayout.setRefreshing(false);
        // Results accumulate across pages instead of replacing the list.
        dataBeen.addAll(coupon.getData().getList());
        Log.e(TAG, "dataBeen：" + dataBeen.size());
        adapter.notifyDataSetChanged();
        // The empty view appears only when no coupon has been loaded at all; once the list is
        // hidden, this class never shows it again.
        if (dataBeen.size() < 1) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            wu.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.back)
    public void Click() {
        Intent intent = new Intent();
        intent.putExtra("amount", "");
        // Uses the same result code 1 as a coupon pick but puts no coupon_id extra.
        setResult(1, intent);
        finish();

    }
}
