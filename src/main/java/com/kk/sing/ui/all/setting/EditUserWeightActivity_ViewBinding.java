/*
 * Binds an EditUserWeightActivity to its layout. The constructor fills the weight_edit field and
 * attaches debounced click listeners to the yes and cancel buttons. Both buttons call the same
 * userAction method, so the activity must tell them apart by the view it receives. unbind() then
 * clears the field, the listeners and the stored views.
 */
package com.kk.sing.ui.all.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;
import com.optimus.edittextfield.EditTextField;

public class EditUserWeightActivity_ViewBinding<T extends EditUserWeightActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can detach this button's listener later; cancelActionView serves the same
     * purpose for the cancel button.
     */
    private View yesActionView;

    private View cancelActionView;

    @UiThread
    public EditUserWeightActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.weight_edit = Utils.findRequiredViewAsType(source, R.id.weight_edit, "field 'weight_edit'", EditTextField.class);
        view = Utils.findRequiredView(source, R.id.yes_action, "method 'userAction'");
        yesActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_action, "method 'userAction'");
        cancelActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userAction(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.weight_edit = null;

        yesActionView.setOnClickListener(null);
        yesActionView = null;
        cancelActionView.setOnClickListener(null);
        cancelActionView = null;

        this.target = null;
    }
}
