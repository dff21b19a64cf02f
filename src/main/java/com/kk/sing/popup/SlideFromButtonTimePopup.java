/*
 * Shows a slide-in popup holding a rotating dial and reports a chosen hour count as a string. When
 * the dial's animation ends, bindEvent's listener turns the stop position into an hour value from
 * "1" to "12". The confirm button checks that value against a minimum that depends on the small
 * argument, then hands it to the YesListener and closes the popup.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.kk.sing.R;
import com.kk.sing.customview.EnvironmentLayout;
import com.kk.sing.customview.RotatePan;
import com.kk.sing.util.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromButtonTimePopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private YesListener listener;
    private Context context;
    /**
     * Compared only with "3", which raises the minimum accepted time from 2 hours to 3.
     */
    private String small;
    private TextView yes_action;
    private View view;
    EnvironmentLayout layout;
    /**
     * Hour count as a string; stays "12" until the dial first stops.
     */
    private String time="12";
    public SlideFromButtonTimePopup(Activity context, int w, int h) {
        super(context, w, h);

    }

    public SlideFromButtonTimePopup(Activity context, String small) {
        super(context);
        yes_action=(TextView)this.findViewById(R.id.yes_action);
        yes_action.setOnClickListener(this);
        this.small=small;
        this.context=context;
        bindEvent();
    }
    private void bindEvent(){
        view=this.findViewById(R.id.dis);
        view.setOnClickListener(this);
        layout=(EnvironmentLayout)this.findViewById(R.id.luckpan_layout);
        layout.setListener(new RotatePan.AnimationEndListener() {
            @Override
            public void endAnimation(int position) {
                Log.e(position%12+"Main","ssssssssssssss");
                // Counts down from 12 by the position mod 12, e.g. position 14 gives 14 % 12 = 2
                // and time "10", while position 11 gives "1" and 12 gives "12".
                time=12-position%12+"";
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yes_action:
                // "1" is always refused with a toast that the minimum is 2 hours; "2" is refused
                // with a 3-hour toast when small is "3". Any other value is accepted, and a
                // refusal leaves the popup open.
                if ("1".equals(time)){
                    ToastUtils.showWithView(context,"最低时长为2小时");
                }else if ("2".equals(time)){
                    if ("3".equals(small)){
                        ToastUtils.showWithView(context,"最低时长为3小时");
                    }else {
                            listener.yesListener(time);
                        dismiss();
                    }
                }else {
                    listener.yesListener(time);
                    dismiss();
                }
                break;
        }
    }

    public void setListener(YesListener listener) {
        this.listener = listener;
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
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_time, null);
        return popupView;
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
        void yesListener(String value);
    }
}
