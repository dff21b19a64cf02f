/*
 * Binds MineYuerActivity's toolbar, num and tixian views into its fields. It routes clicks on the
 * toolbar, tixian and ques views to goQues through debouncing listeners. unbind undoes each
 * binding and then clears the target, throwing IllegalStateException if the bindings were already
 * cleared.
 */
package com.kk.sing.ui.all.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class MineYuerActivity_ViewBinding<T extends MineYuerActivity> implements Unbinder {
  protected T target;

  private View toolbarView;

  private View tixianView;

  private View quesView;

  @UiThread
  public MineYuerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The toolbar is both a field and a click source, so the found view is cast for the field and
    // also kept in toolbarView for removing the listener later.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'goQues'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goQues(p0);
      }
    });
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tixian, "field 'tixian' and method 'goQues'");
    target.tixian = Utils.castView(view, R.id.tixian, "field 'tixian'", TextView.class);
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goQues(p0);
      }
    });
    // ques has no field on the target; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.ques, "method 'goQues'");
    quesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goQues(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.num = null;
    target.tixian = null;

    toolbarView.setOnClickListener(null);
    toolbarView = null;
    tixianView.setOnClickListener(null);
    tixianView = null;
    quesView.setOnClickListener(null);
    quesView = null;

    this.target = null;
  }
}
