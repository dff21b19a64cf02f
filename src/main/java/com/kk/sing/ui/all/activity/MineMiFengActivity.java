/*
 * Shows three order lists as swipeable pages under a tab bar whose tabs carry a text label and a
 * count badge. initPresenter reads the starting tab index from the intent, registers for EventBus
 * events and builds the shared titles and fragments lists. The tab setup and MyPagerAdapter both
 * read those lists by position. After creation, two event handlers drive the tabs: one jumps back
 * to the first tab, the other rewrites the three badge counts. Registration is undone in
 * onDestroy.
 */
package com.kk.sing.ui.all.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.mifengfragment.GoingOrderFragment;
import com.kk.sing.ui.all.mifengfragment.NotGoingOrderFragment;
import com.kk.sing.ui.all.mifengfragment.TwoOrderFragment;

import im.unicolas.trollbadgeview.FragmentPagerAdapter;
import im.unicolas.trollbadgeview.LabelView;
import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineMiFengActivity extends BaseActivityWithStatusBar {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.cm_pager_view)
    LimitPagerView pagerView;
    @BindView(R.id.cm_tab_layout)
    TabLayout tabLayout;

    private List<Fragment> fragments;


    private List<String> titles;
    private MyPagerAdapter pagerAdapter;
    /**
     * Page to open first, taken from the "scroll" extra and defaulting to 0; only 0, 1 and 2 match
     * a tab.
     */
    private int scroll_to;

    @Override
    protected void initPresenter() {
        scroll_to = getIntent().getIntExtra("scroll", 0);
        EventBus.getDefault().register(this);
        toolbarTitle.setText("我的觅蜂");
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both lists must exist before setUpTab fills them, and they stay in step: index 0 of
        // titles names the fragment at index 0, and so on.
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

    private void setUpTab() {
        titles.add("进行中");
        titles.add("待选择");
        titles.add("待接单");

        fragments.add(new GoingOrderFragment());
        fragments.add(new TwoOrderFragment());
        fragments.add(new NotGoingOrderFragment());



        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter is attached before setupWithViewPager so the tab layout can create one tab
        // per page; the getTabAt(i) calls below rely on those tabs existing.
        pagerView.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pagerView);
        // With only three pages, a limit of 3 covers every page, so switching tabs keeps them
        // instead of rebuilding them.
        pagerView.setOffscreenPageLimit(3);

        // Every tab gets a LabelView in place of its default view, with a badge starting at "0";
        // only the first tab starts in the "#212121" text colour.
        for (int i = 0; i < titles.size(); i++) {
            LabelView labelView = new LabelView(this);
            labelView.setWordShow(titles.get(i));
            labelView.setLabelViewVisiable(true);
            if (i == 0) {
                labelView.setWordColor(Color.parseColor("#212121"));
                labelView.setLabelNum("0");
            } else if (i == 1) {
                labelView.setLabelNum("0");
            } else if (i == 2) {
                labelView.setLabelNum("0");
            }
            tabLayout.getTabAt(i).setCustomView(labelView);
        }

        // Unselected tabs turn "#8E8E8E" and reselected ones "#212121"; selecting a tab changes no
        // colour here.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LabelView labelView = (LabelView) tab.getCustomView();
                labelView.setWordColor(Color.parseColor("#8E8E8E"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LabelView labelView = (LabelView) tab.getCustomView();
                labelView.setWordColor(Color.parseColor("#212121"));
            }
        });
        // Moves the pager and the tab bar to the requested start page, so an extra of 2 opens the
        // third page.
        pagerView.setCurrentItem(scroll_to);
        tabLayout.getTabAt(scroll_to).select();
    }

    /**
     * Serves pages straight from the activity's fragments and titles lists, so the page count and
     * titles follow whatever setUpTab added.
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

    //确认服务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.ConfimeService event) {
        // Only selects the first tab; the badges are left to the count event below.
        tabLayout.getTabAt(0).select();
    }

    //更新各标签的订单数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MineMiChangeNum changeNum) {
        // Copies one, two and three onto tabs 0, 1 and 2, so counts of 3, 0 and 5 show badges "3",
        // "0" and "5". The loop runs over titles and so assumes exactly those three tabs.
        for (int i = 0; i < titles.size(); i++) {
            LabelView labelView = (LabelView) tabLayout.getTabAt(i).getCustomView();
            if (i == 0) {
                labelView.setLabelNum(changeNum.one+"");
            } else if (i == 1) {
                labelView.setLabelNum(changeNum.two+"");
            } else if (i == 2) {
                labelView.setLabelNum(changeNum.three+"");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initPresenter, so no further events reach
        // this destroyed screen's views.
        EventBus.getDefault().unregister(this);
    }
}
