/*
 * Binds the height field and the two buttons of EditUserHeightActivity. It assigns the field
 * directly on the activity and routes both buttons to userAction. unbind clears the field and the
 * button listeners and forgets the activity, so a second call throws.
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

public class EditUserHeightActivity_ViewBinding<T extends EditUserHeightActivity> implements Unbinder {
  protected T target;

  private View yesActionView;

  private View cancelActionView;

  @UiThread
  public EditUserHeightActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The view is looked up by id and cast to EditTextField. It throws if the view is missing or
    // has a different type.
    target.height_edit = Utils.findRequiredViewAsType(source, R.id.height_edit, "field 'height_edit'", EditTextField.class);
    View view;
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

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local, so the null check and the clearing below use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's field drops its reference to the layout view.
    target.height_edit = null;

    yesActionView.setOnClickListener(null);
    yesActionView = null;
    cancelActionView.setOnClickListener(null);
    cancelActionView = null;

    this.target = null;
  }
}
