/*
 * Binds the activity's views and click handlers when constructed and releases them in unbind. The
 * constructor looks up each required view in the source and stores the typed ones on the target's
 * fields. It also attaches debouncing click listeners that call target methods, and keeps every
 * view that has a listener in a private field. unbind clears the target's fields, detaches those
 * listeners and drops the target. It is meant to run once after the constructor, because a second
 * call throws.
 */
package com.kk.sing.ui.all.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class ZhanShiActivity_ViewBinding<T extends ZhanShiActivity> implements Unbinder {
  protected T target;

  private View view2131755552;

  private View view2131755287;

  private View view2131755464;

  private View view2131755551;

  private View view2131755550;

  @UiThread
  public ZhanShiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.video_recycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'video_recycler'", RecyclerView.class);
    target.photo_recycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'photo_recycler'", RecyclerView.class);
    View view;
    // One lookup feeds both the shanchu field and its delete handler; the description string goes
    // into the failure message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.shanchu, "field 'shanchu' and method 'delete'");
    target.shanchu = Utils.castView(view, R.id.shanchu, "field 'shanchu'", RelativeLayout.class);
    view2131755552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.shangchuan = Utils.findRequiredViewAsType(source, R.id.shangchuan, "field 'shangchuan'", LinearLayout.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes_action, "field 'yes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bianji, "method 'bianji'");
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bianji();
      }
    });
    view = Utils.findRequiredView(source, R.id.fanhui, "method 'fin'");
    view2131755464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fin();
      }
    });
    // This is the same id as the shangchuan field above, so that LinearLayout also receives the
    // setShangchuan click handler.
    view = Utils.findRequiredView(source, R.id.shangchuan, "method 'setShangchuan'");
    view2131755551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShangchuan();
      }
    });
    // R.id.Shangchuan is a separate resource id from R.id.shangchuan, differing only in case.
    view = Utils.findRequiredView(source, R.id.Shangchuan, "method 'Shangchuan'");
    view2131755550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Shangchuan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.video_recycler = null;
    target.photo_recycler = null;
    target.shanchu = null;
    target.shangchuan = null;
    target.yes = null;

    // Each anonymous listener captures target, so removing it lets the activity be collected after
    // unbinding.
    view2131755552.setOnClickListener(null);
    view2131755552 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755464.setOnClickListener(null);
    view2131755464 = null;
    view2131755551.setOnClickListener(null);
    view2131755551 = null;
    view2131755550.setOnClickListener(null);
    view2131755550 = null;

    // Cleared last so that a repeated unbind hits the guard above and throws.
    this.target = null;
  }
}
