// Stand-in for the flow layout library (com.zhy.view.flowlayout): a FlowLayout of tags from a
// TagAdapter; tapping a tag toggles its selection and reports the selected positions.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View v = adapter.getView(this, i, adapter.getItem(i));
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!selected.remove(position)) selected.add(position);
                    view.setSelected(selected.contains(position));
                    if (listener != null) listener.onSelected(getSelectedList());
                }
            });
            addView(v);
        }
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    /** Sets the selection to exactly these positions, without calling the listener. */
    public void doSel(List<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }
}
