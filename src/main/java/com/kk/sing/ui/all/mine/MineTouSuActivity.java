/*
 * Complaint screen with two tabs, pending and finished, each showing its own fragment in a pager.
 * initPresenter creates the title and fragment lists and calls setUpTab. setUpTab links the pager
 * and the tab strip, replaces each tab's view with a LabelView, and then listens for selection to
 * switch label colours between dark and grey. titles and fragments are parallel lists: index i of
 * one names the page held at index i of the other.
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
import com.kk.sing.ui.all.fragment.TouSuDoneFragment;
import com.kk.sing.ui.all.fragment.TousuDaichuliFragment;

import im.unicolas.trollbadgeview.FragmentPagerAdapter;
import im.unicolas.trollbadgeview.LabelView;
import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉
 */
public class MineTouSuActivity extends BaseActivityWithStatusBar implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.cm_pager_view)
    LimitPagerView pagerView;
    @BindView(R.id.cm_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Both lists are filled only in setUpTab, and the adapter reads them on demand, so they must
     * be non-null and of equal length before the pager asks for a page.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_tousu;
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected void initPresenter() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        setUpTab();
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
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
     *  设置tab数据
     */
    private void setUpTab() {

        titles.add("待处理");
        titles.add("已完成");

        fragments.add(new TousuDaichuliFragment());
        fragments.add(new TouSuDoneFragment());

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerView.setAdapter(pagerAdapter);
        // The loop below indexes tabs by title position, so it relies on this call having created
        // one tab per adapter page.
        tabLayout.setupWithViewPager(pagerView);
        for (int i = 0; i < titles.size(); i++) {
            LabelView labelView = new LabelView(this);
            labelView.setWordShow(titles.get(i));
            labelView.setLabelViewVisiable(false);
            // Tab 0 is selected at the start, but the listener is added only after this loop, so
            // its dark colour is set by hand here.
            if (i == 0) {
                labelView.setWordColor(Color.parseColor("#212121"));
            }
            tabLayout.getTabAt(i).setCustomView(labelView);
        }

        // The listener is added last, so the initial tab setup fires no colour changes; from here
        // on, selecting a tab darkens its label and unselecting it greys it.
        tabLayout.addOnTabSelectedListener(this);
    }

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
}
