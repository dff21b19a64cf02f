/*
 * Shows a slide-in popup where tags can be picked from a flow layout of the given data strings or
 * typed into a tag edit box, keeping both in step. Selecting in the flow layout rebuilds the box's
 * tags from the typed-only tags kept in list plus the selected data items. Changing tags in the
 * box re-selects the matching flow items, stores the tag set in tags, and saves the typed-only
 * remainder back into list. The confirm button reports how many tags there are, and getList2 gives
 * them as one comma-separated string.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.util.ArraySet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.kk.sing.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import mabbas007.tagsedittext.TagsEditText;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromButtonPsPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private YesListener listener;
    private TextView yes_action;
    private TagFlowLayout tagFlowLayout;
    private TagsEditText editText;
    /**
     * Assigned here but never read by this class's methods.
     */
    private List<String> list2 = new ArrayList<>();
    /**
     * tags holds the edit box tags. Being a set, it keeps no duplicates.
     */
    private Collection<String> tags = new ArraySet<>();
    /**
     * The last tags pushed into the edit box from a flow selection, typed tags first and then
     * selected data items.
     */
    private String[] selectedTags = new String[0];
    /**
     * Set to the box's tag count on each change, including 0 when empty.
     */
    private int tagCount = 0;
    /**
     * Tags typed into the box that are not among the data items; onTagsChanged sets it and
     * onSelected reads it.
     */
    private List<String> list = new ArrayList<>();
    /**
     * The candidate tags shown in the flow layout, by position; a tag's index here is its flow
     * position.
     */
    private List<String> data;

    public SlideFromButtonPsPopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    /**
     * Needs the data list before bindEvent, since the adapter and both listeners read it.
     */
    public SlideFromButtonPsPopup(Activity context, List<String> data) {
        super(context);
        this.data = data;
        yes_action = (TextView) this.findViewById(R.id.yes_action);
        yes_action.setOnClickListener(this);
        bindEvent();
    }

    TagAdapter<String> mAdapter;

    private void bindEvent() {

        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        mAdapter = new TagAdapter<String>(data) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.pop_ps_item,
                        tagFlowLayout, false);
                tv.setText(t);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(mAdapter);
        editText = (TagsEditText) findViewById(R.id.tagsEditText);
        editText.setTagsBackground(R.drawable.checked_bg);
        editText.setTagsTextColor(android.R.color.white);

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                List<String> strings = new ArrayList<>();
                // 当前编辑+下边
                // 取出当前编辑中已有的标签
                Log.e("-------------------size>", list.size() + "");
                // Removing by index shifts later entries down, so an entry right after a removed
                // one is skipped in that pass; repeating the pass strips data items that earlier
                // passes missed.
                for (int j = 0; j < 10; j++) {
                    for (int i = 0; i < list.size(); i++) {
                        if (data.contains(list.get(i))) {
                            list.remove(list.get(i));
                        }
                    }
                }
                Log.e("-------------------size>", list.size() + "");
                for (int i = 0; i < list.size(); i++) {
                    strings.add(list.get(i));
                }

                // 选中的数据
                for (Integer i : selectPosSet) {
                    // Each selected position is looked up in data, so the flow's order of set
                    // positions decides the order after the typed tags.
                    strings.add(data.get(i));
                }

                String[] strings1 = strings.toArray(new String[strings.size()]);

                selectedTags = strings1;
                Log.e("-------------------size>", strings.toString());
                // Pushing the tags into the box fires onTagsChanged, which re-selects the flow
                // items and refreshes list and tags.
                editText.setTags(strings1);
            }
        });


        editText.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onEditingFinished() {

            }

            @Override
            public void onTagsChanged(Collection<String> tag) {
                tags.clear();
                tags.addAll(tag);
                // Adds the last flow selection, then keeps only what the box still holds, so a tag
                // deleted from the box is no longer counted.
                tags.addAll(Arrays.asList(selectedTags));
                // With tags = box tags plus selectedTags, then retained to box tags only, e.g. box
                // {a} and selectedTags {a, b} gives {a}.
                tags.retainAll(tag);
                if (tag.size() < 1) {
                    tagCount = 0;
                } else {
                    tagCount = tag.size();
                }
                Log.e("1=======================>" + tags.size(), "" + tags.toString());


                // The cast does not copy, so list1 is the same collection as tag and removals
                // below change it too.
                List<String> list1 = (List<String>) tag;
                List<Integer> integers = new ArrayList<>();

                // 获取当前全部标签的表情在灰色空间的位置
                for (String str : tag) {
                    for (int i = 0; i < data.size(); i++) {
                        if (str.equals(data.get(i))) {
                            integers.add(i);
                        }
                    }
                }

                tagFlowLayout.doSel(integers);


                // 删除灰色空间
                for (int i = 0; i < list1.size(); i++) {
                    if (data.contains(list1.get(i))) {
                        list1.remove(list1.get(i));
                    }
                }
                // After the loop list1 keeps only tags absent from data, which onSelected then
                // puts ahead of the selected items.
                setList(list1);
                Log.e("2=======================>" + tags.size(), "" + tags.toString());
            }
        });
    }

    public String getList2() {
        // Empty result only when nothing is selected in the flow and the box text is empty.
        if (tagFlowLayout.getSelectedList().size() < 1 && editText.getText().toString().isEmpty()) {
            return "";
        }
        // Drops the first and last characters of the set's string form, its enclosing delimiters,
        // leaving the tags separated by ", ".
        return tags.toString().substring(1, tags.toString().length() - 1);
    }

    private void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes_action:

                if (tagFlowLayout.getSelectedList().size() < 1 && editText.getText().toString().isEmpty()) {
                    // The count is sent as a string: "0" when nothing is chosen, otherwise the
                    // size of tags; a listener must be set before confirming.
                    listener.yesListener("0");
                } else {
                    listener.yesListener("" + tags.size());
                }
                dismiss();
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(1000, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.cancel_action);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_ps, null);
        return popupView;
    }

    public void setListener(YesListener listener) {
        this.listener = listener;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.context);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 1000, 300);
    }

    public interface YesListener {
        /**
         * Receives the tag count as a decimal string.
         */
        void yesListener(String value);
    }
}
