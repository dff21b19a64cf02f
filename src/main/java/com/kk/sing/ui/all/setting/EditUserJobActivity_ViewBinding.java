/*
 * Assigns job_edit on EditUserJobActivity and sends clicks from both buttons to its userAction
 * method. unbind reverses each step and then forgets the activity, so calling it a second time
 * throws IllegalStateException.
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

/**
 * Generated binder for the job editor.
 */
public class EditUserJobActivity_ViewBinding<T extends EditUserJobActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that has already been
   * cleared.
   */
  protected T target;

  private View yesActionView;

  private View cancelActionView;

  @UiThread
  public EditUserJobActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This assignment throws if the layout lacks job_edit or if that view is not an EditTextField.
    target.job_edit = Utils.findRequiredViewAsType(source, R.id.job_edit, "field 'job_edit'", EditTextField.class);
    View view;
    view = Utils.findRequiredView(source, R.id.yes_action, "method 'userAction'");
    yesActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // userAction closes the activity for either button.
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check reads the local copy taken above, which holds the same value as the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field releases the activity's hold on the layout view.
    target.job_edit = null;

    yesActionView.setOnClickListener(null);
    yesActionView = null;
    cancelActionView.setOnClickListener(null);
    cancelActionView = null;

    this.target = null;
  }
}
