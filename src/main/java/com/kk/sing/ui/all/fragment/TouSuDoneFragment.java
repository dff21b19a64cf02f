/*
 * Shows, in a pull-to-refresh RecyclerView, the logged-in user's complaints that TouSuPresenter
 * returns when asked with the value 2. The first request is sent when the fragment first becomes
 * visible. After that, each pull asks for the next page and appends its rows. The presenter
 * answers through TousuSuccess, TousuError or showError, and each of these three dismisses the
 * progress HUD and stops the refresh spinner.
 */
package com.kk.sing.ui.all.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.adapter.TouSuDoneAdapter;
import com.kk.sing.base.BaseFragment;
import com.kk.sing.beans.Tousu;
import com.kk.sing.ui.all.model.TouSuModel;
import com.kk.sing.ui.all.presenter.TouSuPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已处理
 */
public class TouSuDoneFragment extends BaseFragment<TouSuPresenter> implements TouSuModel.View{

    private static final String TAG = "TouSuDoneFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.wu)
    RelativeLayout wu;
    @BindView(R.id.text)
    TextView textView;
    /**
     * The adapter holds this same list instance, so rows that TousuSuccess appends appear after
     * notifyDataSetChanged. Nothing clears the list, so it grows with every response.
     */
    private List<Tousu.DataBean> list =new ArrayList<>();

    /**
     * The first request uses page 1. The refresh listener increments the page before each later
     * request, so the first pull asks for page 2.
     */
    int page =1;
    private TouSuDoneAdapter adapter;
    private KProgressHUD mKProgressHUD;
    @Override
    protected void configView() {
        // The HUD is shown with every request and dismissed in each of the three presenter
        // callbacks.
        mKProgressHUD= KProgressUtils.setKprogress(getActivity(),"正在加载中...");
        mPresenter=new TouSuPresenter();
        mPresenter.attachView(this);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner's end position is 24dp below the top, converted to pixels by screen density.
        // For example, at density 2.0 it is 48 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull fetches the following page rather than reloading, so the result is added
                // below the existing rows instead of replacing them.
                page++;
                mPresenter.Tousu(GetLoginResultData.getLoginResult().getData().getUser_id(),2,page);
                mKProgressHUD.show();

            }
        });
        adapter =new TouSuDoneAdapter(getActivity(),list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;
    }

    /**
     * Makes sure the initial request is sent only once per fragment instance, however often the
     * fragment becomes visible again.
     */
    private boolean first =true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The load waits until the fragment is shown to the user. This expects configView to have
        // run already, because it uses mPresenter, the HUD and swipeRefreshLayout.
        // setRefreshing(true) is matched by setRefreshing(false) in the callbacks.
        if(isVisibleToUser){
            if(first){
                Log.e(TAG, "初始化了fragment");
                first=false;
                swipeRefreshLayout.setRefreshing(true);
                mPresenter.Tousu(GetLoginResultData.getLoginResult().getData().getUser_id(),2,page);
                mKProgressHUD.show();
            }

        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void TousuSuccess(Tousu tousu) {
        mKProgressHUD.dismiss();
        list.addAll(tousu.getData());
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        // The empty state can only appear when the accumulated list is still empty, which means
        // the first response had no items. It then hides the list and shows the wu layout with a
        // message. An empty later page leaves the earlier rows in place.
        if(list.size()<1){
            wu.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            textView.setText("还没有投诉哦！");
        }
    }

    @Override
    public void TousuError(String msg) {
        // page keeps its incremented value after an error, so the next pull asks for the page
        // after the failed one.
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(getContext(),msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),"网络异常，请稍后重试！");
    }
}
