/*
 * Wires four click targets in the city-editing layout to methods on EditUserCityActivity. Each
 * bound view is kept in a field so unbind can remove its listener later. Clicks go through
 * DebouncingOnClickListener, which drops a repeat click that arrives before the current one has
 * finished dispatching.
 */
package com.kk.sing.ui.all.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class EditUserCityActivity_ViewBinding<T extends EditUserCityActivity> implements Unbinder {
  protected T target;

  private View choseCityView;

  private View dingweiView;

  private View yesActionView;

  private View cancelActionView;

  @UiThread
  public EditUserCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the quoted text names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.chose_city, "method 'show'");
    choseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show();
      }
    });
    view = Utils.findRequiredView(source, R.id.dingwei, "method 'Dingwei'");
    dingweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Dingwei();
      }
    });
    view = Utils.findRequiredView(source, R.id.yes_action, "method 'userAction'");
    yesActionView = view;
    // The confirm and cancel buttons both call userAction with the clicked view, and userAction
    // tells them apart by id.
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
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    choseCityView.setOnClickListener(null);
    choseCityView = null;
    dingweiView.setOnClickListener(null);
    dingweiView = null;
    yesActionView.setOnClickListener(null);
    yesActionView = null;
    cancelActionView.setOnClickListener(null);
    cancelActionView = null;

    this.target = null;
  }
}
