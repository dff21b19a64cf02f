/*
 * A ViewGroup that turns its list of photo path strings into child views and lays them out itself.
 * refresh rebuilds every child from mData (one cell per path with a Glide-loaded image and a
 * delete corner, then an add cell while there is room) and runs after each change made through
 * addMoreData, removeItem or setMaxItemCount. onMeasure sizes each child as an equal square so
 * three fit per row with mGap between, and onLayout puts child i at column i % 3, row i / 3.
 * Clicks only call the Delegate: a delete click removes nothing until the delegate calls
 * removeItem.
 */
package com.kk.sing.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.sing.R;

import java.util.ArrayList;

/**
 * Grid of picked photo paths, three per row: each photo has a delete corner, and an add cell
 * follows while fewer than the maximum are shown. Clicks go to the Delegate.
 */
public class BGASortableNinePhotoLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private final ArrayList<String> mData = new ArrayList<>();
    /**
     * 4dp in pixels, 8 px at density 2.0; it also sets the delete corner's size.
     */
    private final int mGap;
    /**
     * Counts photos only; the add cell is extra, so 9 photos mean 9 children, while 8 photos mean
     * 9 children including the add cell.
     */
    private int mMaxItemCount = 9;
    private Delegate mDelegate;

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
        // Shows the lone add cell before any data arrives.
        refresh();
    }

    public void setMaxItemCount(int maxItemCount) {
        // Photos beyond a lowered maximum stay; only whether the add cell shows changes.
        mMaxItemCount = maxItemCount;
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ArrayList<String> getData() {
        // The list itself, not a copy; changes made through it show only after the next call that
        // refreshes.
        return mData;
    }

    /**
     * Paths beyond the maximum are dropped.
     */
    public void addMoreData(ArrayList<String> paths) {
        for (String path : paths) {
            // Checked per path: with 7 shown and a maximum of 9, a batch of 4 adds the first 2.
            if (mData.size() < mMaxItemCount) {
                mData.add(path);
            }
        }
        refresh();
    }

    public void removeItem(int position) {
        // Removes by index; a position outside mData throws IndexOutOfBoundsException before
        // refresh runs.
        mData.remove(position);
        refresh();
    }

    private void refresh() {
        // Every child is rebuilt, so the positions captured by the click listeners match mData
        // after each change.
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            addView(photoCell(i));
        }
        // The add cell comes last and only while below the maximum, so a full grid has exactly
        // mMaxItemCount children.
        if (mData.size() < mMaxItemCount) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(36);
            add.setTextColor(Color.parseColor("#999999"));
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#EEEEEE"));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        // The position passed is mData.size(), the index the next photo will take.
                        mDelegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, mData.size(), mData);
                    }
                }
            });
            addView(add);
        }
    }

    /**
     * position and path are fixed when the cell is built; the full rebuild after each change keeps
     * them in step with mData.
     */
    private View photoCell(final int position) {
        final String path = mData.get(position);
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads the path in the background and shows the placeholder until the image is
        // ready.
        Glide.with(getContext()).load(path).placeholder(R.mipmap.default_image).into(image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, path, mData);
                }
            }
        });
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(Color.parseColor("#99000000"));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, path, mData);
                }
            }
        });
        // Six gaps square, 24dp: 48 px at density 2.0.
        int size = mGap * 6;
        cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width less the two gaps, split three ways: at 1080 px with 8 px gaps each cell is (1080
        // - 16) / 3 = 354 px, and integer division drops any remainder.
        int cell = (width - mGap * (COLUMNS - 1)) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child, photo or add cell, gets the same exact square, whatever it asks for.
            getChildAt(i).measure(spec, spec);
        }
        // Rows rounded up: 7 children give (7 + 2) / 3 = 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Rows of cells plus gaps between rows only: 3 rows of 354 px give 3 × 354 + 2 × 8 = 1078.
        // Zero rows give zero height instead of a negative one.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * mGap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Coordinates are relative to this view, so l and t are not added; child 4 lands at
            // column 1, row 1, with left = 1 × (354 + 8) = 362 and top the same.
            int left = (i % COLUMNS) * (child.getMeasuredWidth() + mGap);
            int top = (i / COLUMNS) * (child.getMeasuredHeight() + mGap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * Each callback gets the clicked view and the live mData list; the layout changes nothing
     * itself when these fire.
     */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }
}
