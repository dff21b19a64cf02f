/*
 * Payment popup that shows a caller-given title and routes taps on the Alipay, WeChat Pay and
 * coupon controls to three separate callbacks. popupView is filled by onCreatePopupView, which the
 * base constructor must have run before the constructor's lookups; bindEvent then finds and wires
 * the controls. setConponNumber can update the coupon count text at any time after construction.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.kk.sing.R;

import razerdp.basepopup.BasePopupWindow;

public class PayEndPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    private AliPayListener aliPayListener;
    private WxPayListener wxPayListener;
    private CouponListener couponListener;
    private TextView alipay;
    private TextView wxpay;
    private Button coupon;
    private TextView title1;
    private TextView coupon_number;

    /**
     * All three listeners are called without null checks, so each must be supplied whenever its
     * control can be tapped.
     */
    public PayEndPopup(Activity context, WxPayListener wxPayListener, AliPayListener aliPayListener, CouponListener couponListener,String title) {
        super(context);
        this.aliPayListener = aliPayListener;
        this.wxPayListener = wxPayListener;
        this.couponListener = couponListener;
        title1 =  popupView.findViewById(R.id.title1);
        title1.setText(title);
        bindEvent();
    }

    private void bindEvent() {
        alipay = popupView.findViewById(R.id.ali_pay);
        wxpay = popupView.findViewById(R.id.wx_pay);
        coupon = popupView.findViewById(R.id.coupon);
        coupon_number = popupView.findViewById(R.id.coupon_number);
        alipay.setOnClickListener(this);
        wxpay.setOnClickListener(this);
        coupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked control's id to its callback; any other id is ignored.
        switch (v.getId()) {
            case R.id.coupon:
                couponListener.applyCoupon();
                break;
            case R.id.wx_pay:
                wxPayListener.wxPayListener();
                break;
            case R.id.ali_pay:
                aliPayListener.aliPayListener();
                break;
        }

    }

    /**
     * Plays the library's default fade together with a 15-degree rotation about the view's centre;
     * CycleInterpolator(5) swings the rotation back and forth five times within 400 ms, giving a
     * shake.
     */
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

    /**
     * Returning null offers no view for tap-to-dismiss.
     */
    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_end_pay, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.pay_context);
    }

    /**
     * Needs bindEvent to have found coupon_number, which the constructor guarantees.
     */
    public void setConponNumber(String content) {
        coupon_number.setText(content);
    }

    public interface AliPayListener {
        void aliPayListener();
    }

    public interface WxPayListener {
        void wxPayListener();
    }

    public interface CouponListener {
        void applyCoupon();
    }
}
