/*
 * Lists the logged-in user's complaints that TouSuPresenter returns when asked with the value 1,
 * in a pull-to-refresh RecyclerView. The first page is requested as soon as the view is configured
 * rather than when the fragment becomes visible. Each pull increments the page and appends the new
 * rows to the list the adapter shares. All three presenter callbacks (success, error message,
 * network failure) dismiss the HUD and stop the spinner, and success also shows an empty state if
 * nothing has been loaded.
 */
package com.kk.sing.ui.all.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.adapter.TouSuDaichuliAdapter;
import com.kk.sing.base.BaseFragment;
import com.kk.sing.beans.Tousu;
import com.kk.sing.ui.all.model.TouSuModel;
import com.kk.sing.ui.all.presenter.TouSuPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TousuDaichuliFragment extends BaseFragment<TouSuPresenter> implements TouSuModel.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.wu)
    RelativeLayout wu;
    private TouSuDaichuliAdapter adapter;
    /**
     * This list is shared with TouSuDaichuliAdapter. It is only ever appended to, never cleared.
     */
    private List<Tousu.DataBean> list = new ArrayList<>();
    /**
     * Starts at 1 for the initial request and is raised by one before every pull request.
     */
    int page = 1;
    private KProgressHUD mKProgressHUD;

    @Override
    protected void configView() {
        mKProgressHUD = KProgressUtils.setKprogress(getActivity(), "正在加载中...");
        mPresenter = new TouSuPresenter();
        mPresenter.attachView(this);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling asks for the next page, for example page 2 after the initial page 1. The
                // rows are appended, so earlier ones stay.
                page++;
                mPresenter.Tousu(GetLoginResultData.getLoginResult().getData().getUser_id(), 1, page);
                mKProgressHUD.show();

            }
        });
        // The initial load runs during view setup. It passes 1 where TouSuDoneFragment passes 2,
        // which is what separates the two lists.
        mPresenter.Tousu(GetLoginResultData.getLoginResult().getData().getUser_id(), 1, page);
        mKProgressHUD.show();
        // The adapter wraps the same list that TousuSuccess appends to. Rows appear after
        // notifyDataSetChanged.
        adapter = new TouSuDaichuliAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan_fragment;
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
        // This is true only when no response so far has brought any item. The list is then
        // replaced by the wu layout and its message. An empty later page does not trigger it.
        if(list.size()<1){
            textView.setText("还没有投诉哦！");
            wu.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void TousuError(String msg) {
        // page is not stepped back on error, so the next pull skips past the failed page number.
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(getContext(), msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showWithView(getContext(),"网络异常，请稍后重试！");
    }
}
