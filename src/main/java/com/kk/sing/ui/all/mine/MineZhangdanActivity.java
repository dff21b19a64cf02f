/*
 * Lists the user's account entries in a RecyclerView, with total income and payout shown above it.
 * initPresenter wires the adapter to listBeen, attaches MineBillPresenter, shows a loading HUD and
 * requests data for the logged-in user id. getBillSuccess parses the returned JSON string into a
 * Bill, while the error callbacks only dismiss the HUD.
 */
package com.kk.sing.ui.all.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.adapter.ZhangdanAdapter;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.Bill;
import com.kk.sing.ui.all.model.GetBillModel;
import com.kk.sing.ui.all.presenter.MineBillPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//我的账单页面
public class MineZhangdanActivity extends BaseActivityWithStatusBar<MineBillPresenter> implements GetBillModel.View{
    private KProgressHUD kProgressHUD;
    @BindView(R.id.zhangdan_recy)
    RecyclerView recyclerView;
    @BindView(R.id.shouru)
    TextView shouru;
    @BindView(R.id.zhichu)
    TextView zhichu;

    private ZhangdanAdapter adapter;
    /**
     * The adapter is built over this same list object, so updates must change its contents in
     * place rather than replace it.
     */
    private List<Bill.DataBean.ListBean> listBeen=new ArrayList<>();

    @OnClick(R.id.cancel_action)
    public void Cancel(){
        finish();
    }



    //初始化
    @Override
    protected void initPresenter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ZhangdanAdapter(this,listBeen);
        recyclerView.setAdapter(adapter);
        mPresenter=new MineBillPresenter();
        mPresenter.attachView(this);
        kProgressHUD= KProgressUtils.setKprogress(this,"正在加载！");
        kProgressHUD.show();
        mPresenter.getBill(GetLoginResultData.getLoginResult().getData().getUser_id());

    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_zhangdan;
    }

    @Override
    public void getBillError(String msg) {
        kProgressHUD.dismiss();
    }

    @Override
    public void getBillSuccess(String s) {
        Gson gson=new Gson();
        Bill bill=gson.fromJson(s,Bill.class);
        // Only a code of 200 updates the screen. The totals get a sign and a currency suffix, so
        // income 30.5 shows as +30.5￥, and the list is refilled in place before the adapter is
        // notified. Any other code shows the response's message as a toast.
        if (bill.getCode()==200){
            shouru.setText("+"+bill.getData().getTotal_income()+"￥");
            zhichu.setText("-"+bill.getData().getTotal_payout()+"￥");
            listBeen.clear();
            listBeen.addAll(bill.getData().getList());
            adapter.notifyDataSetChanged();
        }else {
            ToastUtils.showWithView(this,bill.getMessage());
        }
        kProgressHUD.dismiss();
    }

    @Override
    public void showError() {
        kProgressHUD.dismiss();
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
