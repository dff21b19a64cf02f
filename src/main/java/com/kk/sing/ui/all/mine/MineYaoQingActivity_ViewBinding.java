/*
 * Binds MineYaoQingActivity's toolbar and image1 views into the activity's fields. It hooks the
 * much, wx and qq views to the activity's much and Click methods through debouncing click
 * listeners. unbind clears those fields and listeners and then the target, and throws if called a
 * second time.
 */
package com.kk.sing.ui.all.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class MineYaoQingActivity_ViewBinding<T extends MineYaoQingActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are held here rather than in the target so unbind can remove their
   * listeners.
   */
  private View muchView;

  private View wxView;

  private View qqView;

  @UiThread
  public MineYaoQingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.much, "method 'much'");
    muchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.much();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'Click'");
    wxView = view;
    // wx and qq share one handler; Click tells them apart by the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'Click'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.imageView = null;

    muchView.setOnClickListener(null);
    muchView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;

    this.target = null;
  }
}
