/*
 * Shows a bottom panel built from the pop_selectphoto layout that holds one action view,
 * relabelled in code, whose tap is handed to the caller's YesListener. The can view closes the
 * panel, and the context view carries the slide-in animation. The constructor reads popupView
 * straight after super(context), so it relies on the base class having already called
 * onCreatePopupView.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.kk.sing.R;

import razerdp.basepopup.BasePopupWindow;

public  class PopSelectHead extends BasePopupWindow implements View.OnClickListener{

    private View popupView;
    private TextView textView;
    private YesListener yesListener;
    public interface YesListener{
        public void yesListener();
    }

    public PopSelectHead(Activity context, YesListener yesListener) {
        super(context);
        this.yesListener = yesListener;
        // popupView is filled in by onCreatePopupView during super(context); this lookup depends
        // on that order.
        textView = (TextView)popupView.findViewById(R.id.yes);

        // The label is set here in code, which is how this panel differs from PopSelectPhoto while
        // sharing its layout.
        textView.setText("更换图片");

        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yes:
                // There is no null check, so callers must pass a non-null listener. The panel is
                // not dismissed here.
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
