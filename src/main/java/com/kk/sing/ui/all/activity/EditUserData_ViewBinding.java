/*
 * Connects EditUserData to its layout. The constructor looks up each required view in source and
 * stores the toolbar and eight label views in the activity's fields. It also gives the eight
 * clickable rows debounced click listeners, and each of them calls UserOnclick with the tapped
 * view. Each row is kept in a private field so that unbind can later remove its listener. unbind
 * nulls the activity's view fields and these row fields, and it may run only once: a second call
 * throws IllegalStateException.
 */
package com.kk.sing.ui.all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class EditUserData_ViewBinding<T extends EditUserData> implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Clickable rows, one for each listener set in the constructor; unbind clears each listener
     * and then the field.
     */
    private View view2131755267;
    private View view2131755473;
    private View view2131755474;
    private View view2131755477;
    private View view2131755479;
    private View view2131755481;
    private View view2131755483;
    private View view2131755485;

    /**
     * Must run on the UI thread with source holding every id used here. findRequiredView throws,
     * naming the field or method, when an id is missing, and findRequiredViewAsType also throws
     * when the view's type does not match.
     */
    @UiThread
    public EditUserData_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.sex_name = Utils.findRequiredViewAsType(source, R.id.sex_name, "field 'sex_name'", TextView.class);
        target.age_name = Utils.findRequiredViewAsType(source, R.id.age_name, "field 'age_name'", TextView.class);
        target.height_name = Utils.findRequiredViewAsType(source, R.id.height_name, "field 'height_name'", TextView.class);
        target.weight_name = Utils.findRequiredViewAsType(source, R.id.weight_name, "field 'weight_name'", TextView.class);
        target.start_name = Utils.findRequiredViewAsType(source, R.id.start_name, "field 'start_name'", TextView.class);
        target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
        target.job_name = Utils.findRequiredViewAsType(source, R.id.job_name, "field 'job_name'", TextView.class);

        // The local view variable is reused for each row, so the row field is what keeps each
        // reference.
        View view = Utils.findRequiredView(source, R.id.nickname, "method 'UserOnclick'");
        view2131755473 = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap reaches UserOnclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UserOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex, "method 'UserOnclick'");
        view2131755474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UserOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nianling, "method 'UserOnclick'");
        view2131755267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UserOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.height, "method 'UserOnclick'");
        view2131755477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UserOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weight, "method 'UserOnclick'");
        view2131755479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UserOnclick(p0);
            }
        });
        // This row is bound like the others; UserOnclick decides what a tap on it does.
        view = Utils.findRequiredView(source, R.id.xingzuo, "method 'UserOnclick'");
        view2131755481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UserOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.city, "method 'UserOnclick'");
        view2131755483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UserOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.job, "method 'UserOnclick'");
        view2131755485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UserOnclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears the activity's view fields, so the activity no longer refers to the layout's
        // views after unbinding.
        target.toolbar = null;
        target.user_name = null;
        target.sex_name = null;
        target.age_name = null;
        target.height_name = null;
        target.weight_name = null;
        target.start_name = null;
        target.city_name = null;
        target.job_name = null;

        // Each listener is removed before its field is cleared, because the field is the only
        // handle to that view here.
        view2131755473.setOnClickListener(null);
        view2131755473 = null;
        view2131755474.setOnClickListener(null);
        view2131755474 = null;
        view2131755267.setOnClickListener(null);
        view2131755267 = null;
        view2131755477.setOnClickListener(null);
        view2131755477 = null;
        view2131755479.setOnClickListener(null);
        view2131755479 = null;
        view2131755481.setOnClickListener(null);
        view2131755481 = null;
        view2131755483.setOnClickListener(null);
        view2131755483 = null;
        view2131755485.setOnClickListener(null);
        view2131755485 = null;
        // Cleared last, so that a repeated call hits the check at the top.
        this.target = null;
    }
}
