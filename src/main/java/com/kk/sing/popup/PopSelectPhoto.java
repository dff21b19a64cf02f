/*
 * Shows the same pop_selectphoto panel as PopSelectHead and keeps the layout's own label on the
 * action view, forwarding a tap on it to the caller's YesListener. onCreatePopupView runs inside
 * super(context) and stores popupView, and the constructor then wires the yes view. The can view
 * closes the panel, and the context view is the part that animates.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.kk.sing.R;

import razerdp.basepopup.BasePopupWindow;

public  class PopSelectPhoto extends BasePopupWindow implements View.OnClickListener{

    private View popupView;
    private TextView textView;
    private YesListener yesListener;
    public interface YesListener{
        public void yesListener();
    }

    public PopSelectPhoto(Activity context, YesListener yesListener) {
        super(context);
        this.yesListener = yesListener;
        // This works only because super(context) has already inflated the layout into popupView.
        textView = (TextView)popupView.findViewById(R.id.yes);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yes:
                // The listener is called without a null check and the panel stays open; closing it
                // is done through the can view.
                yesListener.yesListener();
                break;
            default:
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }



    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.can);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_selectphoto, null);
        return popupView;
    }


    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.context);
    }


}
