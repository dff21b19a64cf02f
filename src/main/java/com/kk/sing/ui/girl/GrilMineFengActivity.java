/*
 * Shows a two-tab screen in which each tab hosts an order-list fragment and carries a count badge.
 * initPresenter reads the "scroll" extra, sets the title and back navigation, creates the title
 * and fragment lists, lets setUpTab fill them and build the pager, tabs and LabelView tab views,
 * then registers on EventBus. A fragment that loads its list passes the answer to postCounts,
 * which posts an Event.MineMiChangeNum. onMessageEvent then writes both totals into the tab badges
 * on the main thread, and onDestroy unregisters.
 */
package com.kk.sing.ui.girl;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.IngOrderBean;
import com.kk.sing.beans.ListData;
import com.kk.sing.ui.all.beans.Event;

import im.unicolas.trollbadgeview.FragmentPagerAdapter;
import im.unicolas.trollbadgeview.LabelView;
import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrilMineFengActivity extends BaseActivityWithStatusBar {
    private static final String TAG = "GrilMineFengActivity";
    @BindView(R.id.cm_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.cm_pager_view)
    LimitPagerView pagerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * titles and fragments are index-aligned: the adapter reads both by the same position, so they
     * must grow together and in the same order.
     */
    private MyPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;

    private int scroll_to = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.diyongquan;
    }

    @Override
    protected void configViews() {

    }

    /**
     * Requires titles and fragments to be non-null, which initPresenter ensures; each call appends
     * two more entries.
     */
    private void setUpTab() {
        titles.add("进行中");
        titles.add("待选择");

        fragments.add(new GrilStartedFragment());
        fragments.add(new GrilNotStartedFragment());

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerView.setAdapter(pagerAdapter);


        // Tabs are created from the adapter here, so getTabAt(i) in the loop below only finds a
        // tab after this call.
        tabLayout.setupWithViewPager(pagerView);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs, so neither reloads just because its tab was left.
        pagerView.setOffscreenPageLimit(2);

        for (int i = 0; i < titles.size(); i++) {
            LabelView label = new LabelView(this);
            label.setWordShow(titles.get(i));
            label.setLabelViewVisiable(true);
            // Only the first tab gets the dark word color; both badges start at "0" until the
            // first counts arrive.
            if (i == 0) {
                label.setWordColor(Color.parseColor("#212121"));
                label.setLabelNum("0");
            } else if (i == 1) {

                label.setLabelNum("0");
            }
            tabLayout.getTabAt(i).setCustomView(label);
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only a reselected tab has its word color reapplied; selecting or leaving a tab
                // changes nothing here.
                LabelView label = (LabelView) tab.getCustomView();
                label.setWordColor(Color.parseColor("#212121"));
            }
        });
    }

    @Override
    protected void initPresenter() {
        scroll_to = getIntent().getIntExtra("scroll", 0);
        toolbarTitle.setText("我的觅蜂");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        setUpTab();
        // Registers after setUpTab so that onMessageEvent always finds the custom tab views; an
        // event posted before this call does not reach this activity.
        EventBus.getDefault().register(this);
    }

    /** The fragments' list answers carry the totals: status 3 for 进行中, 1 for 待选择. */
    static void postCounts(IngOrderBean orderBean) {
        // For example, count_list [{status 3, total 5}, {status 1, total 2}] sets one to 5 and two
        // to 2. Other statuses are ignored, and for a repeated status the last entry wins.
        Event.MineMiChangeNum num = new Event.MineMiChangeNum();
        for (ListData.CountListBean count : orderBean.getData().getCount_list()) {
            if (count.getStatus() == 3) {
                num.one = count.getTotal();
            } else if (count.getStatus() == 1) {
                num.two = count.getTotal();
            }
        }
        EventBus.getDefault().post(num);
    }

    /**
     * Runs on the main thread because it touches views, while postCounts may be called from
     * whatever thread delivers the list. The casts rely on the LabelView set in setUpTab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MineMiChangeNum num) {
        ((LabelView) tabLayout.getTabAt(0).getCustomView()).setLabelNum(num.one + "");
        ((LabelView) tabLayout.getTabAt(1).getCustomView()).setLabelNum(num.two + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in initPresenter, so the destroyed activity
        // stops getting count events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pages come straight from the activity's fragments and titles lists, so its count and titles
     * follow whatever setUpTab added.
     */
    class MyPagerAdapter extends im.unicolas.trollbadgeview.FragmentPagerAdapter {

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

}
