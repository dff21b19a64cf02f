/*
 * Payment-method popup inflated from pop_pay: it sets a caller-given title and sends taps on the
 * Alipay and WeChat Pay entries to their own callbacks. The constructor uses popupView straight
 * after super(context), relying on the base class to have called onCreatePopupView first;
 * bindEvent then finds and wires the two entries.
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

public class PayPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    private AliPayListener aliPayListener;
    private WxPayListener wxPayListener;
    private TextView alipay;
    private TextView wxpay;
    private TextView title1;

    /**
     * Both listeners must be non-null, as onClick calls them without checks.
     */
    public PayPopup(Activity context, WxPayListener wxPayListener, AliPayListener aliPayListener,String title) {
        super(context);
        this.aliPayListener = aliPayListener;
        this.wxPayListener = wxPayListener;
        title1 =  popupView.findViewById(R.id.title1);
        title1.setText(title);
        bindEvent();
    }

    private void bindEvent() {
        alipay = popupView.findViewById(R.id.ali_pay);
        wxpay = popupView.findViewById(R.id.wx_pay);
        alipay.setOnClickListener(this);
        wxpay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two payment ids are handled; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.wx_pay:
                wxPayListener.wxPayListener();
                break;
            case R.id.ali_pay:
                aliPayListener.aliPayListener();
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
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_pay, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.pay_context);
    }

    public interface AliPayListener {
        void aliPayListener();
    }

    public interface WxPayListener {
        void wxPayListener();
    }

}
