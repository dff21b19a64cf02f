/*
 * Binds MineZhangdanActivity's list and two total text views into its fields and routes a
 * debounced click on cancel_action to Cancel. unbind nulls those fields, removes the click
 * listener and clears the target, throwing IllegalStateException on a second call.
 */
package com.kk.sing.ui.all.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class MineZhangdanActivity_ViewBinding<T extends MineZhangdanActivity> implements Unbinder {
  protected T target;

  /**
   * Only cancel_action is clickable, so this is the one listener unbind has to remove.
   */
  private View cancelView;

  @UiThread
  public MineZhangdanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zhangdan_recy, "field 'recyclerView'", RecyclerView.class);
    target.shouru = Utils.findRequiredViewAsType(source, R.id.shouru, "field 'shouru'", TextView.class);
    target.zhichu = Utils.findRequiredViewAsType(source, R.id.zhichu, "field 'zhichu'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_action, "method 'Cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because Cancel takes no arguments.
        target.Cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.shouru = null;
    target.zhichu = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
