/*
 * Fills the tabLayout, pagerView and toolbar fields of UpMoenyActivity from the layout root, and
 * sends toolbar clicks to Click. unbind nulls these fields and the toolbar listener, and then
 * nulls target.
 */
package com.kk.sing.ui.all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class UpMoenyActivity_ViewBinding<T extends UpMoenyActivity> implements Unbinder {
  protected T target;

  private View view2131755169;

  @UiThread
  public UpMoenyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.cm_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pagerView = Utils.findRequiredViewAsType(source, R.id.cm_pager_view, "field 'pagerView'", LimitPagerView.class);
    // The toolbar is looked up once as a plain View and then cast, so the same view serves as both
    // the field and the click source.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'Click'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view2131755169 = view;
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
    // A second unbind call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.pagerView = null;
    target.toolbar = null;

    view2131755169.setOnClickListener(null);
    view2131755169 = null;

    this.target = null;
  }
}
