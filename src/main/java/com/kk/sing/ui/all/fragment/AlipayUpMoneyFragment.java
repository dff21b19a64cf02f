/*
 * Collects an Alipay account, holder name and amount, checks them, and asks WithdrawPresenter to
 * submit a withdrawal of kind 1. On creation it also requests the user's saved withdrawal account,
 * which it uses to prefill the form. Results come back through the WithdrawModel.View callbacks: a
 * successful withdrawal shows the server message and closes the hosting activity, and any failure
 * only shows a toast.
 */
package com.kk.sing.ui.all.fragment;

import android.text.TextUtils;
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

public class AlipayUpMoneyFragment extends BaseFragment<WithdrawPresenter> implements WithdrawModel.View{
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.user_name)
    EditText user_name;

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
     * Fields are checked in the order account, name, amount, so only the first failing field is
     * reported. The amount must be non-empty, match digits with an optional decimal part (such as
     * "50", "50.", "50.5" or ".5"), and parse to at least 50, so "49.99" is refused. Because ||
     * short-circuits, the regex rejects text like "abc" or "5e2" before Double.parseDouble could
     * throw on it.
     */
    private void upMoney() {

        if (TextUtils.isEmpty(account.getText().toString().trim())){
            ToastUtils.showWithView(getActivity(),"支付宝账户不可以为空");
        }else if (TextUtils.isEmpty(user_name.getText().toString().trim())) {
            ToastUtils.showWithView(getActivity(), "支付宝姓名不可以为空");
        }else if (TextUtils.isEmpty(amount.getText().toString().trim())
                || !amount.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")
                || Double.parseDouble(amount.getText().toString().trim()) < 50) {
            ToastUtils.showWithView(getActivity(), "最小提现金额为50元");
        }else {
            // Sends the trimmed text, with 1 as the kind and an empty last argument because this
            // form has no extra field.
            mPresenter.withdraw(GetLoginResultData.getLoginResult().getData().getUser_id(),amount.getText().toString().trim(),user_name.getText().toString().trim(),
                    account.getText().toString().trim(),1,"");
        }

    }
    @Override
    protected void configView() {
        // The presenter is attached before withdraw_account so that its reply can reach this view.
        mPresenter =new WithdrawPresenter();
        mPresenter.attachView(this);
        mPresenter.withdraw_account(GetLoginResultData.getLoginResult().getData().getUser_id());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alipay_up_money;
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
        // Only a saved account of kind 1 fills the fields, so a record of any other kind leaves
        // the form blank.
        if (withdrawResultBean.getData().getType()==1){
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
