/*
 * Connects six clickable views in a MineHelpActivity layout to the activity's handler methods, and
 * later disconnects them. The constructor looks up each view by id, keeps it in a private field
 * and installs a debounced listener that forwards the click to target. unbind must run only once;
 * after it, both the views and the target are released.
 */
package com.kk.sing.ui.all.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class MineHelpActivity_ViewBinding<T extends MineHelpActivity> implements Unbinder {
  protected T target;

  private View yesActionView;

  private View yuanyinOneView;

  private View yuanyinTwoView;

  private View yuanyinThreeView;

  private View cancelActionView;

  private View kefuView;

  @UiThread
  public MineHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the handler, when the id is absent from source, so the
    // layout must contain all six ids before this constructor runs.
    view = Utils.findRequiredView(source, R.id.notchoseorder, "method 'goTouSu'");
    yesActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTouSu();
      }
    });
    // The three yuanyin rows share one handler and pass the clicked view along, so select must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.yuanyin_one, "method 'select'");
    yuanyinOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuanyin_two, "method 'select'");
    yuanyinTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuanyin_three, "method 'select'");
    yuanyinThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_close, "method 'fi'");
    cancelActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zx, "method 'talk'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.talk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of reaching the
    // nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // keep the activity reachable.
    yesActionView.setOnClickListener(null);
    yesActionView = null;
    yuanyinOneView.setOnClickListener(null);
    yuanyinOneView = null;
    yuanyinTwoView.setOnClickListener(null);
    yuanyinTwoView = null;
    yuanyinThreeView.setOnClickListener(null);
    yuanyinThreeView = null;
    cancelActionView.setOnClickListener(null);
    cancelActionView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;

    this.target = null;
  }
}
