/*
 * Shows a list of picture URLs full screen in a ViewPager on a black background.
 * startImagePagerActivity packs the list and the start index into the intent, and onCreate reads
 * both back. Each page is a fresh ImageView filled by Glide, and the adapter uses that view itself
 * as the page key.
 */
package com.kk.sing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Shows the given pictures full screen, one per page, from the given position; a tap closes it. */
public class BigImagePagerActivity extends Activity {
    /**
     * Extra keys shared by the starter and onCreate; both sides must use the same names.
     */
    private static final String URLS = "image_urls";
    private static final String POSITION = "image_position";

    public static void startImagePagerActivity(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, BigImagePagerActivity.class);
        // putStringArrayListExtra takes an ArrayList, so any List is first copied into one.
        intent.putStringArrayListExtra(URLS, new ArrayList<>(urls));
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra(URLS);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Matches because instantiateItem returns the ImageView itself as the key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(BigImagePagerActivity.this);
                // A tap on any page closes the whole screen.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(BigImagePagerActivity.this).load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index refers to real pages; with no extra it opens at page
        // 0.
        pager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
        setContentView(pager);
    }
}
