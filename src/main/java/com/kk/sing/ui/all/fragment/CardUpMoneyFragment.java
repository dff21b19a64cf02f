/*
 * Follows the same flow as the Alipay form, but for a bank card. It adds a required card-type
 * field, submits withdrawals of kind 2 that carry that field, and prefills all three text fields
 * from a saved account of kind 2. A successful withdrawal closes the hosting activity, and errors
 * from either request show a toast.
 */
package com.kk.sing.ui.all.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.sing.R;
import com.kk.sing.base.BaseFragment;
import com.kk.sing.ui.all.beans.WithdrawResultBean;
import com.kk.sing.ui.all.model.WithdrawModel;
import com.kk.sing.ui.all.presenter.WithdrawPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

public class CardUpMoneyFragment extends BaseFragment<WithdrawPresenter> implements WithdrawModel.View {
    private static final String TAG = "CardUpMoneyFragment";
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.user_name)
    EditText user_name;
    @BindView(R.id.other)
    EditText other;
    private WithdrawPresenter mPresenter;

    @OnClick({R.id.up})
    public void  Click(View view){
        switch (view.getId()){
            case R.id.up:
                upMoney();
                break;
        }
    }
    /**
     * Fields are checked in the order account, card type, holder name, amount, and only the first
     * problem is shown. The amount rule matches the Alipay form: "120" or "75.5" passes, while "",
     * "12a" or "49.9" is refused. The regex test runs before Double.parseDouble, so malformed text
     * never reaches the parse.
     */
    private void upMoney() {
        if (TextUtils.isEmpty(account.getText().toString().trim())){
            ToastUtils.showWithView(getActivity(),"银行卡账户不可以为空");
        }else if (TextUtils.isEmpty(other.getText().toString().trim())) {
            ToastUtils.showWithView(getActivity(), "银行卡类型不可以为空");
        }else if (TextUtils.isEmpty(user_name.getText().toString().trim())) {
            ToastUtils.showWithView(getActivity(), "开户人姓名不可以为空");
        }else if (TextUtils.isEmpty(amount.getText().toString().trim())
                || !amount.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")
                || Double.parseDouble(amount.getText().toString().trim()) < 50) {
            ToastUtils.showWithView(getActivity(), "最小提现金额为50");
        }else {
            // Passes 2 as the kind and the trimmed card type as the last argument, where the
            // Alipay form sends an empty string.
            mPresenter.withdraw(GetLoginResultData.getLoginResult().getData().getUser_id(),amount.getText().toString().trim(),user_name.getText().toString().trim(),
                    account.getText().toString().trim(),2,other.getText().toString().trim());
        }

    }
    @Override
    protected void configView() {
        // Attaching first lets the saved-account reply from withdraw_account reach this view.
        mPresenter =new WithdrawPresenter();
        mPresenter.attachView(this);
        mPresenter.withdraw_account(GetLoginResultData.getLoginResult().getData().getUser_id());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_up_money;
    }

    @Override
    public void withdrawSuccess(String message) {
        ToastUtils.showWithView(getActivity(),message);
        getActivity().finish();

    }

    @Override
    public void withdrawError(String message) {
        ToastUtils.showWithView(getActivity(),message);
    }

    @Override
    public void withdrawAccountSuccess(WithdrawResultBean withdrawResultBean) {
        // Prefills only for a saved account of kind 2, so a kind 1 record, the kind the Alipay
        // form submits, is skipped here.
        if (withdrawResultBean.getData().getType()==2){
            Log.e(TAG,"other"+withdrawResultBean.getData().getOther());
            other.setText(withdrawResultBean.getData().getOther());
            account.setText(withdrawResultBean.getData().getAccount());
            user_name.setText(withdrawResultBean.getData().getUser_name());

        }
    }

    @Override
    public void withdrawAccountError(String message) {
        ToastUtils.showWithView(getActivity(),message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view that configView attached.
        mPresenter.detachView();
    }

    @Override
    public void showError() {
        ToastUtils.showWithView(getActivity(),"网络不好，请稍后重试！");
    }

    @Override
    public void complete() {

    }
}
