/*
 * Shows the user's account balance and allows withdrawal only when that balance is high enough.
 * initPresenter attaches GetBalancePresenter, shows a loading HUD and requests the balance for the
 * logged-in user id. Each of getBalanceSuccess, getBalanceError and showError dismisses the HUD.
 * On success the balance string is kept in mineNum, displayed, and used to set the tixian button's
 * colour. goQues handles the toolbar, tixian and ques clicks, and onDestroy detaches the
 * presenter.
 */
package com.kk.sing.ui.all.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.Balance;
import com.kk.sing.ui.all.activity.UpMoenyActivity;
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
import com.kk.sing.ui.all.model.GetBalanceModel;
import com.kk.sing.ui.all.presenter.GetBalancePresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

public class MineYuerActivity  extends BaseActivityWithStatusBar<GetBalancePresenter> implements GetBalanceModel.View{
    private static final String TAG="MineYuerActivity";
    private KProgressHUD mKProgressHUD;
    /**
     * Balance text from the last successful response; it stays null until then, which goQues
     * treats as no data.
     */
    String mineNum;
    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tixian)
    TextView tixian;


    @OnClick({R.id.toolbar
            , R.id.tixian
            , R.id.ques})
    public void goQues(View v) {

        switch (v.getId()){
            case R.id.toolbar:
                finish();
                break;
            case R.id.tixian:
                // Withdrawal opens UpMoenyActivity only when a balance has loaded and parses to at
                // least 50.0. With mineNum "49.99" a toast is shown; with "50" or "120.5" the
                // activity starts. Text that is not a number makes parseDouble throw
                // NumberFormatException.
                if (TextUtils.isEmpty(mineNum)){
                    ToastUtils.showWithView(this,"网络不好无法提现");
                }else{
                    if (Double.parseDouble(mineNum)<50.0){
                        ToastUtils.showWithView(this,"提现最小金额为50元");
                    }else{
                        startActivity(new Intent(this,UpMoenyActivity.class));
                    }
                }
                break;

            case R.id.ques:
                Intent intent=new Intent(this,YongHuXuzhi.class);
                intent.putExtra("toolbar",2);
                startActivity(intent);
        }

    }

    //初始化
    @Override
    protected void initPresenter() {
        mPresenter=new GetBalancePresenter();// 初始化presenter对象
        mPresenter.attachView(this);// 建立关联
        mKProgressHUD=KProgressUtils.setKprogress(this,"正在加载！");
        mKProgressHUD.show();
        mPresenter.getBalance(GetLoginResultData.getLoginResult().getData().getUser_id());
    }

    @Override
    protected void configViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_yue;
    }

    //获取账户余额错误
    @Override
    public void getBalanceError(String msg) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,msg);
    }

    //获取账户余额成功
    @Override
    public void getBalanceSuccess(Balance balance) {
        mKProgressHUD.dismiss();
        mineNum=balance.getData().getBalance();
        num.setText(mineNum);
        // Uses the same 50.0 threshold as goQues, so the light grey background marks balances that
        // goQues will refuse to withdraw.
        if (Double.parseDouble(balance.getData().getBalance())<50.0){
            tixian.setBackgroundColor(Color.parseColor("#CDCDCD"));
        }else {
            tixian.setBackgroundColor(Color.parseColor("#212121"));
        }

    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,"网络不好，请稍后重试！");
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null)
            mPresenter.detachView();
    }
}
