/*
 * Withdrawal screen with two tabs, Alipay and bank card, each backed by its own fragment in a
 * LimitPagerView linked to a TabLayout. initPresenter builds matching title and fragment lists,
 * wires the adapter and tabs, and then asks WithdrawPresenter for the logged-in user's withdraw
 * account. Of the view callbacks, only withdrawAccountError acts, showing its message as a toast.
 * A click anywhere on the toolbar finishes the activity through Click.
 */
package com.kk.sing.ui.all.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.WithdrawResultBean;
import com.kk.sing.ui.all.fragment.AlipayUpMoneyFragment;
import com.kk.sing.ui.all.fragment.CardUpMoneyFragment;
import com.kk.sing.ui.all.model.WithdrawModel;
import com.kk.sing.ui.all.presenter.WithdrawPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.ToastUtils;

import im.unicolas.trollbadgeview.FragmentPagerAdapter;
import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Func:提现页面
 */

public class UpMoenyActivity extends BaseActivityWithStatusBar<WithdrawPresenter> implements WithdrawModel.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cm_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.cm_pager_view)
    LimitPagerView pagerView;

    private MyPagerAdapter pagerAdapter;

    @OnClick({ R.id.toolbar })
    public void Click(View view){
        switch (view.getId()){
            case R.id.toolbar:
                finish();
                break;
        }
    }

    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Declared here, this field hides the mPresenter that subclasses of BaseActivityWithStatusBar
     * otherwise use. Code in the base class sees the inherited field, not this one.
     */
    private WithdrawPresenter mPresenter;
    @Override
    protected void initPresenter() {
        // titles and fragments are matched by index: position 0 is Alipay and position 1 is bank
        // card. Any new tab must be added to both lists in the same order.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("支付宝");
        titles.add("银行卡");
        fragments.add(new AlipayUpMoneyFragment());
        fragments.add(new CardUpMoneyFragment());

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerView.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pagerView);
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        pagerView.setOffscreenPageLimit(2);

        mPresenter = new WithdrawPresenter();
        mPresenter.attachView(this);
        // Each step of this chain is dereferenced, so it relies on a stored login result with
        // data.
        mPresenter.withdraw_account(GetLoginResultData.getLoginResult().getData().getUser_id());

    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_money;
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void withdrawSuccess(String message) {

    }

    @Override
    public void withdrawError(String message) {

    }

    @Override
    public void withdrawAccountSuccess(WithdrawResultBean withdrawResultBean) {

    }

    @Override
    public void withdrawAccountError(String message) {
        ToastUtils.showWithView(this,message);
    }

    /**
     * Serves the outer lists, so getCount is 2 and positions run from 0 to 1.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instances each time, rather than creating new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
