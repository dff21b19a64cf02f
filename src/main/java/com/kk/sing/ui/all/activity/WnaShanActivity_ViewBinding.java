/*
 * Wires the WnaShanActivity fields to the views of the given layout root and routes clicks on the
 * man, woman, gong, shou and user_protocol views to the matching activity methods. The constructor
 * performs all lookups, and unbind undoes them. Each clickable view is also held in a field of
 * this class, so unbind can remove its listener.
 */
package com.kk.sing.ui.all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;
import com.optimus.edittextfield.EditTextField;

public class WnaShanActivity_ViewBinding<T extends WnaShanActivity> implements Unbinder {
    /**
     * The activity being bound; null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * The five view fields keep the clickable views so unbind can clear their listeners without
     * looking them up again.
     */
    private View view2131755728;

    private View view2131755729;

    private View view2131755731;

    private View view2131755732;

    private View view2131755734;

    /**
     * Butter Knife's findRequiredView and findRequiredViewAsType throw when a view is absent or of
     * the wrong type, with the quoted field and method names in the message, so a layout missing
     * any of these ids fails here instead of later with a null field.
     */
    @UiThread
    public WnaShanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLoginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'mLoginName'", EditTextField.class);
        view = Utils.findRequiredView(source, R.id.man, "field 'mMan' and method 'ChangeSex'");
        target.mMan = Utils.castView(view, R.id.man, "field 'mMan'", ImageView.class);
        view2131755728 = view;
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // double tap does not toggle a choice on and immediately off again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ChangeSex();
            }
        });
        target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
        target.mGongText = Utils.findRequiredViewAsType(source, R.id.gong_text, "field 'mGongText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gong, "field 'mGong' and method 'ChangeYaoQing'");
        target.mGong = Utils.castView(view, R.id.gong, "field 'mGong'", RelativeLayout.class);
        view2131755729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ChangeYaoQing();
            }
        });
        view = Utils.findRequiredView(source, R.id.woman, "field 'mWoman' and method 'ChangeSex1'");
        target.mWoman = Utils.castView(view, R.id.woman, "field 'mWoman'", ImageView.class);
        view2131755731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ChangeSex1();
            }
        });
        target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
        target.mShouText = Utils.findRequiredViewAsType(source, R.id.shou_text, "field 'mShouText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shou, "field 'mShou' and method 'ChangeYaoQing1'");
        target.mShou = Utils.castView(view, R.id.shou, "field 'mShou'", RelativeLayout.class);
        view2131755732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ChangeYaoQing1();
            }
        });
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
        target.mDone = Utils.findRequiredViewAsType(source, R.id.done, "field 'mDone'", Button.class);
        view = Utils.findRequiredView(source, R.id.user_protocol, "field 'userProtocol' and method 'goProtocol'");
        target.userProtocol = Utils.castView(view, R.id.user_protocol, "field 'userProtocol'", TextView.class);
        view2131755734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goProtocol();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice is an error, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mLoginName = null;
        target.mMan = null;
        target.mImage1 = null;
        target.mGongText = null;
        target.mGong = null;
        target.mWoman = null;
        target.mImage2 = null;
        target.mShouText = null;
        target.mShou = null;
        target.mContent = null;
        target.mDone = null;
        target.userProtocol = null;

        // Clearing the listeners stops the anonymous classes, which capture target, from holding
        // the activity through the views.
        view2131755728.setOnClickListener(null);
        view2131755728 = null;
        view2131755729.setOnClickListener(null);
        view2131755729 = null;
        view2131755731.setOnClickListener(null);
        view2131755731 = null;
        view2131755732.setOnClickListener(null);
        view2131755732 = null;
        view2131755734.setOnClickListener(null);
        view2131755734 = null;

        // Clearing target last marks these bindings as released for the check at the top of this
        // method.
        this.target = null;
    }
}
