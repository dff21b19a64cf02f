/*
 * Popup inflated from cancle_message that offers three rows and reports the tapped one to a
 * BackListener as 1, 2 or 3. The views are looked up right after super(context), so the
 * constructor relies on the base class having already called onCreatePopupView to set popupView.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.kk.sing.R;

import razerdp.basepopup.BasePopupWindow;

public class CanclePop extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    private BackListener backListener;

    TextView one;
    TextView two;
    TextView three;

    /**
     * backListener must be non-null before any row is tapped, since onClick calls it directly.
     */
    public CanclePop(Activity context, BackListener backListener) {
        super(context);
        this.backListener = backListener;
        one = popupView.findViewById(R.id.one);
        two = popupView.findViewById(R.id.two);
        three = popupView.findViewById(R.id.three);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the three rows fall through the switch and are ignored.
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

    /**
     * The dis view is handed to the library as the area whose tap dismisses the popup.
     */
    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.dis);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.cancle_message, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.context);
    }


    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500,0,300);

    }

    public interface Listener {
        void listener(String dateStr);
    }

    public interface BackListener {
        void backListener(int position);
    }
}
