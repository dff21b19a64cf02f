/*
 * Shows three coupon pages in a tab pager, and each tab's custom LabelView holds a title and a
 * count badge. setUpTab fills titles and fragments in matching order, attaches the adapter, links
 * the tab layout, and replaces every tab's view with a LabelView. The selection callbacks switch a
 * tab's text between dark and grey. Counts start at "0" and change when a ChangeNum event arrives,
 * which maps one, two and three to tabs 0, 1 and 2.
 */
package com.kk.sing.ui.all.mine;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.fragment.CouponFragmentthree;
import com.kk.sing.ui.all.fragment.CouponFragmenttwo;
import com.kk.sing.ui.all.fragment.TestFragment;

import im.unicolas.trollbadgeview.FragmentPagerAdapter;
import im.unicolas.trollbadgeview.LabelView;
import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineDiyongquanActivity extends BaseActivityWithStatusBar implements TabLayout.OnTabSelectedListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cm_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.cm_pager_view)
    LimitPagerView pagerView;
    /**
     * titles and fragments are parallel lists, and getItem and getPageTitle read them with the
     * same position.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private MyPagerAdapter pagerAdapter;

    @Override
    protected void initPresenter() {
        EventBus.getDefault().register(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both lists must exist before setUpTab adds to them.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        setUpTab();
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The cast relies on setUpTab having set a LabelView as each tab's custom view.
        LabelView labelView = (LabelView) tab.getCustomView();
        labelView.setWordColor(Color.parseColor("#212121"));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LabelView labelView = (LabelView) tab.getCustomView();
        labelView.setWordColor(Color.parseColor("#8E8E8E"));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    /**
     * Inner class that reads the activity's lists as they are, so the page count is
     * fragments.size().
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
    private void setUpTab() {
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        fragments.add(new TestFragment());
        fragments.add(new CouponFragmenttwo());
        fragments.add(new CouponFragmentthree());
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerView.setAdapter(pagerAdapter);
        // Called after setAdapter and before the loop below, because the loop fetches each tab
        // with getTabAt.
        tabLayout.setupWithViewPager(pagerView);
        // With three pages, a limit of 3 keeps all three fragments alive while the user swipes.
        pagerView.setOffscreenPageLimit(3);
        for (int i = 0; i < titles.size(); i++) {
            LabelView labelView = new LabelView(this);
            labelView.setWordShow(titles.get(i));
            labelView.setLabelViewVisiable(true);
            // Only the first tab starts dark because it is the selected one, and the listener is
            // added after this loop, so these setup calls do not trigger onTabSelected.
            if (i == 0){
                labelView.setWordColor(Color.parseColor("#212121"));
                labelView.setLabelNum("0");
            }else if (i == 1){
                labelView.setLabelNum("0");
            }else if (i == 2){
                labelView.setLabelNum("0");
            }
            tabLayout.getTabAt(i).setCustomView(labelView);
        }

        tabLayout.addOnTabSelectedListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.ChangeNum changeNum){

        // Each count is turned into text with +"", so a field value of 5 shows as "5" on its tab.
        for (int i = 0; i < titles.size(); i++) {
            LabelView labelView = (LabelView) tabLayout.getTabAt(i).getCustomView();
            if (i == 0){
                labelView.setLabelNum(changeNum.one+"");
            }else if (i == 1){
                labelView.setLabelNum(changeNum.two+"");
            }else if (i == 2){
                labelView.setLabelNum(changeNum.three+"");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register in initPresenter.
        EventBus.getDefault().unregister(this);

    }
}
