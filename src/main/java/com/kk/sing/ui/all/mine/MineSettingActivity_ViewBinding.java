/*
 * Binds MineSettingActivity's toolbar and two text views, and attaches a debounced listener to
 * each of the eight setting rows, all forwarding to the activity's Click; unbind reverses this.
 * Views are looked up in source by id at construction. The three typed ones are stored in the
 * activity, and the eight clickable ones are kept here so their listeners can be removed. The
 * activity's fields are valid only between this constructor and unbind, which may be called once.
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

/**
 * Binds three views into MineSettingActivity fields and routes eight clickable rows to the single
 * method Click.
 */
public class MineSettingActivity_ViewBinding<T extends MineSettingActivity> implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null at the end of unbind, which
   * marks the binding as spent.
   */
  protected T target;

  /**
   * Each of the eight View fields keeps a clickable row only so unbind can detach its listener.
   */
  private View changePhoneView;

  private View forgetPasswordView;

  private View tongzhiView;

  private View aboutView;

  private View fankuiView;

  private View haopingView;

  private View huancunView;

  private View logoutView;

  @UiThread
  public MineSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is missing from the layout or if the view is not of the
    // stated class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.settingSizeTv = Utils.findRequiredViewAsType(source, R.id.setting_size_tv, "field 'settingSizeTv'", TextView.class);
    // Each row passes the clicked view along, because Click picks its action by that view's
    // id.
    view = Utils.findRequiredView(source, R.id.change_phone, "method 'Click'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'Click'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tongzhi, "method 'Click'");
    tongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'Click'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fankui, "method 'Click'");
    fankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.haoping, "method 'Click'");
    haopingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huancun, "method 'Click'");
    huancunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'Click'");
    logoutView = view;
    // The debounced listener drops a tap that arrives before the main thread has handled the
    // previous one, so a quick double tap on logout runs Click once.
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
    // Calling unbind twice throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.myPhone = null;
    target.settingSizeTv = null;

    // Each listener is removed before its field is nulled; the listener closes over target and
    // would otherwise keep the activity reachable through its row.
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    tongzhiView.setOnClickListener(null);
    tongzhiView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    fankuiView.setOnClickListener(null);
    fankuiView = null;
    haopingView.setOnClickListener(null);
    haopingView = null;
    huancunView.setOnClickListener(null);
    huancunView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
