/*
 * Shows a grid of money options from a MoneyPopAdapter and, on confirm, reports each option marked
 * true to the YesListener. The strings list gives the order of the options, and the map gives each
 * one's selected flag. The adapter's map is read at confirm time, so it reflects any changes made
 * while the panel was open.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.kk.sing.R;
import com.kk.sing.adapter.MoneyPopAdapter;

import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromButtonMoneyPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    RecyclerView recyclerView;
    HashMap<String, Boolean> data;
    List<String> strings;
    MoneyPopAdapter moneyPopAdapter;
    private TextView yes;
    private YesListener listener;

    public interface YesListener {
        void yesListener(String money);
    }

    public SlideFromButtonMoneyPopup(Activity context, List<String> strings, HashMap<String, Boolean> data) {
        super(context);
        //将数据保存下来
        this.data = data;
        this.strings = strings;
        // The adapter gets the same list and map, so selection state lives in that shared map.
        moneyPopAdapter = new MoneyPopAdapter(getContext(), strings, data);

        // popupView already exists here because super(context) called onCreatePopupView.
        yes = (TextView) findViewById(R.id.yes_action);
        yes.setOnClickListener(this);

        bindEvent();

    }

    private void bindEvent() {

        recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
        // Three columns stacked vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(moneyPopAdapter);

    }

    public SlideFromButtonMoneyPopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes_action:
                HashMap<String, Boolean> map = moneyPopAdapter.getmData();
                // The loop indexes strings up to the map's size, so strings must have at least
                // that many entries, and each of them needs a non-null entry in the map. For
                // example, with strings [10, 20, 50] and only 20 marked true, the listener is
                // called once with "20". With several marked true, it is called once per entry.
                // The listener must be set before confirm.
                for (int i = 0; i < map.size(); i++) {
                    if (map.get(strings.get(i)))
                        listener.yesListener(strings.get(i));
                }
                // Closes the panel after the loop, even if no option was selected.
                dismiss();
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }


    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.cancel_action);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_money, null);
        return popupView;
    }


    public void setListener(YesListener yesListener) {
        this.listener = yesListener;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.context);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 500, 300);
    }


}
