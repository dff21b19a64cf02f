/*
 * Shows a slide-in popup with three choices and reports which one was tapped as 1, 2 or 3 through
 * BackListener. The choice views are looked up on popupView in the constructor, so popupView must
 * already have been set by onCreatePopupView during the superclass constructor. A tap on a choice
 * does not close the popup itself; dis dismisses it.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.kk.sing.R;

import razerdp.basepopup.BasePopupWindow;

public class UserCanclePop extends BasePopupWindow implements  View.OnClickListener{

    private View popupView;
    TextView one;
    TextView two;
    TextView three;
    private BackListener backListener;
    /**
     * backListener must not be null, since each choice click calls it directly.
     */
    public UserCanclePop(Activity context, BackListener backListener) {
        super(context);
        this.backListener=backListener;
        one=(TextView) popupView.findViewById(R.id.one);
        two=(TextView) popupView.findViewById(R.id.two);
        three=(TextView) popupView.findViewById(R.id.three);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.one:
                backListener.backListener(1);
                break;
            case R.id.two:
                backListener.backListener(2);
                break;
            case R.id.three:
                backListener.backListener(3);
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }


    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.dis);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.user_cancle_message, null);
        return popupView;
    }
    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.context);
    }

    public interface BackListener {
        /**
         * which is 1, 2 or 3 for the views one, two and three.
         */
        void backListener(int which);
    }

    public interface Listener {
        void listener(String value);
    }
}
