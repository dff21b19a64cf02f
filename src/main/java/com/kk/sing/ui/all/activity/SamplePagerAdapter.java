/*
 * Builds the guide pages in code: one page per entry in TITLES, each a centred title on a coloured
 * background, with a start button on the last page only. Pages are added to the container when
 * created and removed when destroyed. The page view is itself the key object, so isViewFromObject
 * compares by identity.
 */
package com.kk.sing.ui.all.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The guide pages of SplashActivity. The last page opens the login screen.
 */
public class SamplePagerAdapter extends PagerAdapter {
    private static final String[] TITLES = {"发布约会", "挑选大咖", "乐遇在等你"};
    /**
     * Indexed by the same position as TITLES, so it needs at least as many entries.
     */
    private static final int[] COLORS = {0xFF3F51B5, 0xFF009688, 0xFFFF4081};

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(COLORS[position]);
        TextView title = new TextView(context);
        title.setText(TITLES[position]);
        title.setTextColor(Color.WHITE);
        // The size is in sp, the unit setTextSize uses by default.
        title.setTextSize(28);
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        // With three titles, only position 2 gets the button.
        if (position == TITLES.length - 1) {
            Button start = new Button(context);
            start.setText("立即体验");
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The later cast to Activity needs the pager to sit in an Activity's view
                    // tree, so the guide closes once login opens.
                    context.startActivity(new Intent(context, LoginActivity.class));
                    ((Activity) context).finish();
                }
            });
            page.addView(start);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
