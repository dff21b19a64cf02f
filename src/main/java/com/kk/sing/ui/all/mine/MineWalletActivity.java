/*
 * Wallet screen that opens the balance, voucher and bill screens and fetches the user's balance
 * through GetBalancePresenter. initPresenter decides whether the bill row is shown, shows a
 * loading indicator, attaches the presenter and requests the balance for the logged-in user id.
 * The presenter then calls back getBalanceSuccess, getBalanceError or showError, each of which
 * dismisses the indicator.
 */
package com.kk.sing.ui.all.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.Balance;
import com.kk.sing.ui.all.model.GetBalanceModel;
import com.kk.sing.ui.all.presenter.GetBalancePresenter;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

public class MineWalletActivity extends BaseActivityWithStatusBar<GetBalancePresenter> implements GetBalanceModel.View{

    private static final String TAG = "MineWalletActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mine_num_tv)
    TextView mineNum;
    @BindView(R.id.zhangdan)
    RelativeLayout zhangdan;
    private KProgressHUD mKProgressHUD;

    /**
     * The three rows share one handler and are told apart by view id; zhangdan can be tapped only
     * when initPresenter left it visible.
     */
    @OnClick({R.id.yue, R.id.diyong,R.id.zhangdan})
    public void OnClid(View v){
            switch (v.getId()){
                case R.id.yue:
                    startActivity(new Intent(MineWalletActivity.this,MineYuerActivity.class));
                    break;
                case R.id.diyong:
                    startActivity(new Intent(MineWalletActivity.this,MineDiyongquanActivity.class));
                    break;
                case R.id.zhangdan:
                    startActivity(new Intent(MineWalletActivity.this,MineZhangdanActivity.class));
                    break;
            }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_wallet;
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected void initPresenter() {

        // The bill row is hidden only for users whose type maps to "普通用户"; any other type shows
        // it. Both this type and the user id below come from the stored login result, so that
        // result must exist before this screen opens.
        if (ArraysUtils.getInstance().getUserTypeWithKey(GetLoginResultData.getLoginResult().getData().getType()).equals("普通用户")) {
            zhangdan.setVisibility(View.GONE);
        }else {
            zhangdan.setVisibility(View.VISIBLE);
        }


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //设置加载动画
        mKProgressHUD = KProgressUtils.setKprogress(MineWalletActivity.this, "正在加载！");
        mKProgressHUD.show();

        // attachView runs before getBalance so the presenter has a view to report its result to.
        mPresenter = new GetBalancePresenter();
        mPresenter.attachView(this);
        mPresenter.getBalance(GetLoginResultData.getLoginResult().getData().getUser_id());
    }


    @Override
    public void getBalanceError(String msg) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(MineWalletActivity.this,msg);
    }

    @Override
    public void getBalanceSuccess(Balance balance) {
        mKProgressHUD.dismiss();
        // Concatenating with "" turns the balance into text, whatever its numeric type.
        mineNum.setText(balance.getData().getBalance()+"");
        Log.i(TAG, "mineNum"+balance.getData().getBalance());
    }


    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(MineWalletActivity.this,"网络不好，请稍后重试！");
    }

    @Override
    public void complete() {

    }
}
