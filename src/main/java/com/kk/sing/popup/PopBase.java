/*
 * Generic two-button confirmation popup from base_dialog: the caller supplies the title, the back
 * and yes button texts and one callback per button. The constructor stores the texts before
 * bindEvent, because bindEvent reads those fields to fill the views; popupView itself is set by
 * onCreatePopupView, which the base constructor must already have run.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.kk.sing.R;

import razerdp.basepopup.BasePopupWindow;

public class PopBase extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    private TextView back_tv;
    private TextView yes_tv;
    private TextView tv_title;
    private String title;
    private String back;
    private String yes;
    private BackListener backListener;
    private YesListener yesListener;
    /**
     * Texts may be any strings; each listener must be non-null because onClick invokes it
     * directly.
     */
    public PopBase(Activity context,String title, String back, String yes,YesListener yesListener,BackListener backListener) {
        super(context);
        this.title= title;
        this.back = back;
        this.yes = yes;
        this.yesListener = yesListener;
        this.backListener = backListener;
        bindEvent();
    }
    /**
     * Must run after the title, back and yes fields are assigned, otherwise the views would
     * receive null text.
     */
    private void bindEvent() {
        back_tv = popupView.findViewById(R.id.back);
        yes_tv = popupView.findViewById(R.id.yes);
        tv_title = popupView.findViewById(R.id.title);
        tv_title.setText(title);
        back_tv.setText(back);
        yes_tv.setText(yes);
        back_tv.setOnClickListener(this);
        yes_tv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The back id maps to backListener and the yes id to yesListener; other ids are ignored.
        switch (v.getId()) {
            case R.id.back:
                backListener.backListener();
                break;
            case R.id.yes:
                yesListener.yesListener();
                break;
        }
    }
    @Override
    protected Animation initShowAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation shakeAnima = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnima.setInterpolator(new CycleInterpolator(5));
        shakeAnima.setDuration(400);
        set.addAnimation(getDefaultAlphaAnimation());
        set.addAnimation(shakeAnima);
        return set;
    }
    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.pay_context);
    }
    public interface BackListener {
        void backListener();
    }

    public interface YesListener {
        void yesListener();
    }

}
