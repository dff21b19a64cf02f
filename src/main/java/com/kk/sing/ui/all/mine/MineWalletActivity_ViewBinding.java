/*
 * Binds the wallet screen's views for a MineWalletActivity. The constructor looks up the required
 * views in the given root and stores three of them in the target's fields. It routes clicks on the
 * zhangdan, yue and diyong views to the target's OnClid method through debouncing listeners.
 * unbind reverses this by nulling the target fields, removing the three click listeners and
 * clearing the target, so it can succeed only once per binding.
 */
package com.kk.sing.ui.all.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class MineWalletActivity_ViewBinding<T extends MineWalletActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener; the same view object is also stored in
   * target.zhangdan.
   */
  private View zhangdanView;

  private View yueView;

  private View diyongView;

  @UiThread
  public MineWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mineNum = Utils.findRequiredViewAsType(source, R.id.mine_num_tv, "field 'mineNum'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zhangdan, "field 'zhangdan' and method 'OnClid'");
    target.zhangdan = Utils.castView(view, R.id.zhangdan, "field 'zhangdan'", RelativeLayout.class);
    zhangdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClid(p0);
      }
    });
    // yue and diyong get a listener but no target field, so their views are held only here.
    view = Utils.findRequiredView(source, R.id.yue, "method 'OnClid'");
    yueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClid(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diyong, "method 'OnClid'");
    diyongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClid(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mineNum = null;
    target.toolbar = null;
    target.zhangdan = null;

    zhangdanView.setOnClickListener(null);
    zhangdanView = null;
    yueView.setOnClickListener(null);
    yueView = null;
    diyongView.setOnClickListener(null);
    diyongView = null;

    this.target = null;
  }
}
